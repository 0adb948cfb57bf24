package org.ralratia.dog.util;

import java.lang.reflect.Method;

/**
 * JavaBeans method helpers.
 */
public final class MethodUtil {

    private MethodUtil() {
    }

    /**
     * @return true when the name starts with "set" and the method takes exactly one parameter
     */
    public static boolean isSetterMethod(String methodName, Method method) {
        return methodName.startsWith("set") && method.getParameterTypes().length == 1;
    }

}
