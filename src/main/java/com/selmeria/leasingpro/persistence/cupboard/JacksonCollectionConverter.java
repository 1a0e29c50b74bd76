/*
 * Stores a collection field as a JSON string in a TEXT column and parses it back, using Jackson
 * with the shared JacksonMapper. The constructor builds the collection JavaType once and derives a
 * writer and a reader bound to it, and both conversion methods reuse them.
 */
package com.selmeria.leasingpro.persistence.cupboard;

import android.content.ContentValues;
import android.database.Cursor;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.selmeria.api.JacksonMapper;

import java.io.IOException;
import java.util.Collection;

import nl.qbusict.cupboard.convert.EntityConverter;
import nl.qbusict.cupboard.convert.FieldConverter;

public class JacksonCollectionConverter<T> implements FieldConverter<T> {

    // simple json serializer/deserializer
    protected ObjectWriter typedWriter;
    protected ObjectReader reader;

    /**
     * For (List.class, PetType.class) the type is List<PetType>, so elements are read back as
     * PetType rather than as raw maps.
     */
    public JacksonCollectionConverter(Class<? extends Collection> collectionClass, Class<?> contentClass) {
        final ObjectMapper mapper = JacksonMapper.getMapper();
        final JavaType type =
                mapper.getTypeFactory().constructCollectionType(collectionClass, contentClass);
        typedWriter = mapper.writerWithType(type);
        reader = mapper.reader(type);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T fromCursorValue(Cursor cursor, int columnIndex) {
        try {
            // A malformed stored string surfaces as an unchecked exception, which aborts reading
            // that row.
            return (T) reader.readValue(cursor.getString(columnIndex));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void toContentValue(T value, String key, ContentValues values) {
        try {
            // Writes with the declared collection type, so each element is serialized as
            // contentClass.
            values.put(key, typedWriter.writeValueAsString(value));
        } catch (JsonProcessingException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public EntityConverter.ColumnType getColumnType() {
        return EntityConverter.ColumnType.TEXT;
    }
}
