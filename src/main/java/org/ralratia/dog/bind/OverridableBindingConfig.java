/*
 * A mutable value object whose four properties are set one by one through setters. Equals and
 * hashCode both cover all four, so it can serve as a map key or set element as long as it is not
 * changed after being stored.
 */
package org.ralratia.dog.bind;

import java.util.Objects;

/**
 * A binding declared through a config. It overrides the annotations and the name match of its
 * bound point. Equal when all four properties are.
 */
public final class OverridableBindingConfig implements BindingConfiguration {

	private String boundName;
	private Class<?> inputClass;
	private String bindName;
	private boolean converterOff;

	public String getBoundName() {
		return boundName;
	}

	public void setBoundName(String boundName) {
		this.boundName = boundName;
	}

	public Class<?> getInputClass() {
		return inputClass;
	}

	public void setInputClass(Class<?> inputClass) {
		this.inputClass = inputClass;
	}

	public String getBindName() {
		return bindName;
	}

	public void setBindName(String bindName) {
		this.bindName = bindName;
	}

	public boolean isConverterOff() {
		return converterOff;
	}

	public void setConverterOff(boolean converterOff) {
		this.converterOff = converterOff;
	}

	@Override
	public int hashCode() {
		// Objects.hash boxes converterOff, so two configs that differ only in that flag hash
		// differently.
		return Objects.hash(boundName, inputClass, bindName, converterOff);
	}

	@Override
	public boolean equals(Object obj) {
		// instanceof also rejects null, and since the class is final no subclass can make equals
		// asymmetric.
		if (!(obj instanceof OverridableBindingConfig)) {
			return false;
		}
		OverridableBindingConfig other = (OverridableBindingConfig) obj;
		return Objects.equals(boundName, other.boundName) && Objects.equals(inputClass, other.inputClass)
				&& Objects.equals(bindName, other.bindName) && converterOff == other.converterOff;
	}

	@Override
	public String toString() {
		return "OverridableBindingConfig [boundName=" + boundName + ", inputClass=" + inputClass + ", bindName="
				+ bindName + ", converterOff=" + converterOff + "]";
	}

}
