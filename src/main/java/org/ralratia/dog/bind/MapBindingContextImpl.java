package org.ralratia.dog.bind;

import org.ralratia.dog.core.MarkedPoint;

/**
 * A target point and the map value bound into it.
 */
final class MapBindingContextImpl implements BindingContext {

	private final MarkedPoint<?> markedPoint;
	private final Object value;

	MapBindingContextImpl(MarkedPoint<?> markedPoint, Object value) {
		this.markedPoint = markedPoint;
		this.value = value;
	}

	public MarkedPoint<?> getMarkedPoint() {
		return markedPoint;
	}

	public Object getValue() {
		return value;
	}

}
