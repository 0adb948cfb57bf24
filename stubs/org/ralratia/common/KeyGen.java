/*
 * Stand-in replacement for the org.ralratia.common library, written from its callers in this
 * project.
 */
package org.ralratia.common;

/**
 * Makes {@link Key}s.
 */
public final class KeyGen {

    private KeyGen() {
    }

    /**
     * @param instance the object to wrap
     * @return a key equal to every other key of an equal object
     */
    public static <T> Key<T> getKey(T instance) {
        return new Key<T>(instance);
    }

}
