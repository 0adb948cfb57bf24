package org.ralratia.dog.core;

import java.lang.reflect.Constructor;

/**
 * Creates instances through their no-argument constructor, also a non-public one.
 */
public final class ObjectFactory {

    private ObjectFactory() {
    }

    /**
     * @throws IllegalArgumentException when the class cannot be instantiated
     */
    public static <T> T newInstance(Class<T> clazz) {
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("Can not create an instance of " + clazz.getName(), e);
        }
    }

}
