package org.ralratia.dog.bind;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

import org.ralratia.common.KeyGen;
import org.ralratia.common.util.ConditionUtil;
import org.ralratia.common.util.StringUtil;
import org.ralratia.dog.annotation.Bind;
import org.ralratia.dog.core.Definition;

/**
 * Only fields and getter methods annotated with Bind become marked points.
 */
final class InputMarkedDefinitionBuilder<T> extends AbstractInputDefinitionBuilder<T> {

	InputMarkedDefinitionBuilder(final Class<T> type) {
		super(type, new BindingDefinitionImpl<T>(type));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected InputMarkedPoint<T> getInputMarkedPoint(final Member member, Class<T> target) {
		Bind bind = null;
		String keyName = null;
		Type type = null;
		if (member instanceof Field) {
			Field f = (Field) member;
			bind = f.getAnnotation(Bind.class);
			keyName = f.getName();
			type = f.getGenericType();
		} else if (member instanceof Method) {
			Method m = (Method) member;
			bind = m.getAnnotation(Bind.class);
			keyName = canonicalizeMethodName(m.getName());
			type = m.getGenericReturnType();
		}
		if (bind == null) {
			return null;
		}
		// An empty bind name falls back to the field name or the getter's property name.
		if (StringUtil.isNotEmpty(bind.name())) {
			keyName = bind.name();
		}
		return createInputMarkedPointInstance(target, keyName, member, getConverterDef(member, type));
	}

	/**
	 * Reads the converter annotation of the member, if any, and verifies its converter.
	 * 
	 * @param member
	 * @param type
	 *            the type of the value the member gives
	 * @return the verified converter definition, or one without a converter class
	 */
	static ConverterDef getConverterDef(Member member, Type type) {
		Annotation converterAnnotation = checkAndGetConverterClassAnnotation(member);
		if (ConditionUtil.isNull(converterAnnotation)) {
			return new ConverterDef();
		}
		ConverterDef converterDef = getConverterClassInformation(converterAnnotation, type);
		converterDef.verifyConverter();
		return converterDef;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected boolean isStoredDefinition() {
		return BindingDefinitionCache.containsInputDefinition(KeyGen.getKey(target));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Definition<T> applyDefinition() {
		return (Definition<T>) BindingDefinitionCache.applyInputDefinition(KeyGen.getKey(target), definition);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Definition<T> retrieveDefinition() {
		return (Definition<T>) BindingDefinitionCache.getInputDefinition(KeyGen.getKey(target));
	}

}
