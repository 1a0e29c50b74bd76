/*
 * Base for the labeled widgets: a vertical LinearLayout that reads label, hint and input type from
 * XML, inflates a subclass layout into itself and sets the label text. It then lets the subclass
 * bind its edit view in viewCreated. Focus requests and queries are forwarded to that edit view so
 * the pair acts as one field. Instance state is frozen only at this level, and each subclass saves
 * its own text. In the layout editor nothing is inflated, so the edit view is absent there.
 */
package com.selmeria.leasingpro.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmeria.leasingpro.R;

/**
 * Input view consisting of a label TextView and an edit view.
 * This widget will emulate the state of the contained view such that the focus
 * can be transferred effectively.
 */
public abstract class LabeledInputView extends LinearLayout {

    protected String labelAttr;
    protected String hintAttr;
    /**
     * -1 marks that no android:inputType was given, and subclasses test for it.
     */
    protected int typeAttr = -1;
    protected TextView label;

    /**
     * This LinearLayout constructor needs API 11. init runs here so all attributes are read before
     * a subclass's viewCreated uses them.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public LabeledInputView(final Context context, final AttributeSet attrs, final
    int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(final Context context, final AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LabeledInputView, 0, 0);
            if (typedArray != null) {
                try {
                    labelAttr = typedArray.getString(R.styleable.LabeledInputView_label);
                    hintAttr = typedArray.getString(R.styleable.LabeledInputView_android_hint);
                    typeAttr = typedArray.getInt(R.styleable.LabeledInputView_android_inputType, -1);
                } finally {
                    // Recycled in finally so the TypedArray is returned even if a read fails.
                    typedArray.recycle();
                }
            }
        }
        // Made focusable so the container itself can take focus and hand it on in onFocusChanged.
        setFocusable(true);
        setClickable(true);
        setWillNotDraw(false);
        setOrientation(LinearLayout.VERTICAL);
        if (!isInEditMode()) {
            View inflated = createView(context);
            if (inflated == null) {
                throw new IllegalArgumentException("couldn't find layout.");
            }

            label = (TextView) inflated.findViewById(R.id.label);
            label.setText(labelAttr);

            viewCreated(inflated);
        }
    }

    /*
     * Lifecycle
     */

    @Override
    protected void dispatchSaveInstanceState(final SparseArray container) {
        // freeze only self and not child views
        super.dispatchFreezeSelfOnly(container);
    }

    @Override
    protected void dispatchRestoreInstanceState(final SparseArray container) {
        // This mirrors the save side: child states were never stored, so only this view's own
        // entry is restored.
        super.dispatchThawSelfOnly(container);
    }

    /*
     * Interface
     */

    protected abstract int getLayoutId();

    protected abstract void viewCreated(View rootView);

    protected abstract View getEditView();

    public abstract void setText(String value);

    public abstract String getText();

    /*
     * Inner methods
     */

    protected View createView(final Context context) {
        // Inflates with this view as root, so the layout's children attach directly under this
        // LinearLayout.
        return inflate(context, getLayoutId(), this);
    }

    @Override
    public void setEnabled(final boolean enabled) {
        label.setEnabled(enabled);
        getEditView().setEnabled(enabled);
        super.setEnabled(enabled);
    }

    @Override
    protected void onFocusChanged(final boolean gainFocus, final int direction, final Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            getEditView().requestFocus(direction, previouslyFocusedRect);
        }
    }

    @Override
    public boolean hasFocusable() {
        // Reports focusable content only while the edit view is enabled, so focus search skips a
        // disabled field.
        return getEditView().isEnabled();
    }

    @Override
    public View findFocus() {
        return getEditView().hasFocus() ? getEditView() : super.findFocus();
    }

    @Override
    public boolean isFocused() {
        // Guarded because in edit mode viewCreated never runs and there is no edit view.
        return !isInEditMode() && getEditView().isFocused();
    }

    @Override
    protected boolean onRequestFocusInDescendants(final int direction, final Rect
            previouslyFocusedRect) {
        return getEditView().requestFocus(direction, previouslyFocusedRect);
    }
}
