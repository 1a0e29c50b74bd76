/*
 * A labeled input whose edit part is a ConvertingAutoComplete from view_labeled_autocomplete. The
 * base class inflates that layout during construction and calls viewCreated, and from then on
 * these methods forward to the inner view. State is saved as an InputViewState holding only the
 * current text and is restored by writing that text back.
 */
package com.selmeria.leasingpro.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Filterable;
import android.widget.ListAdapter;

import com.selmeria.leasingpro.R;
import com.selmeria.util.Strings;

import org.parceler.Parcels;

public class LabeledAutoComplete extends LabeledInputView {

    /**
     * It has no initializer because viewCreated sets it while the superclass constructor runs, and
     * an initializer would run afterwards and reset it to null.
     */
    ConvertingAutoComplete editValue;

    public LabeledAutoComplete(final Context context) {
        this(context, null);
    }

    public LabeledAutoComplete(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public LabeledAutoComplete(final Context context, final AttributeSet attrs, final
    int defStyle) {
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
        return R.layout.view_labeled_autocomplete;
    }

    @Override
    protected void viewCreated(final View rootView) {
        editValue = (ConvertingAutoComplete) rootView.findViewById(R.id.autocomplete);
        editValue.setHint(hintAttr);
    }

    @Override
    protected View getEditView() {
        return editValue;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The super call satisfies the platform's check that it ran; its result is dropped because
        // only the text is saved.
        super.onSaveInstanceState();
        return Parcels.wrap(new InputViewState(getText()));
    }

    @Override
    protected void onRestoreInstanceState(final Parcelable state) {
        // The platform rejects a restored state that is not a saved-state object, so the empty
        // state goes up and the wrapped text is handled here.
        super.onRestoreInstanceState(BaseSavedState.EMPTY_STATE);

        final InputViewState ivs = Parcels.unwrap(state);
        setText(ivs.getEditValue());
    }

    /*
     * Passthrough methods
     */

    public <T extends ListAdapter & Filterable> void setAdapter(final T adapter) {
        editValue.setAdapter(adapter);
    }

    public void setOnItemClickListener(final AdapterView.OnItemClickListener
            onItemClickListener) {
        editValue.setOnItemClickListener(onItemClickListener);
    }

    public void setOnItemSelectedListener(final AdapterView.OnItemSelectedListener
            onItemSelectedListener) {
        editValue.setOnItemSelectedListener(onItemSelectedListener);
    }

    public void setSelectionConverter(final ConvertingAutoComplete.SelectionConverter selectionConverter) {
        editValue.setSelectionConverter(selectionConverter);
    }

    /**
     * Places the cursor at that index; for example, 5 on a five-character text puts it at the end.
     */
    public void setSelection(final int length) {
        editValue.setSelection(length);
    }
}
