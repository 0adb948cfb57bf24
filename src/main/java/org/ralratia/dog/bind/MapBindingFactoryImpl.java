/*
 * Ignores the input and returns the value held by a MapBindingContextImpl.
 */
package org.ralratia.dog.bind;

public class MapBindingFactoryImpl implements BindingFactory {

	public <K> Object get(final BindingContext context, K input) {
		return ((MapBindingContextImpl) context).getValue();
	}

}
