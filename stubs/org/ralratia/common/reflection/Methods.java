/*
 * Stand-in replacement for the org.ralratia.common library, written from its callers in this
 * project.
 */
package org.ralratia.common.reflection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Method calls that reach non-public methods too.
 */
public final class Methods {

    private Methods() {
    }

    /**
     * Calls the method; an exception thrown inside is passed on unchecked.
     * 
     * @param args the arguments, or null for none
     * @return what the method returned
     */
    public static Object invoke(Method method, Object object, Object... args) {
        method.setAccessible(true);
        try {
            return method.invoke(object, args);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
    }

}
