/*
 * Builds target definitions from members annotated with @Bound. A field is keyed by the @Bound
 * name or, if that is empty, by its field name; a method must be a JavaBeans setter and is keyed
 * by the @Bound name or a name derived from the method name. Each resulting point is put into the
 * definition under the key made from its name, and an optional @From gives the input class.
 * Finished definitions are looked up and stored in the target-definition slots of
 * BindingDefinitionCache, keyed by the target class.
 */
package org.ralratia.dog.bind;

import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;

import org.ralratia.common.Key;
import org.ralratia.common.KeyGen;
import org.ralratia.common.util.ConditionUtil;
import org.ralratia.common.util.StringUtil;
import org.ralratia.dog.DefinitionException;
import org.ralratia.dog.annotation.Bound;
import org.ralratia.dog.annotation.From;
import org.ralratia.dog.core.Definition;
import org.ralratia.dog.core.MarkedPoint;
import org.ralratia.dog.util.MethodUtil;

final class TargetMarkedDefinitionBuilder<T> extends AbstractTargetDefinitionBuilder<T> {

	/**
	 * Constructor.
	 * 
	 * @param type
	 *            target class
	 */
	TargetMarkedDefinitionBuilder(final Class<T> type) {
		super(type, new BindingDefinitionImpl<T>(type));
	}

	/**
	 * {@inheritDoc}
	 */
	 @Override
	public void makeMarkedPoint(Member member) {
		// Members without @Bound give null and are left out of the definition.
		MarkedPoint<T> markedPoint = getTargetMarkedPoint(member, target);
		if (ConditionUtil.isNotNull(markedPoint)) {
			String keyName = markedPoint.getName();
			Key<?> key = KeyGen.getKey(keyName);
			((BindingDefinition) definition).putMarkedPoint(key, markedPoint);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected TargetMarkedPoint<T> getTargetMarkedPoint(final Member member, Class<T> target) {
		TargetMarkedPoint<T> markedPoint = null;
		if (member instanceof Field) {
			Field f = (Field) member;
			Bound bound = f.getAnnotation(Bound.class);
			String keyName = f.getName();
			// Fields lacking @Bound are skipped even though their name was already read.
			if (bound == null) {
				return null;
			}
			// Example: @Bound(name = "id") on field userId gives key "id"; with an empty name the
			// key stays "userId".
			if (StringUtil.isNotEmpty(bound.name())) {
				keyName = bound.name();
			}
			Class<?> inputClass = null;
			From from = f.getAnnotation(From.class);
			if (from != null) {
				inputClass = from.value();
			}
			markedPoint = createTargetMarkedPointInstance(target, keyName, f, inputClass);
		}
		// Field and Method are separate member kinds, so at most one of the two branches runs for
		// a given member.
		if (member instanceof Method) {
			Method m = (Method) member;
			Bound bound = m.getAnnotation(Bound.class);
			if (bound != null) {
				String methodName = m.getName();
				// A @Bound method that is not a setter fails with DefinitionException instead of
				// being skipped; methods without @Bound are ignored.
				if (!MethodUtil.isSetterMethod(methodName, m)) {
					throw new DefinitionException(m.getName() + " method is not setter method following JavaBeans.");
				}
				String keyName = null;
				if (StringUtil.isNotEmpty(bound.name())) {
					keyName = bound.name();
				} else {
					// When no name is given, the key comes from canonicalizeMethodName applied to
					// the setter name.
					keyName = canonicalizeMethodName(methodName);
				}
				// An empty key, whether from an empty @Bound name or a method name that yields
				// nothing, is rejected here rather than stored under an empty name.
				if (StringUtil.isEmpty(keyName)) {
					throw new IllegalArgumentException("Fail to make bound identifier. It might not be set the bound name, or setter method name is illegal style");
				}
				Class<?> inputClass = null;
				From from = m.getAnnotation(From.class);
				if (from != null) {
					inputClass = from.value();
				}
				markedPoint = createTargetMarkedPointInstance(target, keyName, m, inputClass);
			}
		}
		return markedPoint;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected boolean isStoredDefinition() {
		// Checks the annotation-marked target slot of the cache for this target class, which is
		// separate from the field-name slot.
		return BindingDefinitionCache.containsTargetDefinition(KeyGen.getKey(target));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Definition<T> applyDefinition() {
		// Hands the built definition to the cache under the target class key and returns what the
		// cache gives back.
		return (Definition<T>) BindingDefinitionCache.applyTargetDefinition(KeyGen.getKey(target), definition);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Definition<T> retrieveDefinition() {
		// Reads the cached annotation-marked definition for this target class.
		return (Definition<T>) BindingDefinitionCache.getTargetDefinition(KeyGen.getKey(target));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("TargetMarkedDefinitionBuilder [target=" + target + ",");
		sb.append("definition=" + definition + "]");
		return sb.toString();
	}

}
