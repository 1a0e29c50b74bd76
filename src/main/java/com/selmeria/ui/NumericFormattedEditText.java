/*
 * EditText that reformats its numeric text on every change, either as currency or as square feet.
 * Formatting is switched on by asCurrencyFormatted or asSquareFootFormatted, each of which
 * attaches a watcher. getRawValue runs the text through Strings.onlyNumbers to recover the plain
 * value, falling back to a placeholder.
 */
package com.selmeria.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.selmeria.util.Strings;

import java.text.NumberFormat;

public class NumericFormattedEditText extends EditText {

    public NumericFormattedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The format comes from one as... call (each adds a watcher and none is removed), so a
        // square-foot field is not also formatted as currency.
    }

    /**
     * Returns the placeholder when the cleaned text is null or whitespace, for example when the
     * field is empty.
     */
    public String getRawValue(String placeHolder) {
        String text = Strings.onlyNumbers(getText());

        if (!Strings.isNullOrWhiteSpace(text)) {
            return text;
        } else {
            return placeHolder;
        }
    }

    public NumericFormattedEditText asCurrencyFormatted() {
        addTextChangedListener(new CurrencyWatcher(this));

        return this;
    }

    public NumericFormattedEditText asSquareFootFormatted() {
        addTextChangedListener(new SquareFootWatcher(this));

        return this;
    }

    /**
     * Shared reformat loop. Each text change is cleaned, formatted by the subclass, written back,
     * and then the cursor is placed.
     */
    private abstract static class BaseWatcher implements TextWatcher {

        /**
         * The last text this watcher wrote. It starts empty, so the first real change is always
         * formatted.
         */
        private String current = "";
        protected EditText editText;

        public BaseWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Text equal to the last formatted output is skipped. The listener is also removed
            // around setText, because setText would otherwise call onTextChanged again and
            // recurse.
            if (!s.toString().equals(current)) {
                editText.removeTextChangedListener(this);

                current = formatText(s);

                editText.setText(current);
                // The clamp guards against a negative position. For example, empty square-foot
                // text gives 0 - 4 = -4, which becomes 0.
                editText.setSelection(Math.max(0, getCursorPosition()));
                editText.addTextChangedListener(this);
            }
        }

        /**
         * By default the cursor goes to the end of the formatted text.
         */
        protected int getCursorPosition() {
            return editText.length();
        }

        protected abstract String formatText(CharSequence s);
    }

    private static class CurrencyWatcher extends BaseWatcher {
        /**
         * Shared by every currency watcher and built from the default locale when the class first
         * loads.
         */
        public static final NumberFormat CURRENCY_INSTANCE = NumberFormat.getCurrencyInstance();

        static {
            CURRENCY_INSTANCE.setMaximumFractionDigits(0);
        }

        public CurrencyWatcher(EditText editText) {
            super(editText);
        }

        @Override
        protected String formatText(CharSequence s) {
            String cleanString = Strings.onlyNumbers(s);
            try {
                // Empty cleaned text makes parseDouble throw, so the field stays empty instead of
                // showing a currency value.
                cleanString = CURRENCY_INSTANCE.format(Double.parseDouble(cleanString));
            } catch (NumberFormatException e) {
                // No valid number entered
            }
            return cleanString;
        }

    }

    private static class SquareFootWatcher extends BaseWatcher {

        private static final NumberFormat NUMBER_INSTANCE = NumberFormat.getNumberInstance();

        static {
            NUMBER_INSTANCE.setMaximumFractionDigits(0);
        }

        String suffix = " ft\u00b2";

        public SquareFootWatcher(EditText tx) {
            super(tx);
        }

        @Override
        protected int getCursorPosition() {
            // Puts the cursor just before the suffix. For "1,250 ft²" (length 9, suffix length 4)
            // that is position 5, right after the digits.
            return editText.length() - suffix.length();
        }

        @Override
        protected String formatText(CharSequence s) {
            String cleanString = Strings.onlyNumbers(s);
            try {
                // The suffix is added only when parsing succeeds. For cleaned text "1250" in a
                // locale that groups by commas, this produces "1,250 ft²".
                cleanString = NUMBER_INSTANCE.format(Double.parseDouble(cleanString)) + suffix;
            } catch (NumberFormatException e) {
                // No valid number entered
            }
            return cleanString;
        }
    }
}
