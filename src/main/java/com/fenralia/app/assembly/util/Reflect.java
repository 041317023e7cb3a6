package com.fenralia.app.assembly.util;

import java.lang.reflect.Field;

/**
 * Reads fields of an object by name, private ones and those of its superclasses included.
 */
public class Reflect {
    private final Object object;

    private Reflect(Object object) {
        this.object = object;
    }

    public static Reflect on(Object object) {
        return new Reflect(object);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String name) {
        // Walks from the object's own class upward, so a field in a subclass hides one of the same
        // name higher up.
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                // The cast is unchecked: a wrong T fails at the caller.
                return (T) field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        // Reached when no class in the chain declares the field.
        throw new RuntimeException(new NoSuchFieldException(name));
    }
}
