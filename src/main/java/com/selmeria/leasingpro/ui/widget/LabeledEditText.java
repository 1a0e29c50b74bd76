/*
 * A labeled input backed by a plain EditText from view_labeled_edit_text. After the base class
 * inflates the layout, viewCreated passes the hint, input type and focus order to the EditText.
 * Text is saved and restored as an InputViewState, as in the other labeled widgets.
 */
package com.selmeria.leasingpro.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Parcelable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.selmeria.leasingpro.R;
import com.selmeria.util.Strings;

import org.parceler.Parcels;

/**
 * Labeled EditText instance encapsulating the common tasks.
 */
public class LabeledEditText extends LabeledInputView {

    /**
     * It has no initializer because viewCreated sets it during the superclass constructor, and an
     * initializer would reset it afterwards.
     */
    EditText editValue;

    public LabeledEditText(final Context context) {
        this(context, null);
    }

    public LabeledEditText(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public LabeledEditText(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setText(final String value) {
        editValue.setText(value);
    }

    @Override
    public String getText() {
        return Strings.toStringOrEmpty(editValue.getText());
    }

    @Override
    public void setOnKeyListener(final OnKeyListener l) {
        editValue.setOnKeyListener(l);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_labeled_edit_text;
    }

    @Override
    protected void viewCreated(final View rootView) {
        editValue = (EditText) rootView.findViewById(R.id.edit_text);
        editValue.setHint(hintAttr);
        // typeAttr is -1 when the layout gave no android:inputType, which falls back to text input
        // with capitalised words; any other value is used as is.
        editValue.setInputType(typeAttr == -1
                ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS : typeAttr);
        // Copies the container's own next-focus ids onto the EditText, because keyboard navigation
        // starts from the EditText itself.
        editValue.setNextFocusDownId(getNextFocusDownId());
        editValue.setNextFocusRightId(getNextFocusRightId());
        editValue.setNextFocusLeftId(getNextFocusLeftId());
        editValue.setNextFocusUpId(getNextFocusUpId());
        editValue.setNextFocusForwardId(getNextFocusForwardId());
    }

    public boolean hasMeaningfulPosition() {
        // True only when both selection ends are past index 0. With text "abc" and the cursor at
        // 3, both ends are 3 and the result is true; a cursor at the start or no selection (-1)
        // gives false.
        return editValue.getSelectionStart() > 0 && editValue.getSelectionEnd() > 0;
    }

    @Override
    protected View getEditView() {
        return editValue;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        super.onSaveInstanceState();
        return Parcels.wrap(new InputViewState(getText()));
    }

    @Override
    protected void onRestoreInstanceState(final Parcelable state) {
        super.onRestoreInstanceState(BaseSavedState.EMPTY_STATE);

        final InputViewState ivs = Parcels.unwrap(state);
        setText(ivs.getEditValue());
    }
}
