package com.google.gson.internal.bind;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

final class RuntimeTypeChoosingAdapter<T> extends com.google.gson.TypeAdapter<T> {
    private final com.google.gson.Gson context;
    private final com.google.gson.TypeAdapter<T> delegate;
    private final Type type;

    RuntimeTypeChoosingAdapter(com.google.gson.Gson context, com.google.gson.TypeAdapter<T> delegate, Type type) {
        this.context = context;
        this.delegate = delegate;
        this.type = type;
    }

    @Override public T read(JsonReader in) throws IOException {
        return delegate.read(in);
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        // Order of preference for choosing type adapters
        // First preference: a non-reflective type adapter for the runtime type
        // Second preference: a non-reflective type adapter for the declared type
        // Third preference: reflective type adapter for the runtime type
        // Fourth preference: reflective type adapter for the declared type

        com.google.gson.TypeAdapter chosen = delegate;
        // Object, type variables and plain classes give way to the value's own class.
        // Parameterized types and null values keep the declared type.
        Type runtimeType = getRuntimeTypeIfMoreSpecific(type, value);
        // Identity comparison: the runtime lookup is skipped when the value's class is the
        // declared class itself.
        if (runtimeType != type) {
            com.google.gson.TypeAdapter runtimeTypeAdapter = context.getAdapter(com.google.gson.reflect.TypeToken.get(runtimeType));
            if (!(runtimeTypeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                // Non-reflective adapter for the runtime type
                chosen = runtimeTypeAdapter;
            } else if (!(delegate instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                // Prefer the declared type's non-reflective adapter over the
                // reflective type adapter for the runtime type
                chosen = delegate;
            } else {
                // Both are reflective: use the type adapter for the runtime type
                chosen = runtimeTypeAdapter;
            }
        }
        // Null values always reach the declared-type adapter, because no runtime class can be
        // found for them.
        chosen.write(out, value);
    }

    /**
     * Finds a compatible runtime type if it is more specific
     */
    private Type getRuntimeTypeIfMoreSpecific(Type type, Object value) {
        if (value != null && (type == Object.class || type instanceof TypeVariable
                || type instanceof Class<?>)) {
            type = value.getClass();
        }
        return type;
    }
}
