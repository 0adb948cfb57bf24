/*
 * Step after bound, which must name the input class through from.
 */
package org.ralratia.dog.declare;

public interface BridgeBindingDeclarator {
	BindPointDeclarator from(Class<?> clazz);
}
