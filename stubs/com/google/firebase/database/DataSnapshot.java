// Stand-in for Firebase's DataSnapshot: one node's value; getValue(Class) fills an object's fields by
// name from the node's keys (the class needs a no-argument constructor, as with Firebase).
package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public boolean exists() {
        return value != null && value != JSONObject.NULL;
    }

    public <T> T getValue(Class<T> type) {
        if (!exists()) {
            return null;
        }
        if (!(value instanceof JSONObject)) {
            return type.cast(value);
        }
        JSONObject json = (JSONObject) value;
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            for (Field field : type.getDeclaredFields()) {
                String name = field.getName();
                if (json.has(name) && !json.isNull(name) && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    // Sets the raw JSON value with only Field.set's unboxing and widening, while
                    // Firebase converts numbers to the field's type, so a boxed or narrower field
                    // throws here.
                    field.set(object, field.getType() == String.class ? json.getString(name) : json.get(name));
                }
            }
            return object;
        } catch (Exception e) {
            throw new RuntimeException("cannot fill " + type.getName(), e);
        }
    }
}
