package org.ralratia.dog.bind;

import java.lang.reflect.Member;

import org.ralratia.common.KeyGen;
import org.ralratia.common.util.ConditionUtil;
import org.ralratia.dog.core.AbstractDefinitionBuilder;
import org.ralratia.dog.core.Definition;

/**
 * Reads the target side of a bind. It records each marked field or method under a key built from
 * its bound name.
 */
abstract class AbstractTargetDefinitionBuilder<T> extends AbstractDefinitionBuilder<T> {

	public AbstractTargetDefinitionBuilder(Class<T> target, Definition<T> definition) {
		super(target, definition);
	}

	@Override
	public void makeMarkedPoint(Member member) {
		// A null marked point means the member is not bound and is skipped.
		TargetMarkedPoint<T> markedPoint = getTargetMarkedPoint(member, target);
		if (ConditionUtil.isNotNull(markedPoint)) {
			((BindingDefinition<T>) definition).putMarkedPoint(KeyGen.getKey(markedPoint.getName()), markedPoint);
		}
	}

	/**
	 * Gets the marked point of the member, or null when the member is not bound.
	 * 
	 * @param member
	 * @param target
	 */
	protected abstract TargetMarkedPoint<T> getTargetMarkedPoint(Member member, Class<T> target);

	protected static <T> TargetMarkedPoint<T> createTargetMarkedPointInstance(Class<T> target,
			String name, Member member, Class<?> inputClass) {
		return new TargetMarkedPoint<T>(target, name, member, inputClass);
	}

}
