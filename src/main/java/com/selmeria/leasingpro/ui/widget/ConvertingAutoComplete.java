/*
 * An AutoCompleteTextView that lets a pluggable SelectionConverter choose the text shown when a
 * suggestion is picked, instead of the platform default; setSelectionConverter installs the
 * converter, and each pick consults it.
 */
package com.selmeria.leasingpro.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class ConvertingAutoComplete extends AutoCompleteTextView {

    public interface SelectionConverter {
        CharSequence convert(Object selectedItem);
    }

    SelectionConverter selectionConverter;

    public ConvertingAutoComplete(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected CharSequence convertSelectionToString(final Object selectedItem) {
        CharSequence text;
        if (selectionConverter == null) {
            text = super.convertSelectionToString(selectedItem);
        }
        else {
            text = selectionConverter.convert(selectedItem);
        }
        return text;
    }

    public void setSelectionConverter(final SelectionConverter converter) {
        selectionConverter = converter;
    }
}
