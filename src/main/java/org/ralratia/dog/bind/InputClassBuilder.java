/*
 * Wraps one input object and produces its definition through the input definition builder that the
 * given DefinitionBuilder returns for the object's runtime class. build stores the result of the
 * inherited buildDefinition, so getDefinition returns null until build has been called.
 */
package org.ralratia.dog.bind;

import org.ralratia.dog.core.Builder;
import org.ralratia.dog.core.Definition;

final class InputClassBuilder<T> extends AbstractClassBuilder<T> implements ClassBuilder<T> {

	private Definition<T> definition;
	private final AbstractInputDefinitionBuilder<T> builder;

	InputClassBuilder(T input, DefinitionBuilder defBuilder) {
		super(input);
		// The input must be non-null because its runtime class selects the builder; the unchecked
		// cast assumes that builder is typed for T.
		this.builder = (AbstractInputDefinitionBuilder<T>) defBuilder.getInputDefinitionBuilder(input.getClass());
	}

	public Builder build() {
		definition = buildDefinition();
		return this;
	}

	public Definition<T> getDefinition() {
		return definition;
	}

	@Override
	protected Definition<T> createAndStoreDefinition() {
		// Definition creation is delegated entirely to the chosen input definition builder.
		return builder.createAndStoreDefinition();
	}

	public Class<T> getType() {
		return (Class<T>) instance.getClass();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("InputClassBuilder [definition=" + definition + ",");
		sb.append("builder=" + builder + ",");
		sb.append("instance=" + instance + "]");
		return sb.toString();
	}

}
