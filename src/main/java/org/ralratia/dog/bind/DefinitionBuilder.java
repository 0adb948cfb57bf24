/*
 * Supplies the definition builders used for a target class and for input classes.
 */
package org.ralratia.dog.bind;

public interface DefinitionBuilder {

	public AbstractTargetDefinitionBuilder<?> getTargetDefinitionBuilder(Class<?> type);

	public AbstractInputDefinitionBuilder<?> getInputDefinitionBuilder(Class<?> type);
}
