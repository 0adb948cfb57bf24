package org.ralratia.dog.bind;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Binds a target from a map through its member binders, which already hold their map values.
 */
final class MapBinderImpl<T> implements MapBinder<T> {

	private final List<MemberBinder> memberBinders = new ArrayList<MemberBinder>();

	public void addMemberBinder(MemberBinder memberBinder) {
		memberBinders.add(memberBinder);
	}

	public InternalCallableBinder getCallableBinder(final T target, final Map<String, ?> inputMap) {
		return new InternalCallableBinder() {
			@SuppressWarnings("unchecked")
			public <R> R callableBind() {
				for (MemberBinder memberBinder : memberBinders) {
					memberBinder.bind(target, inputMap);
				}
				return (R) target;
			}
		};
	}

}
