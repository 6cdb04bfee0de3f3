/*
 * Exercises ReflectiveFieldsTypeAdapterFactory through Gson. The factory is built from an empty
 * constructor map, identity naming and the default excluder, and a wrapping factory hands it only
 * the test's classes. One test reads JSON with an alternate name, an inherited field, a list, a
 * free-form object and an unknown key, writes it back, then reads that output again. The other
 * expects two fields sharing one serialized name to be rejected.
 */
package com.google.gson.internal.bind;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.Excluder;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ReflectiveFactoryTest {

    static class Entry {
        int id;
    }

    static class Word extends Entry {
        /**
         * Reading accepts "word", "name" or "text", but writing always uses "word".
         */
        @SerializedName(value = "word", alternate = {"name", "text"})
        String word;
        List<String> tags;
        /**
         * Declared as Object, so Gson reads it as a map with Double numbers, and {"k":1} is
         * written back as 1.0.
         */
        Object extra;
    }

    /**
     * Both fields claim the name "x".
     */
    static class Twice {
        @SerializedName("x") int a;
        @SerializedName("x") int b;
    }

    private static final ReflectiveFieldsTypeAdapterFactory FACTORY = new ReflectiveFieldsTypeAdapterFactory(
            new ConstructorConstructor(Collections.<Type, InstanceCreator<?>>emptyMap()),
            FieldNamingPolicy.IDENTITY, Excluder.DEFAULT);

    /** ReflectiveFieldsTypeAdapterFactory claims every non-primitive class, so it is registered for the
     *  test's own classes only, as the reflective fallback it is; Strings and lists keep Gson's own adapters. */
    private static Gson gson() {
        return new GsonBuilder().registerTypeAdapterFactory(new TypeAdapterFactory() {
            @Override
            public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
                Class<?> raw = type.getRawType();
                // Returning null makes Gson try its next factory, so String and List use Gson's
                // built-in adapters.
                return raw == Word.class || raw == Entry.class || raw == Twice.class ? FACTORY.create(gson, type) : null;
            }
        }).create();
    }

    @Test
    public void readsAlternateNameAndWritesPrimaryName() {
        Gson gson = gson();
        // "unknown" is skipped, and "id" fills the field inherited from Entry.
        Word w = gson.fromJson("{\"name\":\"hello\",\"id\":7,\"tags\":[\"a\",\"b\"],\"extra\":{\"k\":1},\"unknown\":3}", Word.class);

        assertEquals("hello", w.word);
        assertEquals(7, w.id);
        assertEquals(Arrays.asList("a", "b"), w.tags);

        String json = gson.toJson(w);
        assertTrue(json, json.contains("\"word\":\"hello\""));
        // Alternate names are only accepted on reading and are never written out.
        assertTrue(json, !json.contains("\"name\""));
        assertTrue(json, json.contains("\"extra\":{\"k\":1.0}"));

        Word back = gson.fromJson(json, Word.class);
        assertEquals("hello", back.word);
        assertEquals(7, back.id);
        assertEquals(w.tags, back.tags);
    }

    @Test(expected = IllegalArgumentException.class)
    public void twoFieldsUnderOneNameFailTheClass() {
        // The clash is found when the adapter is built, before any JSON is read.
        gson().getAdapter(Twice.class);
    }
}
