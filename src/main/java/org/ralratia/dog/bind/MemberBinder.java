/*
 * Binds one member of a target from an input and exposes its context.
 */
package org.ralratia.dog.bind;

public interface MemberBinder {

	public <T, K> void bind(T target, K input);

	public BindingContext getBindingContext();

}
