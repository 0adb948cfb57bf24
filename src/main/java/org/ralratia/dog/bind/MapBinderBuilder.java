package org.ralratia.dog.bind;

import java.util.Map;

import org.ralratia.dog.core.Builder;
import org.ralratia.dog.core.Definition;
import org.ralratia.dog.core.MarkedPoint;

/**
 * Builds the binder that sets each Bound point of the target whose name is a key of the map. Keys
 * with no such point are ignored.
 * 
 * <T> The type of target object
 */
public class MapBinderBuilder<T> implements Builder {

	private final T target;
	private final Map<String, ?> inputs;
	private final MapBinder<T> mapBinder = new MapBinderImpl<T>();

	public MapBinderBuilder(T target, Map<String, ?> inputs) {
		this.target = target;
		this.inputs = inputs;
	}

	/**
	 * Supplies the builder of the target definition.
	 */
	AbstractTargetDefinitionBuilder<T> getTargetDefinitionBuilder(Class<T> type) {
		return new TargetMarkedDefinitionBuilder<T>(type);
	}

	@SuppressWarnings("unchecked")
	public Builder build() {
		Definition<T> definition = getTargetDefinitionBuilder((Class<T>) target.getClass()).createAndStoreDefinition();
		for (MarkedPoint<T> markedPoint : ((BindingDefinition<T>) definition).getMarkedPoints().values()) {
			if (inputs.containsKey(markedPoint.getName())) {
				MapBindingContextImpl context = new MapBindingContextImpl(markedPoint, inputs.get(markedPoint.getName()));
				mapBinder.addMemberBinder(BinderFactory.createMemberBinder(context, new MapBindingFactoryImpl()));
			}
		}
		return this;
	}

	public MapBinder<T> getMapBinder() {
		return mapBinder;
	}

}
