/*
 * Gives JSON serializers null-aware helpers. Each scalar helper writes a named field only when its
 * value is non-null, so absent values are left out of the output instead of being written as JSON
 * null. Subclasses call these helpers between their own object start and end.
 */
package com.selmeria.api.serializers;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.selmeria.enums.Enum;

import java.io.IOException;

public abstract class BaseSerializer<T> extends JsonSerializer<T> {

    /**
     * Always writes the array field, and a null list gives an empty array. Each enum is written as
     * its numeric getValue, not as its name.
     */
    public void writeEnumList(JsonGenerator jsonGen, String fieldName, Iterable<? extends Enum> enumList) throws IOException {
        jsonGen.writeArrayFieldStart(fieldName); // start array field

        if (enumList != null) {
            for (Enum enumVal : enumList) {
                jsonGen.writeNumber(enumVal.getValue());
            }
        }

        jsonGen.writeEndArray();
    }

    public void writeNumber(JsonGenerator jsonGen, String fieldName, Double doubleVal) throws IOException {
        if (doubleVal != null) {
            jsonGen.writeNumberField(fieldName, doubleVal);
        }
    }

    public void writeNumber(JsonGenerator jsonGen, String fieldName, Integer integer) throws IOException {
        if (integer != null) {
            jsonGen.writeNumberField(fieldName, integer);
        }
    }

    public void writeNumber(JsonGenerator jsonGen, String fieldName, Long integer) throws IOException {
        if (integer != null) {
            jsonGen.writeNumberField(fieldName, integer);
        }
    }

    public void writeString(JsonGenerator jsonGen, String fieldName, String string) throws IOException {
        if (string != null) {
            jsonGen.writeStringField(fieldName, string);
        }
    }

    public void writeBoolean(JsonGenerator jsonGen, String fieldName, Boolean bool) throws IOException {
        if (bool != null) {
            jsonGen.writeBooleanField(fieldName, bool);
        }
    }

}
