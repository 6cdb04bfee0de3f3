package com.google.gson.b.a;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.bind.TreeTypeAdapter;
import com.google.gson.reflect.TypeToken;

/**
 * Finds the adapter that a field's @JsonAdapter names: a TypeAdapter, a TypeAdapterFactory, or a
 * JsonSerializer/JsonDeserializer. Null when the named class is none of these or the factory
 * declines the type.
 */
final class g {
    private g() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static TypeAdapter<?> a(ConstructorConstructor constructorConstructor, Gson gson,
                            TypeToken<?> type, JsonAdapter annotation) {
        Object instance = constructorConstructor.get(TypeToken.get(annotation.value())).construct();
        TypeAdapter<?> adapter;
        if (instance instanceof TypeAdapter) {
            adapter = (TypeAdapter<?>) instance;
        } else if (instance instanceof TypeAdapterFactory) {
            adapter = ((TypeAdapterFactory) instance).create(gson, type);
        } else if (instance instanceof JsonSerializer || instance instanceof JsonDeserializer) {
            adapter = new TreeTypeAdapter(instance instanceof JsonSerializer ? (JsonSerializer) instance : null,
                    instance instanceof JsonDeserializer ? (JsonDeserializer) instance : null, gson, type, null);
        } else {
            return null;
        }
        return adapter != null && annotation.nullSafe() ? adapter.nullSafe() : adapter;
    }
}
