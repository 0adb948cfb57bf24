/*
 * Holds four static maps from a class key to the definition scanned for that class: marked and
 * field-name definitions, each for targets and for inputs, so one class can be cached once per
 * kind without the kinds overwriting each other. Each map has its own contains, apply and get
 * methods, and the maps live for the whole program, shared by every thread and every director.
 */
package org.ralratia.dog.bind;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.ralratia.common.Key;
import org.ralratia.dog.core.Definition;

/**
 * Definitions built once per class and kind, shared by all threads. The apply methods store the
 * definition and return it.
 */
final class BindingDefinitionCache {

	/**
	 * ConcurrentHashMap lets threads read and write without locks; it rejects null keys and
	 * values, so a null key or definition throws NullPointerException.
	 */
	private static final Map<Key<?>, Definition<?>> TARGET_DEFINITIONS = new ConcurrentHashMap<Key<?>, Definition<?>>();
	/**
	 * Field-name definitions of a class are kept apart from its marked ones, since the two scans
	 * pick different points of the same class.
	 */
	private static final Map<Key<?>, Definition<?>> FIELD_NAME_TARGET_DEFINITIONS = new ConcurrentHashMap<Key<?>, Definition<?>>();
	private static final Map<Key<?>, Definition<?>> INPUT_DEFINITIONS = new ConcurrentHashMap<Key<?>, Definition<?>>();
	private static final Map<Key<?>, Definition<?>> FIELD_NAME_INPUT_DEFINITIONS = new ConcurrentHashMap<Key<?>, Definition<?>>();

	private BindingDefinitionCache() {
	}

	static boolean containsTargetDefinition(Key<?> key) {
		return TARGET_DEFINITIONS.containsKey(key);
	}

	static Definition<?> applyTargetDefinition(Key<?> key, Definition<?> definition) {
		return apply(TARGET_DEFINITIONS, key, definition);
	}

	static Definition<?> getTargetDefinition(Key<?> key) {
		return TARGET_DEFINITIONS.get(key);
	}

	static boolean containsFieldNameTargetDefinition(Key<?> key) {
		return FIELD_NAME_TARGET_DEFINITIONS.containsKey(key);
	}

	static Definition<?> applyFieldNameTargetDefinition(Key<?> key, Definition<?> definition) {
		return apply(FIELD_NAME_TARGET_DEFINITIONS, key, definition);
	}

	static Definition<?> getFieldNameTargetDefinition(Key<?> key) {
		return FIELD_NAME_TARGET_DEFINITIONS.get(key);
	}

	static boolean containsInputDefinition(Key<?> key) {
		return INPUT_DEFINITIONS.containsKey(key);
	}

	static Definition<?> applyInputDefinition(Key<?> key, Definition<?> definition) {
		return apply(INPUT_DEFINITIONS, key, definition);
	}

	static Definition<?> getInputDefinition(Key<?> key) {
		return INPUT_DEFINITIONS.get(key);
	}

	static boolean containsFieldNameInputDefinition(Key<?> key) {
		return FIELD_NAME_INPUT_DEFINITIONS.containsKey(key);
	}

	static Definition<?> applyFieldNameInputDefinition(Key<?> key, Definition<?> definition) {
		return apply(FIELD_NAME_INPUT_DEFINITIONS, key, definition);
	}

	static Definition<?> getFieldNameInputDefinition(Key<?> key) {
		return FIELD_NAME_INPUT_DEFINITIONS.get(key);
	}

	/**
	 * A plain put, not putIfAbsent: if two threads build the same class at once, each stores its
	 * own definition and the last write stays, while each caller gets back the one it passed in.
	 */
	private static Definition<?> apply(Map<Key<?>, Definition<?>> definitions, Key<?> key, Definition<?> definition) {
		definitions.put(key, definition);
		return definition;
	}

}
