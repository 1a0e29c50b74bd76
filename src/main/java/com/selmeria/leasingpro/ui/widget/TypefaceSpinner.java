/*
 * A Spinner whose items are CharSequence entries from XML, optionally led by a prompt, shown
 * through an ArrayAdapter that restyles each item view. The constructor reads prompt and entries,
 * then setEntries prepends the prompt and rebuilds the adapter. Every item view then passes
 * through applyStyle, which grays the prompt and applies the stored color, enabled state and size.
 */
package com.selmeria.leasingpro.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.google.common.collect.ObjectArrays;
import com.selmeria.leasingpro.R;

public class TypefaceSpinner extends Spinner {

    String typefaceName;
    CharSequence[] entries;
    ColorStateList textColor;
    float textSize;
    /**
     * Read from android:hint; when set, it becomes entry 0 and is drawn in the disabled color.
     */
    String prompt;

    public TypefaceSpinner(final Context context, final AttributeSet attrs) {
        super(context, attrs);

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
        }

        // This must follow the attribute reads, because setEntries checks prompt to decide whether
        // to prepend it.
        setEntries(entries);
    }

    public View applyStyle(final TextView v, final Context context, final int position) {
        if (v != null) {
            // Position 0 is the prompt only when one was given; otherwise the first real entry
            // gets the normal color.
            if (prompt != null && position == 0) {
                v.setTextColor(getResources().getColorStateList(R.color.edit_disabled));
            }
            else if (textColor != null) {
                v.setTextColor(textColor);
            }
            v.setEnabled(isEnabled());
            // textSize comes from getDimension and is already in pixels, so it is applied in px to
            // avoid scaling it twice.
            v.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        return v;
    }


    /**
     * Returns the array as shown, prompt included; LabeledSpinner strips the prompt before
     * matching values.
     */
    public CharSequence[] getEntries() {
        return entries;
    }

    public void setEntries(CharSequence[] entries) {
        this.entries = entries;

        if (entries == null) {
            // Null entries give an empty list with no prompt added.
            this.entries = new String[0];
        }
        else if (prompt != null) {
            // For example, prompt Choose and entries Basic, Full give Choose, Basic, Full.
            this.entries = ObjectArrays.concat(prompt, entries);
        }

        final Context ctx = getContext();
        if (this.entries != null && ctx != null) {
            setAdapter(createAdapter(ctx, this.entries));
        }
    }

    private SpinnerAdapter createAdapter(final Context context, final CharSequence[] newEntries) {
        final ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(context,
                android.R.layout.simple_spinner_item,
                newEntries) {
            @Override
            public View getView(final int position, final View convertView, final ViewGroup parent) {
                return applyStyle((TextView) super.getView(position, convertView, parent), context, position);
            }
            @Override
            public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
                return applyStyle((TextView) super.getDropDownView(position, convertView, parent), context, position);
            }
        };

        // Open dropdown rows use the platform dropdown layout, while the closed spinner uses
        // simple_spinner_item.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    public String getTypefacePrompt() {
        return prompt;
    }

    public void setTextColor(final ColorStateList textColor) {
        // The color is only stored here; it takes effect when the adapter next builds an item
        // view.
        this.textColor = textColor;
    }
}
