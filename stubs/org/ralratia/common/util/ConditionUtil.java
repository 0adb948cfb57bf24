/*
 * Stand-in replacement for the org.ralratia.common library, written from its callers in this
 * project.
 */
package org.ralratia.common.util;

/**
 * Null and state checks.
 */
public final class ConditionUtil {

    private ConditionUtil() {
    }

    public static boolean isNotNull(Object object) {
        return object != null;
    }

    public static boolean isNull(Object object) {
        return object == null;
    }

    /**
     * @throws NullPointerException when the object is null
     */
    public static void verifyNotNull(Object object) {
        verifyNotNull(object, null);
    }

    /**
     * @throws NullPointerException with the message when the object is null
     */
    public static void verifyNotNull(Object object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * @throws RuntimeException the given exception when the state is false
     */
    public static void verifyState(boolean state, RuntimeException exception) {
        if (!state) {
            throw exception;
        }
    }

}
