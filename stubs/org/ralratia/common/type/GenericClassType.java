/*
 * Stand-in replacement for the org.ralratia.common library, written from its callers in this
 * project.
 */
package org.ralratia.common.type;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A full generic type, equal only to the same generic type: List&lt;String&gt; is not
 * List&lt;Integer&gt;.
 */
public final class GenericClassType {

    private final Type type;

    private GenericClassType(Type type) {
        this.type = type;
    }

    /**
     * @return the raw class of a class, parameterized type or array type; null for null or any
     *         other type
     */
    @SuppressWarnings("unchecked")
    public static <T> Class<T> getClassFromType(Type type) {
        if (type instanceof Class) {
            return (Class<T>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<T>) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            Class<?> component = getClassFromType(((GenericArrayType) type).getGenericComponentType());
            return component == null ? null : (Class<T>) Array.newInstance(component, 0).getClass();
        }
        return null;
    }

    public static GenericClassType getGenericClassType(Type type) {
        return new GenericClassType(type);
    }

    public Type getType() {
        return type;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof GenericClassType && type.equals(((GenericClassType) obj).type);
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }

    @Override
    public String toString() {
        return type.getTypeName();
    }

}
