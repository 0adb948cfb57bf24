/*
 * Stand-in replacement for the org.ralratia.common library, written from its callers in this
 * project.
 */
package org.ralratia.common.reflection;

import java.lang.reflect.Field;

/**
 * Field access that reaches non-public fields too.
 */
public final class Fields {

    private Fields() {
    }

    /**
     * @return the value of the field on the given object
     */
    public static Object get(Field field, Object object) {
        field.setAccessible(true);
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

}
