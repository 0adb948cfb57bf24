/*
 * Produces a callable binder that fills a target from a string-keyed map.
 */
package org.ralratia.dog.bind;

import java.util.Map;

public interface MapBinder<T> {

	public InternalCallableBinder getCallableBinder(T target, Map<String, ?> inputMap);

	public void addMemberBinder(MemberBinder memberBinder);

}
