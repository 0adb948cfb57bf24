package org.ralratia.dog.bind;

import org.ralratia.dog.core.MarkedPoint;

/**
 * BindingFactoryImpl casts contexts to BindingContextImpl, so other implementations fail there
 * with ClassCastException.
 */
interface BindingContext {

    /**
     * The marked point of target side of instance object which is bound. 
     */
    MarkedPoint<?> getMarkedPoint();
}
