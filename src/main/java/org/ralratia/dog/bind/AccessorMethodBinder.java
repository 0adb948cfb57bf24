package org.ralratia.dog.bind;

import java.lang.reflect.Method;

import org.ralratia.common.reflection.Methods;

/**
 * Calls the target point's setter, also a private one, with the value the factory gives.
 * 
 * <T> The type of target object
 * <K> The type of input object
 */
final class AccessorMethodBinder<T, K> implements MemberBinder {

	private final BindingContext context;
	private final BindingFactory factory;

	AccessorMethodBinder(BindingContext context, BindingFactory factory) {
		this.context = context;
		this.factory = factory;
	}

	public void bind(Object target, Object input) {
		Methods.invoke((Method) context.getMarkedPoint().getMember(), target, factory.get(context, input));
	}

	public BindingContext getBindingContext() {
		return context;
	}

}
