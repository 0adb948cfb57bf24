/*
 * Builds target definitions in which each field becomes a marked point keyed by its declared name,
 * without requiring @Bound; an @From annotation on the field supplies the input class. Members
 * other than fields yield no marked point. Finished definitions are looked up and stored in the
 * field-name slots of BindingDefinitionCache, keyed by the target class, apart from the
 * annotation-marked target definitions.
 */
package org.ralratia.dog.bind;

import java.lang.reflect.Field;
import java.lang.reflect.Member;

import org.ralratia.common.KeyGen;
import org.ralratia.dog.annotation.From;
import org.ralratia.dog.core.Definition;

final class TargetFieldNameDefinitionBuilder<T> extends AbstractTargetDefinitionBuilder<T> {

	TargetFieldNameDefinitionBuilder(final Class<T> type) {
		super(type, new BindingDefinitionImpl<T>(type));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected TargetMarkedPoint<T> getTargetMarkedPoint(final Member member, Class<T> target) {
		TargetMarkedPoint<T> markedPoint = null;
		// Methods, constructors and other members return null here, so only fields are bound by
		// name.
		if (member instanceof Field) {
			Field f = (Field) member;
			String actualFieldName = f.getName();
			Class<?> inputClass = null;
			From from = f.getAnnotation(From.class);
			// Without @From the input class stays null, which leaves the input side to be found by
			// name alone.
			if (from != null) {
				inputClass = from.value();
			}
			markedPoint = createTargetMarkedPointInstance(target, actualFieldName, f, inputClass);
		}
		return markedPoint;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected boolean isStoredDefinition() {
		// Uses the field-name cache slot, so a class cached as a marked target definition still
		// counts as not stored here.
		return BindingDefinitionCache.containsFieldNameTargetDefinition(KeyGen.getKey(target));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Definition<T> applyDefinition() {
		return (Definition<T>) BindingDefinitionCache.applyFieldNameTargetDefinition(KeyGen.getKey(target), definition);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Definition<T> retrieveDefinition() {
		return (Definition<T>) BindingDefinitionCache.getFieldNameTargetDefinition(KeyGen.getKey(target));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("TargetFieldNameDefinitionBuilder [target=" + target + ",");
		sb.append("definition=" + definition + "]");
		return sb.toString();
	}

}
