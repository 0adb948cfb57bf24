/*
 * Holds the class type a definition describes, set and read back.
 */
package org.ralratia.dog.core;

public interface Definition<T> {

    public void setType(Class<T> clazz);

    public Class<T> getType();

}
