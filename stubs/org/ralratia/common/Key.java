/*
 * Stand-in replacement for the org.ralratia.common library, written from its callers in this
 * project.
 */
package org.ralratia.common;

import java.util.Objects;

/**
 * Wraps an object to serve as a map key; equal when the wrapped objects are equal.
 */
public final class Key<T> {

    private final T instance;

    Key(T instance) {
        this.instance = instance;
    }

    /**
     * @return the class of the wrapped object, or null for a null object
     */
    public Class<?> getType() {
        return instance == null ? null : instance.getClass();
    }

    /**
     * @return the wrapped object
     */
    public T getInstance() {
        return instance;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Key && Objects.equals(instance, ((Key<?>) obj).instance);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(instance);
    }

    @Override
    public String toString() {
        return "Key [" + instance + "]";
    }

}
