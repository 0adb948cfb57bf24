package org.ralratia.dog.bind;

import java.lang.reflect.Member;

import org.ralratia.dog.core.MarkedPoint;

/**
 * A field or setter of a target class that a value is bound into.
 */
final class TargetMarkedPoint<T> implements MarkedPoint<T> {

	private final Class<T> type;
	private final String name;
	private final Member member;
	private final Class<?> inputClass;

	/**
	 * @param inputClass
	 *            the input class named by From, or null
	 */
	TargetMarkedPoint(Class<T> type, String name, Member member, Class<?> inputClass) {
		this.type = type;
		this.name = name;
		this.member = member;
		this.inputClass = inputClass;
	}

	public String getName() {
		return name;
	}

	public Member getMember() {
		return member;
	}

	/**
	 * @return the input class named by From, or null
	 */
	public Class<?> getInputClass() {
		return inputClass;
	}

	@Override
	public String toString() {
		return "TargetMarkedPoint [type=" + type + ", name=" + name + ", member=" + member + ", inputClass=" + inputClass + "]";
	}

}
