/*
 * Builder whose definition and described class are read after build() runs, as
 * AbstractBinderBuilder does.
 */
package org.ralratia.dog.bind;

import org.ralratia.dog.core.Builder;
import org.ralratia.dog.core.Definition;

interface ClassBuilder<T> extends Builder {

    public Definition<T> getDefinition();

    public Class<T> getType();
}
