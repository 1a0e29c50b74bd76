package com.selmeria.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.common.collect.Maps;
import com.shamanland.fonticon.FontIconEditText;
import com.selmeria.util.R;
import com.selmeria.util.Strings;

import java.util.Map;

/**
 * Masks are strings such as "(###) ###-####". Mask chars ('#' by default) are slots for typed
 * input; every other mask character is a literal that the widget inserts itself.
 */
public class MaskedEditText extends FontIconEditText implements TextWatcher {
	private String mask;
	private Map<Character, Boolean> maskChars = Maps.newHashMap();
	/**
	 * Derived from mask and maskChars; setMask rebuilds it, so maskChars must be final before
	 * setMask runs.
	 */
	private Map<Character, Boolean> literalChars;
    boolean backspacing = false;

	private static final char DEFAULT_MASK_CHAR = '#';

	public MaskedEditText(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		final TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.MaskedEditText, 0, 0);

		try {
			this.mask = attributes.getString(R.styleable.MaskedEditText_mask);
			final String maskCharsString = attributes.getString(R.styleable.MaskedEditText_maskChars);

			if (maskCharsString != null) {
				// Assigned before setMask below so the literal map is built against the right slot
				// characters.
				this.maskChars = buildMaskCharsMap(maskCharsString);
			} else {
				this.maskChars.put(DEFAULT_MASK_CHAR, true);
			}

			setMask(this.mask);

			addTextChangedListener(this);
		} finally {
            attributes.recycle();
		}
	}

	/**
	 * Update the displayed text and reformat it to match the present mask.
	 */
	@Override
	public void setText(final CharSequence text, final TextView.BufferType type) {
		super.setText(text, type);
		
		// The TextView constructor calls setText before mask is assigned, so masking is skipped
		// until a mask exists.
		if (Strings.hasValue(this.mask)) {
			applyMaskAndAdjustCursor(getText(), false);
		}
	}

	public void setMask(final String mask) {
		this.mask = Strings.toStringOrEmpty(mask);
		buildLiteralCharsMap();
	}
	
	/**
	 * Reformat the text, even when it is empty.
	 */
	public void reapplyMask() {
		applyMaskAndAdjustCursor(getText(), true);
	}

	public String getMask() {
		return this.mask;
	}

	/**
	 * Return the actual text, free of mask characters.
	 */
	public String getRawText() {
		final Editable text = this.getText();
		final String maskedText = Strings.toStringOrEmpty(text);
		final StringBuilder builder = new StringBuilder();

		for (final char currChar : maskedText.toCharArray()) {
			// Characters equal to a literal or slot char are dropped even when typed by the user:
			// "(555) 12#-####" yields "55512".
			if (!this.literalChars.containsKey(currChar) && !this.maskChars.containsKey(currChar)) {
				builder.append(currChar);
			}
		}

		return builder.toString();
	}

	private void maskEditable(final Editable editable) {
		if (Strings.isNullOrWhiteSpace(this.mask)) {
			// Reached even on empty text through reapplyMask, which forces masking.
			throw new IllegalArgumentException("You must provide a mask to this widget with setMask(String) or in your xml layout. E.g., for a phone number, mask:mask=\"(###) ###-####\"");
		}

		// Iterate through the mask and input to find spots that differ
		// and fix.
		final StringBuilder builder = new StringBuilder(editable);

		for (int i = 0; i < this.mask.length(); ++i) {
			final char currMaskChar = this.mask.charAt(i);

			// Unfilled slots are shown as the mask chars themselves.
			if (i >= builder.length()) {
				// We're out of input, so add the rest of the mask and stop.
				builder.append(this.mask.substring(i));

				break;
			}

			final char currInputChar = builder.charAt(i);

			if (currMaskChar != currInputChar) {
				if (this.literalChars.containsKey(currInputChar)) {
					// Not matching mask and current input char is part of the
					// mask (e.g., '(') so remove it.
					builder.delete(i, i + 1);
					// Steps back so the character now at i is compared again after the deletion.
					i--;
				} else if (this.literalChars.containsKey(currMaskChar)) {
					// Not matching mask and the current mask char is a literal
					// char (e.g., '(') so insert it.
					builder.insert(i, currMaskChar);
				} else if (this.maskChars.containsKey(currInputChar)) {
					// Not matching mask and the input is a mask char, so
					// insert the current mask char before it.
					builder.insert(i, currMaskChar);
				}
			}
		}

		editable.clear();
		// Truncates to the mask length; for mask "###", input "12345" becomes "123".
		editable.append(builder, 0, this.mask.length());
	}

    /**
     * Count the number of characters to the left of the cursor that
     * are literals. Comparing this count before and after the mask is
     * applied tells how far the cursor position must be adjusted.
     */
	private int countLeftLiterals(final CharSequence editable,
			final int cursorPosition) {
        int count = 0;
        // Caps the scan at the text length, and a negative cursor counts nothing.
        final int len = Math.min(editable.length(), cursorPosition);

        for (int i = 0; i < len; ++i) {
            final char currChar = editable.charAt(i);

            if (this.literalChars.containsKey(currChar)) {
                ++count;
            }
        }

        return count;
    }

	/**
	 * To be used as a text change listener.
	 */
	@Override
	public void beforeTextChanged(final CharSequence editable, final int start,
			final int count, final int after) {
        // A single character replaced by nothing is treated as a backspace.
        this.backspacing = (count == 1 && after == 0);
    }

	@Override
	public void onTextChanged(final CharSequence editable, final int start,
			final int before, final int count) {
		// Do nothing.
	}

	@Override
	public void afterTextChanged(final Editable editable) {
        applyMaskAndAdjustCursor(editable, false);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        moveCursorToFirstMask();
    }

    private void moveCursorToFirstMask() {
        final Editable editable = this.getText();

        // While backspacing the cursor may stay left of the first open slot.
        if (!this.backspacing) {
            for (int i = 0; i < editable.length(); ++i) {
                if (this.maskChars.containsKey(editable.charAt(i))) {
                    // Only move the cursor back to the first open slot of
                    // the mask if it currently lies beyond it.
                    final int currLeftPosition = this.getSelectionStart();

                    if (i < currLeftPosition) {
                        moveCursor(i);
                    }

                    break;
                }
            }
        }
    }

    private void moveCursor(final int pos) {
        // Posted so the selection isn't changed from inside onSelectionChanged itself.
        this.post(() -> MaskedEditText.this.setSelection(pos));
    }

    private void applyMaskAndAdjustCursor(Editable editable, boolean force) {
        // keep track of the cursor position so we can move it accordingly.

        if (Strings.hasValue(editable) || force) {
            int cursorLeft = this.getSelectionStart();

            // Remove text changed listener because we're about to change
            // the editable and we don't want to get stuck in a loop.
            this.removeTextChangedListener(this);

            // Before we apply the mask to the typed text, count the number of
            // characters in the mask up the cursor from the beginning. Then
            // we'll apply the mask and count again to get the difference. Use
            // the difference to move the cursor.
            final int leftHandLiterals = countLeftLiterals(editable, cursorLeft);
            // Typing "5" into empty text with mask "(###) ###-####": 0 literals before cursor 1,
            // then "(5##) ###-####" has 1, so the cursor moves to 2.
            maskEditable(editable);
            final int rightHandLiterals = countLeftLiterals(editable, cursorLeft);
            final int delta = (rightHandLiterals - leftHandLiterals);
            cursorLeft += delta;

            if (this.backspacing) {
                // Keep moving the cursor closer to the beginning while it's
                // right after literal chars.
                int newCursorLeft = cursorLeft;

                // Stops at 0 or at the first character before the cursor that is not a literal.
                while (newCursorLeft > 0
                        && this.literalChars.containsKey(editable.charAt(newCursorLeft - 1))) {
                    --newCursorLeft;
                }

                // When backspacing and the cursor is next to a mask char that needs to be removed,
                // remove it and re-apply the mask
                if (newCursorLeft != cursorLeft) {
                    editable.delete(newCursorLeft, newCursorLeft + 1);
                    maskEditable(editable);
                    cursorLeft = newCursorLeft;
                }
            }

            if (!this.backspacing) {
                // Not backspacing, so jump past literal characters.
                cursorLeft = nextValidChar(cursorLeft);
            }

            setSelection(cursorLeft);

            // The flag covers only the single change it was set for.
            this.backspacing = false;

            this.addTextChangedListener(this);
        }
    }

    private int nextValidChar(final int nextChar) {
        final Editable editable = this.getText();

        if (nextChar >= editable.length()) {
            return editable.length();
        } else if (!this.literalChars.containsKey(editable.charAt(nextChar))) {
            return nextChar;
        }

        // One call per consecutive literal; returns the text length when only literals remain.
        return nextValidChar(nextChar + 1);
    }

	/**
	 * Records which characters in the mask are literal.
	 */
	private void buildLiteralCharsMap() {
		this.literalChars = Maps.newHashMap();

		for (int i = 0; i < this.mask.length(); ++i) {
			final char currChar = this.mask.charAt(i);

			if (!this.maskChars.containsKey(currChar)) {
				this.literalChars.put(currChar, true);
			}
		}
	}

	private Map<Character, Boolean> buildMaskCharsMap(final String maskCharsString) {
		final Map<Character, Boolean> map = Maps.newHashMap();

		for (int i = 0; i < maskCharsString.length(); i++) {
			map.put(maskCharsString.charAt(i), true);
		}

		return map;
	}
}
