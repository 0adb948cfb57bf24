/*
 * Base for class builders that hold the described instance. buildDefinition passes straight to the
 * subclass hook createAndStoreDefinition.
 */
package org.ralratia.dog.bind;

import org.ralratia.dog.core.Definition;

abstract class AbstractClassBuilder<T> {

    protected final T instance;

    AbstractClassBuilder(T instance) {
        this.instance = instance;
    }

    protected Definition<T> buildDefinition() {
        return createAndStoreDefinition();
    }

    protected abstract Definition<T> createAndStoreDefinition();

}
