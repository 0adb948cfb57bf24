package org.ralratia.dog.bind;

import org.ralratia.dog.core.Binder;

/**
 * Call validateAndComposeBinder before getBinder; AbstractBinderBuilder.build follows that order.
 */
interface BinderProducer {

    /**
     * Validates the bind operation, if there is the possibility that operation may fail,
     * it throws the exception describing the relationship between target and input object.
     * 
     * Also, it implements the method to validate every element of instance binder.
     * there are time that the fail can happen in the totally unexpected place to use it, so
     * it can reduce the failure in that scenario.
     */
    void validateAndComposeBinder();

    <T> Binder<T> getBinder();

}
