/*
 * Holds an immutable pair: the name of the edited field and its final text, both set once in the
 * constructor and never changed afterward.
 */
package com.selmeria.leasingpro.event;

import com.google.common.base.MoreObjects;

/**
 * Fired when the user finishes editing a text field
 */

public class TextEditedEvent {
    private final String fieldName;
    private final String textValue;

    public TextEditedEvent(final String fieldName, final String textValue) {
        this.fieldName = fieldName;
        this.textValue = textValue;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getTextValue() {
        return textValue;
    }

    /**
     * Guava's helper prints both values, showing null ones as null, which makes each edit readable
     * in log lines.
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("fieldName", fieldName)
                .add("textValue", textValue)
                .toString();
    }
}
