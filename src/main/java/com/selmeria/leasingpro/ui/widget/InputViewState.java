package com.selmeria.leasingpro.ui.widget;

/**
 * Class used for storing/restoring the state of any ui view.
 * Used with Parceler.
 */
public class InputViewState {

    /**
     * May be null: LabeledSpinner stores null while its default entry is selected.
     */
    String editValue;

    public InputViewState(final String editValue) {
        this.editValue = editValue;
    }

    public String getEditValue() {
        return editValue;
    }

    public void setEditValue(final String editValue) {
        this.editValue = editValue;
    }
}
