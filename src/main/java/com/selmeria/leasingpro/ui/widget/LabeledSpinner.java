/*
 * A labeled choice field around a TypefaceSpinner whose value is the selected entry's text. The
 * constructor reads entries and text color from the XML attributes and pushes them into the inner
 * spinner, which prepends its own prompt when it has one. setText and getText translate between
 * strings and positions while skipping that prompt. The value survives recreation as an
 * InputViewState holding the text, or null while the default is showing.
 */
package com.selmeria.leasingpro.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.selmeria.leasingpro.R;
import com.selmeria.util.Strings;

import java.util.Arrays;

import org.parceler.Parcels;

/**
 * Class for a spinner with a label.
 */
public class LabeledSpinner extends LabeledInputView {

    /**
     * It has no initializer because viewCreated sets it during the superclass constructor, before
     * the constructor code below uses it.
     */
    TypefaceSpinner spinner;

    String typefaceName;
    CharSequence[] entries;
    ColorStateList textColor;
    float textSize;
    String prompt;

    public LabeledSpinner(final Context context) {
        this(context, null);
    }

    public LabeledSpinner(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public LabeledSpinner(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray typed = context.obtainStyledAttributes(attrs, R.styleable.LabeledInputView);
        if (typed != null) {
            try {
                typefaceName = typed.getString(R.styleable.LabeledInputView_typeface);
                entries = typed.getTextArray(R.styleable.LabeledInputView_android_entries);
                textColor = typed.getColorStateList(R.styleable.LabeledInputView_android_textColor);
                textSize = typed.getDimension(R.styleable.LabeledInputView_android_textSize,
                        context.getResources().getDimension(R.dimen.text_small));
                prompt = typed.getString(R.styleable.LabeledInputView_android_hint);
            } finally {
                typed.recycle();
            }

            // Setting the color after the entries still takes effect, because the spinner reads it
            // each time it builds an item view.
            spinner.setEntries(entries);
            spinner.setTextColor(textColor);

            spinner.setNextFocusDownId(getNextFocusDownId());
            spinner.setNextFocusRightId(getNextFocusRightId());
            spinner.setNextFocusLeftId(getNextFocusLeftId());
            spinner.setNextFocusUpId(getNextFocusUpId());
            spinner.setNextFocusForwardId(getNextFocusForwardId());
        }
    }

    /*
     * Abstract implementation
     */

    @Override
    public void setText(final String value) {
        // Position used when the value has no content; with a prompt this shows the prompt.
        int selection = 0;
        if (Strings.hasValue(value)) {

            // When the spinner has a prompt, its entries include it at index 0, so it is cut off
            // before searching.
            CharSequence[] choices = spinner.getEntries();
            boolean hasPrompt = Strings.hasValue(spinner.getTypefacePrompt());
            if (hasPrompt) {
                choices = Arrays.copyOfRange(choices, 1, choices.length);
            }

            // A miss gives -1. With a prompt it becomes 0, and either way it ends at position 0
            // below.
            selection = Arrays.asList(choices).indexOf(value);
            // For example, with entries Choose, Basic, Full and prompt Choose, the value Full is
            // index 1 in Basic, Full and becomes position 2.
            selection += hasPrompt ? 1 : 0;
        }

        spinner.setSelection(selection >= 0
            ? selection
            : 0);
    }

    @Override
    public String getText() {
        // Returns null instead of the prompt text while the default is showing, so callers can
        // tell "no choice" from a real choice.
        return isDefaultValue()
                ? null
                : Strings.toStringOrEmpty(spinner.getSelectedItem());
    }

    /**
     * For example, with a prompt, position 0 counts as default and 1 does not; without one,
     * position 0 is a real entry.
     */
    public boolean isDefaultValue() {
        // Position 0 is the prompt when there is one; -1 means nothing is selected.
        return spinner.getSelectedItemPosition()
                < (Strings.hasValue(spinner.getTypefacePrompt()) ? 1 : 0);
    }

    public void setOnItemSelectedListener(final AdapterView.OnItemSelectedListener listener) {
        spinner.setOnItemSelectedListener(listener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_labeled_spinner;
    }

    @Override
    protected void viewCreated(final View rootView) {
        spinner = (TypefaceSpinner) rootView.findViewById(R.id.spinner);
    }

    @Override
    protected View getEditView() {
        return spinner;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        super.onSaveInstanceState();
        return Parcels.wrap(new InputViewState(getText()));
    }

    @Override
    protected void onRestoreInstanceState(final Parcelable state) {
        super.onRestoreInstanceState(BaseSavedState.EMPTY_STATE);

        final InputViewState inputViewState = Parcels.unwrap(state);
        setText(inputViewState.getEditValue());
    }
}
