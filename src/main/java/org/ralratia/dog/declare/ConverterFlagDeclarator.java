/*
 * Step after bind: turn the converter off, or end the declaration.
 */
package org.ralratia.dog.declare;

public interface ConverterFlagDeclarator extends TerminativeBindingDeclarator {
	BoundPointDeclarator converterOff();
}
