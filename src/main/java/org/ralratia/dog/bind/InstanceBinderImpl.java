package org.ralratia.dog.bind;

import java.util.ArrayList;
import java.util.List;

import org.ralratia.common.Key;
import org.ralratia.dog.core.Binder;

/**
 * Binds a target from input objects through its member binders. Each member binder reads from the
 * input whose class is its input point's class.
 */
final class InstanceBinderImpl<T, K> implements InstanceBinder<T, K>, Binder<T> {

	private final Key<?> key;
	private final Class<?> type;
	private final List<MemberBinder> memberBinders = new ArrayList<MemberBinder>();

	InstanceBinderImpl(Key<?> key, Class<?> type) {
		this.key = key;
		this.type = type;
	}

	public Key<?> getkey() {
		return key;
	}

	@SuppressWarnings("unchecked")
	public Class<T> getType() {
		return (Class<T>) type;
	}

	public void addMemberBinder(MemberBinder memberBinder) {
		memberBinders.add(memberBinder);
	}

	public InternalCallableBinder getCallableBinder(final T target, final K... inputs) {
		return new InternalCallableBinder() {
			@SuppressWarnings("unchecked")
			public <R> R callableBind() {
				for (MemberBinder memberBinder : memberBinders) {
					Class<?> inputClass = ((BindingContextImpl) memberBinder.getBindingContext()).getInputMarkedPoint().getType();
					// The last input of the class, as only the last one's definition is kept.
					K matchedInput = null;
					for (K input : inputs) {
						if (input.getClass().equals(inputClass)) {
							matchedInput = input;
						}
					}
					memberBinder.bind(target, matchedInput);
				}
				return (R) target;
			}
		};
	}

	@Override
	public String toString() {
		return "InstanceBinderImpl [key=" + key + ", memberBinders=" + memberBinders + "]";
	}

}
