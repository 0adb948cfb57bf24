package org.ralratia.dog.bind;

import java.lang.reflect.Member;

import org.ralratia.dog.core.MarkedPoint;

/**
 * A field or getter of an input class that a value is read from, with its converter.
 */
final class InputMarkedPoint<T> implements MarkedPoint<T> {

	private final Class<T> type;
	private final String name;
	private final Member member;
	private final ConverterDef converterDef;

	InputMarkedPoint(Class<T> type, String name, Member member, ConverterDef converterDef) {
		this.type = type;
		this.name = name;
		this.member = member;
		this.converterDef = converterDef;
	}

	/**
	 * @return the scanned input class
	 */
	public Class<T> getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public Member getMember() {
		return member;
	}

	/**
	 * @return the converter definition; one without a converter class where the member has none
	 */
	public ConverterDef getConverterDef() {
		return converterDef;
	}

	@Override
	public String toString() {
		return "InputMarkedPoint [type=" + type + ", name=" + name + ", member=" + member + ", converterDef=" + converterDef + "]";
	}

}
