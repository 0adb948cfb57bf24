/*
 * Step that starts each binding by its bound name, or ends the declaration.
 */
package org.ralratia.dog.declare;

public interface BoundPointDeclarator extends TerminativeBindingDeclarator {
	BridgeBindingDeclarator bound(String propertyName);
}
