package org.ralratia.dog.bind;

import java.lang.reflect.Field;

/**
 * Sets the target point's field, also a private one, to the value the factory gives.
 * 
 * <T> The type of target object
 * <K> The type of input object
 */
final class FieldBinder<T, K> implements MemberBinder {

	private final BindingContext context;
	private final BindingFactory factory;

	FieldBinder(BindingContext context, BindingFactory factory) {
		this.context = context;
		this.factory = factory;
	}

	public void bind(Object target, Object input) {
		Field field = (Field) context.getMarkedPoint().getMember();
		field.setAccessible(true);
		try {
			field.set(target, factory.get(context, input));
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	public BindingContext getBindingContext() {
		return context;
	}

}
