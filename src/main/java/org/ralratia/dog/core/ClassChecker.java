package org.ralratia.dog.core;

import java.lang.reflect.Modifier;

/**
 * Rejects classes that cannot take part in binding.
 */
public final class ClassChecker {

    private ClassChecker() {
    }

    /**
     * @throws IllegalArgumentException for an interface, annotation, enum, array or abstract class
     */
    public static void checkClassType(Class<?> clazz) {
        if (clazz.isInterface() || clazz.isEnum() || clazz.isArray() || Modifier.isAbstract(clazz.getModifiers())) {
            throw new IllegalArgumentException(clazz.getName()
                    + " is an interface, annotation, enum, array or abstract class.");
        }
    }

    /**
     * @throws IllegalArgumentException when the object's class fails {@link #checkClassType(Class)}
     */
    public static void checkInstanceType(Object instance) {
        checkClassType(instance.getClass());
    }

}
