/*
 * Stand-in replacement for the org.ralratia.common library, written from its callers in this
 * project.
 */
package org.ralratia.common.reflection;

import java.lang.reflect.Method;

/**
 * Class look-ups that answer null instead of throwing.
 */
public final class Clazz {

    private Clazz() {
    }

    /**
     * @return the method declared by the class itself, or null when there is none
     */
    public static Method getDeclaredMethod(Class<?> clazz, String name, Class<?>[] parameterTypes) {
        try {
            return clazz.getDeclaredMethod(name, parameterTypes);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

}
