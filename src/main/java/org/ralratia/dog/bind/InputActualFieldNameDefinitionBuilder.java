package org.ralratia.dog.bind;

import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Modifier;

import org.ralratia.common.KeyGen;
import org.ralratia.dog.core.Definition;

/**
 * Every instance field becomes a marked point keyed by its own name, with no Bind annotation
 * required. Static and synthetic fields and all methods give null.
 */
final class InputActualFieldNameDefinitionBuilder<T> extends AbstractInputDefinitionBuilder<T> {

	InputActualFieldNameDefinitionBuilder(final Class<T> type) {
		super(type, new BindingDefinitionImpl<T>(type));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected InputMarkedPoint<T> getInputMarkedPoint(final Member member, Class<T> target) {
		if (!(member instanceof Field) || Modifier.isStatic(member.getModifiers()) || member.isSynthetic()) {
			return null;
		}
		Field f = (Field) member;
		return createInputMarkedPointInstance(target, f.getName(), f,
				InputMarkedDefinitionBuilder.getConverterDef(f, f.getGenericType()));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected boolean isStoredDefinition() {
		// Cached apart from marked input definitions for the same class.
		return BindingDefinitionCache.containsFieldNameInputDefinition(KeyGen.getKey(target));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Definition<T> applyDefinition() {
		return (Definition<T>) BindingDefinitionCache.applyFieldNameInputDefinition(KeyGen.getKey(target), definition);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Definition<T> retrieveDefinition() {
		return (Definition<T>) BindingDefinitionCache.getFieldNameInputDefinition(KeyGen.getKey(target));
	}

}
