package com.google.gson.b.a;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * One JSON name of a field that q binds: the name, whether it is written and whether it is read.
 */
abstract class t {
    final String g;
    final boolean h;
    final boolean i;

    protected t(String name, boolean serialize, boolean deserialize) {
        this.g = name;
        this.h = serialize;
        this.i = deserialize;
    }

    abstract boolean a(Object value) throws IllegalAccessException;

    abstract void a(JsonWriter writer, Object value) throws IOException, IllegalAccessException;

    abstract void a(JsonReader reader, Object value) throws IOException, IllegalAccessException;
}
