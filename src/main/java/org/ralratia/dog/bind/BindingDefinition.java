/*
 * Definition that stores marked points by Key. AbstractInputDefinitionBuilder puts each input
 * marked point under a key made from its name, so later lookups by that name find it.
 */
package org.ralratia.dog.bind;

import java.util.Map;

import org.ralratia.common.Key;
import org.ralratia.dog.core.Definition;
import org.ralratia.dog.core.MarkedPoint;

interface BindingDefinition<T> extends Definition<T> {

    public MarkedPoint<T> putMarkedPoint(Key<?> key, MarkedPoint<T> markedPoint);

    public MarkedPoint<T> getMarkedPoint(Key<?> key);

    public void putAllMarkedPoint(Map<Key<?>, MarkedPoint<T>> markedPoints);

    public boolean containsMarkedPoint(Key<?> key);

    public Map<Key<?>, MarkedPoint<T>> getMarkedPoints();

}
