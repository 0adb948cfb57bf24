/*
 * Describes a binding by its key and the bound class type.
 */
package org.ralratia.dog.core;

import org.ralratia.common.Key;

/**
 * @summary binder definition
 * 
 */
public interface Binder<T> {

    public Key<?> getkey();

    public Class<T> getType();

}
