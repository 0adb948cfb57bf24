/*
 * Entry step: open a declaration for a class, with an optional bind mode.
 */
package org.ralratia.dog.declare;

import org.ralratia.dog.BindMode;

public interface DeclarativeBindingDeclarator {
	BoundPointDeclarator declareFor(Class<?> clazz);
	BoundPointDeclarator declareFor(Class<?> clazz, BindMode bindMode);
}
