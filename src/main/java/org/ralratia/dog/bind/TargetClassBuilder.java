/*
 * Wraps one target object and produces its definition through the target definition builder that
 * the given DefinitionBuilder returns for the object's runtime class. build stores the result of
 * the inherited buildDefinition, so getDefinition returns null until build has been called.
 */
package org.ralratia.dog.bind;

import org.ralratia.dog.core.Builder;
import org.ralratia.dog.core.Definition;

final class TargetClassBuilder<T> extends AbstractClassBuilder<T> implements ClassBuilder<T> {

	private Definition<T> definition;
	private final AbstractTargetDefinitionBuilder<T> builder;

	TargetClassBuilder(T target, DefinitionBuilder defbuilder) {
		super(target);
		// The target must be non-null because its runtime class selects the builder; the unchecked
		// cast assumes that builder is typed for T.
		this.builder = (AbstractTargetDefinitionBuilder<T>) defbuilder.getTargetDefinitionBuilder(target.getClass());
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
		// Definition creation is delegated entirely to the chosen target definition builder.
		return builder.createAndStoreDefinition();
	}

	public Class<T> getType() {
		return (Class<T>) instance.getClass();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("TargetClassBuilder [definition=" + definition + ",");
		sb.append("builder=" + builder + "]");
		return sb.toString();
	}

}
