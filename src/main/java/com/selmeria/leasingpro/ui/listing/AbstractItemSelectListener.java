package com.selmeria.leasingpro.ui.listing;

import android.widget.AdapterView;

/**
 * An OnItemSelectedListener that ignores "nothing selected"; subclasses implement onItemSelected.
 */
public abstract class AbstractItemSelectListener implements AdapterView.OnItemSelectedListener {

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
