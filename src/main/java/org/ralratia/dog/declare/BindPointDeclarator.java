/*
 * Step after from: name the bind target, or end the declaration.
 */
package org.ralratia.dog.declare;

public interface BindPointDeclarator extends TerminativeBindingDeclarator {
	ConverterFlagDeclarator bind(String propertyName);
}
