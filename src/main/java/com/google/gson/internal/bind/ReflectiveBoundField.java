/*
 * Binds one Java field to one JSON name for the reflective adapter built by
 * ReflectiveFieldsTypeAdapterFactory, moving the value in and out through reflection. The field's
 * adapter is resolved once at construction by the factory, from the field's annotation or the Gson
 * context.
 */
package com.google.gson.internal.bind;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;

class ReflectiveBoundField extends ReflectiveTypeAdapterFactory.BoundField {

    final com.google.gson.Gson gson;

    final Field field;

    final com.google.gson.reflect.TypeToken fieldType;

    final boolean isPrimitive;

    final com.google.gson.TypeAdapter<?> typeAdapter;

    final ReflectiveFieldsTypeAdapterFactory factory;

    ReflectiveBoundField(ReflectiveFieldsTypeAdapterFactory factory, String name, boolean serialize, boolean deserialize,
                      com.google.gson.Gson gson, Field field, com.google.gson.reflect.TypeToken typeToken, boolean primitive){
        super(name, serialize, deserialize);
        this.factory = factory;
        this.gson = gson;
        this.field = field;
        this.fieldType = typeToken;
        this.isPrimitive = primitive;
        this.typeAdapter = factory.getFieldAdapter(gson, field, typeToken);
    }

    @Override void write(JsonWriter writer, Object value)
            throws IOException, IllegalAccessException {
        Object fieldValue = field.get(value);
        // The wrapper can switch to the adapter for the value's runtime class when that is more
        // specific than the declared type.
        new RuntimeTypeChoosingAdapter(gson, typeAdapter, fieldType.getType()).write(writer, fieldValue);
    }

    @Override void read(JsonReader reader, Object value)
            throws IOException, IllegalAccessException {
        Object fieldValue = typeAdapter.read(reader);
        // A JSON null for a primitive field leaves its default value, since setting null on a
        // primitive field through reflection throws.
        if (fieldValue != null || !isPrimitive) {
            field.set(value, fieldValue);
        }
    }

    @Override
    public boolean writeField(Object value) throws IllegalAccessException {
        // A field whose value is the object itself is not written.
        return serialized && field.get(value) != value;
    }

}
