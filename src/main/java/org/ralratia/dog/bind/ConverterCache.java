package org.ralratia.dog.bind;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.ralratia.common.Key;

/**
 * Keeps the converter instances created while binding, by the key of their class.
 */
final class ConverterCache {

	private static final Map<Key<?>, Object> CONVERTERS = new ConcurrentHashMap<Key<?>, Object>();

	private ConverterCache() {
	}

	static void apply(Key<?> key, Object converter) {
		CONVERTERS.put(key, converter);
	}

}
