/*
 * Prepares binding of one target object from input objects using annotation-marked definitions:
 * the target side uses TargetMarkedDefinitionBuilder and each input class uses
 * InputMarkedDefinitionBuilder.
 */
package org.ralratia.dog.bind;

import java.util.List;

import org.ralratia.common.KeyGen;
import org.ralratia.dog.core.Configuration;

public final class InstanceBinderBuilder<T, K> extends AbstractBinderBuilder<T, K> {

	public InstanceBinderBuilder(List<Configuration> configurations, T target, K... inputs) {
		// The new InstanceBinderImpl is keyed by the target's runtime class, so the target must be
		// non-null before the superclass constructor runs.
		super(configurations, new InstanceBinderImpl<T, K>(KeyGen.getKey(target.getClass()), target.getClass()), target, inputs);
	}

	public AbstractTargetDefinitionBuilder<T> getTargetDefinitionBuilder(Class<?> type) {
		return new TargetMarkedDefinitionBuilder<T>((Class<T>) type);
	}

	public AbstractInputDefinitionBuilder<K> getInputDefinitionBuilder(Class<?> type) {
		return new InputMarkedDefinitionBuilder<K>((Class<K>) type);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("InstanceBinderBuilder [instanceBinder=" + instanceBinder + ",");
		sb.append("configurations=" + configurations + ",");
		sb.append("targetBuilder=" + targetBuilder + ",");
		sb.append("inputBuilders=" + inputBuilders + "]");
		return sb.toString();
	}

}
