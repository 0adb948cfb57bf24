/*
 * Shared step that closes the open declaration so a new one can begin.
 */
package org.ralratia.dog.declare;

public interface TerminativeBindingDeclarator {
	DeclarativeBindingDeclarator end();
}
