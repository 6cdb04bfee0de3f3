package com.google.gson.b.a;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;

class r extends t {

    final com.google.gson.Gson b;

    final Field c;

    final com.google.gson.reflect.TypeToken d;

    final boolean e;

    final com.google.gson.TypeAdapter<?> a;

    final q f;

    r(q factory, String name, boolean serialize, boolean deserialize,
                      com.google.gson.Gson gson, Field field, com.google.gson.reflect.TypeToken typeToken, boolean primitive){
        super(name, serialize, deserialize);
        this.f = factory;
        this.b = gson;
        this.c = field;
        this.d = typeToken;
        this.e = primitive;
        this.a = q.access$4500(f, b, c, d);
    }

    @Override void a(JsonWriter writer, Object value)
            throws IOException, IllegalAccessException {
        Object fieldValue = c.get(value);
        y t = new y(b, a, d.getType());
        t.write(writer, fieldValue);
    }

    @Override void a(JsonReader reader, Object value)
            throws IOException, IllegalAccessException {
        Object fieldValue = a.read(reader);
        if (fieldValue != null || !e) {
            c.set(value, fieldValue);
        }
    }

    @Override
    public boolean a(Object value) throws IllegalAccessException {
        return h && c.get(value) != value;
    }

}
