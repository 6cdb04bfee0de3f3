package com.google.gson.b.a;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Builds bound fields for every non-excluded field of a class and its superclasses, with one entry
 * per JSON name.
 */
public final class q
        implements com.google.gson.TypeAdapterFactory {
    private final com.google.gson.internal.ConstructorConstructor a_3;
    private final com.google.gson.FieldNamingStrategy b_3;
    private final com.google.gson.internal.Excluder c;

    // Gives r access to the private field adapter lookup
    static com.google.gson.TypeAdapter access$4500(q factory, com.google.gson.Gson gson, Field field, com.google.gson.reflect.TypeToken typeToken) {
        return factory.a(gson, field, typeToken);
    }

    public q(com.google.gson.internal.ConstructorConstructor constructorConstructor, com.google.gson.FieldNamingStrategy fieldNamingPolicy, com.google.gson.internal.Excluder excluder) {
        this.a_3 = constructorConstructor;
        this.b_3 = fieldNamingPolicy;
        this.c = excluder;
    }

    public boolean a(Field f, boolean serialize) {
        return a(f, serialize, c);
    }

    /**
     * A field is kept in a direction only if the excluder rejects neither its declared type nor
     * the field itself.
     */
    static boolean a(Field f, boolean serialize, com.google.gson.internal.Excluder excluder) {
        return !excluder.excludeClass(f.getType(), serialize) && !excluder.excludeField(f, serialize);
    }

    private List<String> a(Field f) {
        return a(b_3, f);
    }

    /**
     * Without the annotation, the naming policy gives a single name. With it, the primary name
     * comes first and the alternates follow in order, so index 0 is always the primary name.
     */
    static List<String> a(com.google.gson.FieldNamingStrategy fieldNamingPolicy, Field f) {

        com.google.gson.annotations.SerializedName annotation = f.getAnnotation(com.google.gson.annotations.SerializedName.class);
        List<String> fieldNames = new LinkedList<String>();

        if (annotation == null) {
            String name = fieldNamingPolicy.translateName(f);
            fieldNames.add(name);
        } else {
            fieldNames.add(annotation.value());
            for (String alternate : annotation.alternate()) {
                fieldNames.add(alternate);
            }
        }

        return fieldNames;
    }

    @Override
    public <T> com.google.gson.TypeAdapter<T> create(com.google.gson.Gson gson, com.google.gson.reflect.TypeToken<T> type) {

        Class<? super T> raw = type.getRawType();

        // Only primitive class objects fail this check, and null means this factory declines the
        // type.
        if (!Object.class.isAssignableFrom(raw)) {
            return null; // it's a primitive!
        }

        com.google.gson.internal.ObjectConstructor constructor = a_3.get(type);
        return new s<T>(constructor, a(gson, type, raw));
    }

    private t a(
            com.google.gson.Gson context, Field field, String name,
            com.google.gson.reflect.TypeToken<?> fieldType, boolean serialize, boolean deserialize) {

        boolean isPrimitive = com.google.gson.internal.Primitives.isPrimitive((Type) fieldType.getRawType());

        return new r(this, name, serialize, deserialize, context, field, fieldType, isPrimitive);
    }

    /**
     * An adapter named by the field's annotation wins when the lookup returns one; otherwise the
     * context supplies the adapter for the declared type.
     */
    private com.google.gson.TypeAdapter<?> a(com.google.gson.Gson context, Field f, com.google.gson.reflect.TypeToken<?> declaredFieldType) {
        com.google.gson.annotations.JsonAdapter annotation = f.getAnnotation(com.google.gson.annotations.JsonAdapter.class);
        com.google.gson.TypeAdapter<?> bound =  null;
        if (annotation != null) {
            bound = g.a(a_3, context, declaredFieldType, annotation);
            if (bound != null) return bound;
        }
        bound =  context.getAdapter(declaredFieldType);
        return bound;
    }


    private Map<String, t> a(
            com.google.gson.Gson context,
            com.google.gson.reflect.TypeToken<?> type,
            Class<?> raw) {
        // Insertion order keeps fields in discovery order: subclass fields first, then each
        // superclass in turn.
        Map<String, t> result = new LinkedHashMap<String, t>();

        // Interfaces have no instance fields, so the map stays empty.
        if (raw.isInterface()) {
            return result;
        }

        Type declaringType = type.getType();

        // Walk up the class hierarchy until Object
        while (raw != Object.class) {

            Field[] fields = raw.getDeclaredFields();
            for (Field field : fields) {

                boolean serialize = a(field, true);
                boolean deserialize = a(field, false);
                if (!serialize && !deserialize) {
                    continue;
                }

                field.setAccessible(true);
                Type fieldType = com.google.gson.internal.$Gson$Types.resolve(type.getType(), raw, field.getGenericType());
                List<String> fieldNames = a(field);


                t previous = null;
                for (int i = 0, size = fieldNames.size(); i < size; ++i) {
                    String name = fieldNames.get(i);
                    // Alternate names are only used for deserialization
                    if (i != 0) serialize = false;

                    t t1 = a(context, field, name, com.google.gson.reflect.TypeToken.get(fieldType),
                            serialize, deserialize);

                    // put returns any binding already stored under this name. Only the first clash
                    // is kept for the error message.
                    t replaced = result.put(name, t1);
                    if (previous == null) previous = replaced;
                }

                // A name clash fails the whole class, whether it is with another field here, a
                // subclass field, or between one field's own names.
                if (previous != null) {
                    throw new IllegalArgumentException(declaringType
                            + " declares multiple JSON fields named " + previous.g);
                }
            }
            // The generic superclass is used rather than the raw one before moving up a level.
            type = com.google.gson.reflect.TypeToken.get(com.google.gson.internal.$Gson$Types.resolve(type.getType(), raw, raw.getGenericSuperclass()));
            raw = type.getRawType();
        }

        return result;
    }
}
