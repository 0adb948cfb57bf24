package org.ralratia.dog;

import org.ralratia.dog.core.DirectorImpl;

/**
 * The entry class to use Marudog in order to make convenience for usage in all Java context.
 */
public final class Marudog {

    /**
     * Static factory only; never instantiated.
     */
    private Marudog() {
    }

    /**
     * Gets a new director.
     */
    public static Director getDirector() {
        // Each call creates a new DirectorImpl; directors are not shared between calls.
        return new DirectorImpl();
    }

    public static Director getDirector(Config ... configs) {
        return new DirectorImpl(configs);
    }

}
