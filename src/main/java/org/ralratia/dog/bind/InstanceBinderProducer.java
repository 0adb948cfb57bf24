/*
 * Composes an instance binder by pairing each marked point of the target definition with a
 * matching input marked point. For every target point it first looks for a BindingConfiguration
 * whose bound name matches the point's key; a configuration may fix the input class and rename the
 * key looked up on the input side. Each pair that passes TypeSafeChecker becomes a
 * BindingContextImpl, then a MemberBinder from BinderFactory, and is added to the shared
 * instanceBinder that getBinder returns.
 */
package org.ralratia.dog.bind;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.ralratia.common.Key;
import org.ralratia.common.KeyGen;
import org.ralratia.common.util.ConditionUtil;
import org.ralratia.dog.core.Binder;
import org.ralratia.dog.core.Configuration;
import org.ralratia.dog.core.Definition;
import org.ralratia.dog.core.MarkedPoint;

final class InstanceBinderProducer<T, K> implements BinderProducer {

	private final Definition<T> targetDefinition;
	private final Map<Key<?>, Definition<K>> inputDefinitions;
	private final InstanceBinderImpl<T, K> instanceBinder;
	private final List<Configuration> configurations;

	InstanceBinderProducer(final Definition<T> targetDefinition, final Map<Key<?>, Definition<K>> inputDefinitions, final List<Configuration> configurations,
			final InstanceBinderImpl<T, K> instanceBinder) {
		this.targetDefinition = targetDefinition;
		this.inputDefinitions = inputDefinitions;
		this.instanceBinder = instanceBinder;
		this.configurations = configurations;
	}

	/**
	 * {@inheritDoc}
	 */
	public Binder getBinder() {
		return instanceBinder;
	}

	/**
	 * {@inheritDoc}
	 */
	public void validateAndComposeBinder() {
		final Key<?> targetTypeKey = KeyGen.getKey(targetDefinition.getType());
		// Target marked points are keyed by bound name; each one is matched independently.
		for (Map.Entry<Key<?>, MarkedPoint<T>> entry : ((BindingDefinition<T>) targetDefinition).getMarkedPoints().entrySet()) {
			final Key<?> targetBoundKey = entry.getKey();
			final TargetMarkedPoint<T> targetMarkedPoint = (TargetMarkedPoint<T>) entry.getValue();
			Class<?> inputClass = null;

			final BindingConfiguration bindingConfiguration = searchBindingConfiguration(targetTypeKey, targetBoundKey);
			if (ConditionUtil.isNotNull(bindingConfiguration)) {
				inputClass = bindingConfiguration.getInputClass();
				// A configured bind name replaces the target key on the input side; for example a
				// target point "userName" with bind name "name" is matched against the input point
				// "name".
				final Key<?> bindKey = ConditionUtil.isNotNull(bindingConfiguration.getBindName()) ? KeyGen.getKey(bindingConfiguration.getBindName()) : targetBoundKey;
				final BindingContextImpl context = createBindingContext(targetMarkedPoint, bindKey, inputDefinitions, inputClass, bindingConfiguration);
				// A null context means no input point matched, and the target point is skipped
				// without an error.
				if (ConditionUtil.isNotNull(context)) {
					final MemberBinder memberBinder = BinderFactory.createMemberBinder(context, new BindingFactoryImpl());
					instanceBinder.addMemberBinder(memberBinder);
				}
			} else {
				// Without a configuration, the input class comes from the target marked point and
				// may be null, in which case every input definition is searched.
				inputClass = targetMarkedPoint.getInputClass();
				final BindingContextImpl context = createBindingContext(targetMarkedPoint, targetBoundKey, inputDefinitions, inputClass, null);
				if (ConditionUtil.isNotNull(context)) {
					final MemberBinder memberBinder = BinderFactory.createMemberBinder(context, new BindingFactoryImpl());
					instanceBinder.addMemberBinder(memberBinder);
				}
			}
		}
	}

	/**
	 * Returns the first configuration whose bound-name key equals the target key, or null for a
	 * null or empty list. Every entry is cast to BindingConfiguration, so any other Configuration
	 * type in the list throws ClassCastException.
	 */
	private BindingConfiguration searchBindingConfiguration(final Key<?> targetTypeKey, final Key<?> targetBoundKey) {
		BindingConfiguration configuration = null;

		if (ConditionUtil.isNotNull(configurations) && configurations.size() > 0) {
			Iterator<Configuration> iterator = configurations.iterator();
			while (iterator.hasNext()) {
				final Configuration c = iterator.next();
				final Key<?> configKey = KeyGen.getKey(((BindingConfiguration) c).getBoundName());
				if (targetBoundKey.equals(configKey)) {
					configuration = (BindingConfiguration) c;
					break;
				}
			}
		}
		return configuration;
	}
	
	private static <T, K> BindingContextImpl createBindingContext(final TargetMarkedPoint<T> targetMarkedPoint, final Key<?> targetBoundKey, final Map<Key<?>, Definition<K>> inputDefinitions, final Class<?> inputClass, final BindingConfiguration configuration) {
		BindingContextImpl bindingContext = null;
		// With a known input class only that class's definition is consulted; a missing class or
		// missing key yields null rather than an error.
		if (ConditionUtil.isNotNull(inputClass)) {
			final Key<?> inputClassKey = KeyGen.getKey(inputClass);
			if (inputDefinitions.containsKey(inputClassKey)) {
				final Definition<?> inputDefinition = inputDefinitions.get(inputClassKey);
				if (((BindingDefinition) inputDefinition).containsMarkedPoint(targetBoundKey)) {
					final InputMarkedPoint<K> inputMarkedPoint = (InputMarkedPoint<K>) ((BindingDefinition) inputDefinition).getMarkedPoint(targetBoundKey);
					TypeSafeChecker.verifyTypeSafe(inputMarkedPoint, targetMarkedPoint);
					bindingContext = new BindingContextImpl(targetMarkedPoint, inputMarkedPoint, configuration);
				}
			}
		} else {
			// Without an input class every input definition is scanned and the key must match
			// exactly once. Example: if inputs A and B both define "id", the count reaches 2 and
			// the exception names A's or B's point, whichever was seen first; if none defines it,
			// null is returned.
			int duplicateCount = 0;
			InputMarkedPoint<K> inputMarkedPoint = null;
			for (Map.Entry<Key<?>, Definition<K>> inputEntry : inputDefinitions.entrySet()) {
				for (Map.Entry<Key<?>, MarkedPoint<K>> definedEntry : ((BindingDefinition<K>) inputEntry.getValue()).getMarkedPoints().entrySet()) {
					if (definedEntry.getKey().equals(targetBoundKey)) {
						if (duplicateCount == 0) {
							inputMarkedPoint = (InputMarkedPoint<K>) definedEntry.getValue();
						}
						duplicateCount++;
					}
				}
			}
			if (duplicateCount > 1) {
				throw new IllegalArgumentException("The name [" + inputMarkedPoint.getName() + "] is duplicate.");
			} else if (duplicateCount == 1) {
				TypeSafeChecker.verifyTypeSafe(inputMarkedPoint, targetMarkedPoint);
				bindingContext = new BindingContextImpl(targetMarkedPoint, inputMarkedPoint, configuration);
			}
		}
		return bindingContext;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("InstanceBinderProducer [targetDefinition=" + targetDefinition + ",");
		sb.append("inputDefinitions=" + inputDefinitions + ",");
		sb.append("instanceBinder=" + instanceBinder + ",");
		sb.append("configurations=" + configurations + "]");
		return sb.toString();
	}

}
