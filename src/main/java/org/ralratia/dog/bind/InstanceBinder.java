/*
 * Produces a callable binder for a target and inputs, collecting member binders.
 */
package org.ralratia.dog.bind;

public interface InstanceBinder<T, K> {

	public InternalCallableBinder getCallableBinder(T target, K... inputs);
	
	public void addMemberBinder(MemberBinder memberBinder);

}
