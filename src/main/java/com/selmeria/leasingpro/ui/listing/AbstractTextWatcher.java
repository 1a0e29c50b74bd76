package com.selmeria.leasingpro.ui.listing;

import android.text.TextWatcher;

/**
 * A TextWatcher whose before/on-change callbacks do nothing; subclasses implement afterTextChanged.
 */
public abstract class AbstractTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
