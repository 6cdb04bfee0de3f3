/*
 * Builds Gson adapters that read and write an object's fields by reflection. create declines
 * primitive classes, obtains an ObjectConstructor for the type, and binds each included field of
 * the class and its superclasses into a name-keyed map that it hands to
 * ReflectiveTypeAdapterFactory.Adapter. Each field is bound under its primary JSON name and any
 * alternate names, with its generic type resolved against the requested type, and createBoundField
 * passes this factory to every ReflectiveBoundField it builds. Two bindings with the same name
 * make the whole call fail.
 */
package com.google.gson.internal.bind;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class ReflectiveFieldsTypeAdapterFactory
        implements com.google.gson.TypeAdapterFactory {
    private final com.google.gson.internal.ConstructorConstructor constructorConstructor;
    private final com.google.gson.FieldNamingStrategy fieldNamingPolicy;
    private final com.google.gson.internal.Excluder excluder;

    public ReflectiveFieldsTypeAdapterFactory(com.google.gson.internal.ConstructorConstructor constructorConstructor, com.google.gson.FieldNamingStrategy fieldNamingPolicy, com.google.gson.internal.Excluder excluder) {
        this.constructorConstructor = constructorConstructor;
        this.fieldNamingPolicy = fieldNamingPolicy;
        this.excluder = excluder;
    }

    public boolean includeField(Field f, boolean serialize) {
        return includeField(f, serialize, excluder);
    }

    /**
     * A field takes part in a direction only if neither its declared type's class nor the field
     * itself is excluded for that direction; getBoundFields asks once for serializing and once for
     * deserializing.
     */
    static boolean includeField(Field f, boolean serialize, com.google.gson.internal.Excluder excluder) {
        return !excluder.excludeClass(f.getType(), serialize) && !excluder.excludeField(f, serialize);
    }

    private List<String> getFieldNames(Field f) {
        return getFieldNames(fieldNamingPolicy, f);
    }

    static List<String> getFieldNames(com.google.gson.FieldNamingStrategy fieldNamingPolicy, Field f) {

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

        // Object.class.isAssignableFrom is false only for primitive classes such as int.class, and
        // returning null lets Gson try other factories for them.
        if (!Object.class.isAssignableFrom(raw)) {
            return null; // it's a primitive!
        }

        com.google.gson.internal.ObjectConstructor constructor = constructorConstructor.get(type);
        return new ReflectiveTypeAdapterFactory.Adapter<T>(constructor, getBoundFields(gson, type, raw));
    }

    private ReflectiveTypeAdapterFactory.BoundField createBoundField(
            com.google.gson.Gson context, Field field, String name,
            com.google.gson.reflect.TypeToken<?> fieldType, boolean serialize, boolean deserialize) {

        // This is judged on the raw field type, so an int field counts as primitive but an Integer
        // field does not.
        boolean isPrimitive = com.google.gson.internal.Primitives.isPrimitive(fieldType.getRawType());

        return new ReflectiveBoundField(this, name, serialize, deserialize, context, field, fieldType, isPrimitive);
    }

    com.google.gson.TypeAdapter<?> getFieldAdapter(com.google.gson.Gson context, Field f, com.google.gson.reflect.TypeToken<?> declaredFieldType) {
        com.google.gson.annotations.JsonAdapter annotation = f.getAnnotation(com.google.gson.annotations.JsonAdapter.class);
        com.google.gson.TypeAdapter<?> bound =  null;
        if (annotation != null) {
            bound = new JsonAdapterAnnotationTypeAdapterFactory(constructorConstructor).getTypeAdapter(constructorConstructor, context, declaredFieldType, annotation);
            if (bound != null) return bound;
        }
        return context.getAdapter(declaredFieldType);
    }


    private Map<String, ReflectiveTypeAdapterFactory.BoundField> getBoundFields(
            com.google.gson.Gson context,
            com.google.gson.reflect.TypeToken<?> type,
            Class<?> raw) {
        Map<String, ReflectiveTypeAdapterFactory.BoundField> result = new LinkedHashMap<String, ReflectiveTypeAdapterFactory.BoundField>();

        // Interfaces declare no instance fields to bind, so they get an empty map.
        if (raw.isInterface()) {
            return result;
        }

        // declaringType keeps the originally requested type for the duplicate-name message,
        // because type is reassigned while walking up the hierarchy.
        Type declaringType = type.getType();

        // Walk up the class hierarchy until Object
        while (raw != Object.class) {

            // getDeclaredFields returns only this class's own fields, so superclass fields come
            // from later iterations, and the LinkedHashMap keeps subclass fields ahead of
            // superclass ones.
            Field[] fields = raw.getDeclaredFields();
            for (Field field : fields) {

                boolean serialize = includeField(field, true);
                boolean deserialize = includeField(field, false);
                // A field excluded in both directions is skipped; a field excluded in just one
                // direction is still bound, with that direction's flag false.
                if (!serialize && !deserialize) {
                    continue;
                }

                field.setAccessible(true);
                // Resolves the field's generic type against the current type, so a List<T> field
                // in Box<T>, seen through Box<String>, becomes List<String>.
                Type fieldType = com.google.gson.internal.$Gson$Types.resolve(type.getType(), raw, field.getGenericType());
                List<String> fieldNames = getFieldNames(field);


                ReflectiveTypeAdapterFactory.BoundField previous = null;
                // serialize is cleared from the second name onward and stays false for the rest of
                // this field, so only the primary name is written while every name can be read.
                for (int i = 0, size = fieldNames.size(); i < size; ++i) {
                    String name = fieldNames.get(i);
                    // Alternate names are only used for deserialization
                    if (i != 0) serialize = false;

                    ReflectiveTypeAdapterFactory.BoundField boundField = createBoundField(context, field, name, com.google.gson.reflect.TypeToken.get(fieldType),
                            serialize, deserialize);

                    // previous keeps the first binding displaced by any of this field's names,
                    // including one this field put earlier if its names repeat; a superclass field
                    // sharing a name with a subclass field also displaces it.
                    ReflectiveTypeAdapterFactory.BoundField replaced = result.put(name, boundField);
                    if (previous == null) previous = replaced;
                }

                // Any collision throws, naming the displaced binding and the requested type, as in
                // "Foo declares multiple JSON fields named id".
                if (previous != null) {
                    throw new IllegalArgumentException(declaringType
                            + " declares multiple JSON fields named " + previous.name);
                }
            }
            // Moves to the superclass, resolving its generic signature against the current type so
            // type arguments bound by the subclass carry upward; the loop ends once the raw type
            // is Object.
            type = com.google.gson.reflect.TypeToken.get(com.google.gson.internal.$Gson$Types.resolve(type.getType(), raw, raw.getGenericSuperclass()));
            raw = type.getRawType();
        }

        return result;
    }
}
