/*
 * Runs a prepared binding and returns a result typed by the caller.
 */
package org.ralratia.dog.bind;

public interface InternalCallableBinder {

	public <T> T callableBind();

}
