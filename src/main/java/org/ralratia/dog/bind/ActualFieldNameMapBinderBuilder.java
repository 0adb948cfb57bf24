package org.ralratia.dog.bind;

import java.util.Map;

/**
 * Builds the binder that sets each field of the target whose name is a key of the map, with no
 * annotation required.
 * 
 * <T> The type of target object
 */
public class ActualFieldNameMapBinderBuilder<T> extends MapBinderBuilder<T> {

	public ActualFieldNameMapBinderBuilder(T target, Map<String, ?> inputs) {
		super(target, inputs);
	}

	@Override
	AbstractTargetDefinitionBuilder<T> getTargetDefinitionBuilder(Class<T> type) {
		return new TargetFieldNameDefinitionBuilder<T>(type);
	}

}
