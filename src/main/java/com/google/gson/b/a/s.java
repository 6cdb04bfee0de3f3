package com.google.gson.b.a;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Map;

/**
 * Reads and writes an object through the bound fields q found for its class, keyed by JSON name.
 */
final class s<T> extends TypeAdapter<T> {
    private final ObjectConstructor<T> a;
    private final Map<String, t> b;

    s(ObjectConstructor<T> constructor, Map<String, t> boundFields) {
        this.a = constructor;
        this.b = boundFields;
    }

    @Override
    public T read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        T instance = a.construct();
        try {
            in.beginObject();
            while (in.hasNext()) {
                t field = b.get(in.nextName());
                if (field == null || !field.i) {
                    in.skipValue();
                } else {
                    field.a(in, instance);
                }
            }
        } catch (IllegalStateException e) {
            throw new JsonSyntaxException(e);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        in.endObject();
        return instance;
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.beginObject();
        try {
            for (t field : b.values()) {
                if (field.a(value)) {
                    out.name(field.g);
                    field.a(out, value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        out.endObject();
    }
}
