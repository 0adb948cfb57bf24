/*
 * Stand-in replacement for the org.ralratia.common library, written from its callers in this
 * project.
 */
package org.ralratia.common;

/**
 * Reaps what cleared configurations left behind.
 */
public final class Reaper {

    private Reaper() {
    }

    /**
     * Asks the JVM to collect garbage.
     */
    public static void execute() {
        System.gc();
    }

}
