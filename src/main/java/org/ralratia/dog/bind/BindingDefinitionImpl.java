/*
 * Holds the class a scan read and its marked points in a LinkedHashMap, so iteration follows scan
 * order and a repeated key replaces the earlier point while keeping its first position.
 */
package org.ralratia.dog.bind;

import java.util.LinkedHashMap;
import java.util.Map;

import org.ralratia.common.Key;
import org.ralratia.dog.core.MarkedPoint;

/**
 * The marked points of one class, keyed by name in the order they were scanned.
 */
final class BindingDefinitionImpl<T> implements BindingDefinition<T> {

	private Class<T> type;
	private final Map<Key<?>, MarkedPoint<T>> markedPoints = new LinkedHashMap<Key<?>, MarkedPoint<T>>();

	BindingDefinitionImpl(Class<T> type) {
		this.type = type;
	}

	public void setType(Class<T> clazz) {
		this.type = clazz;
	}

	public Class<T> getType() {
		return type;
	}

	/**
	 * Returns the point stored before under the key, or null, as Map.put does.
	 */
	public MarkedPoint<T> putMarkedPoint(Key<?> key, MarkedPoint<T> markedPoint) {
		return markedPoints.put(key, markedPoint);
	}

	public MarkedPoint<T> getMarkedPoint(Key<?> key) {
		return markedPoints.get(key);
	}

	public void putAllMarkedPoint(Map<Key<?>, MarkedPoint<T>> markedPoints) {
		this.markedPoints.putAll(markedPoints);
	}

	public boolean containsMarkedPoint(Key<?> key) {
		return markedPoints.containsKey(key);
	}

	/**
	 * Returns the live map, not a copy, so changes made through it change this definition.
	 */
	public Map<Key<?>, MarkedPoint<T>> getMarkedPoints() {
		return markedPoints;
	}

	@Override
	public String toString() {
		return "BindingDefinitionImpl [type=" + type + ", markedPoints=" + markedPoints + "]";
	}

}
