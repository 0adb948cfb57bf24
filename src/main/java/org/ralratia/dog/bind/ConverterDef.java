/*
 * Holds one converter method found by reflection: its declaring class, the method, the annotation
 * that marks it and, once verifyConverter has run, the value type it converts and the keys of its
 * annotated parameters. verifyConverter must be called before convertedValueType and
 * identifierParameters are read, because only it fills them. It also enforces the parameter rules
 * for non-@Converter annotations. equals and hashCode compare definitions by these five values, so
 * two definitions of the same method and annotation are equal.
 */
package org.ralratia.dog.bind;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ralratia.common.Key;
import org.ralratia.common.KeyGen;
import org.ralratia.common.annotation.Identifier;
import org.ralratia.common.annotation.Value;
import org.ralratia.common.type.GenericClassType;
import org.ralratia.common.util.ConditionUtil;
import org.ralratia.common.util.StringUtil;
import org.ralratia.dog.converter.Converter;

final class ConverterDef {

	Class<?> converterClass = null;
	Method converterMethod = null;
	Annotation converterAnnotation = null;
	Type convertedValueType = null;
	final List<Key<?>> identifierParameters = new ArrayList<Key<?>>();

	ConverterDef() {

	}

	ConverterDef(Class<?> converterClass, Method converterMethod, Annotation converterAnnotation) {
		this.converterClass = converterClass;
		// Access is opened once here so that later reflective calls on a non-public converter
		// method do not fail the language access check.
		if (!converterMethod.isAccessible()) {
			converterMethod.setAccessible(true);
		}
		this.converterMethod = converterMethod;
		this.converterAnnotation = converterAnnotation;
	}

	void verifyConverter() {
		ConditionUtil.verifyNotNull(converterClass, "The converter class is null.");
		ConditionUtil.verifyNotNull(converterMethod, "The converter method is null.");
		ConditionUtil.verifyNotNull(converterAnnotation, "The converter annotation is null.");

		// A @Converter method needs no parameter annotations; its first parameter is taken as the
		// converted value, so the method must declare at least one parameter or the array access
		// throws.
		if (converterAnnotation instanceof Converter) {
			this.convertedValueType = converterMethod.getGenericParameterTypes()[0];
		} else {
			Annotation[][] parameterAnnotations = converterMethod.getParameterAnnotations();
			for (int i = 0; i < parameterAnnotations.length; i++) {
				for (int j = 0; j < parameterAnnotations[i].length; j++) {
					if (parameterAnnotations[i][j] instanceof Value) { // @Value
						// The key is built from the annotation type, not the parameter, so every
						// @Value parameter yields the same key; a second one hits the duplicate
						// check and throws, which allows at most one @Value per method.
						Key<?> valueKey = KeyGen.getKey(parameterAnnotations[i][j].annotationType());
						if (identifierParameters.contains(valueKey)) {
							throw new IllegalArgumentException(valueKey + "is not unique.");
						}
						identifierParameters.add(valueKey);
						convertedValueType = converterMethod.getGenericParameterTypes()[i];
					}
					if (parameterAnnotations[i][j] instanceof Identifier) {
						Identifier identifier = (Identifier) parameterAnnotations[i][j];
						String identifierName = identifier.value();
						// An @Identifier with an empty name is rejected outright; a name already
						// in the list, such as two parameters both named "max", throws as not
						// unique.
						if (StringUtil.isNotEmpty(identifierName)) {
							Key<?> identifierNameKey = KeyGen.getKey(identifierName);
							if (identifierParameters.contains(identifierNameKey)) {
								throw new IllegalArgumentException(identifierNameKey + "is not unique.");
							}
							identifierParameters.add(identifierNameKey);
						} else {
							throw new IllegalArgumentException("The name of Identification is not set to the parameter.");
						}
					}
				}
			}
			if (convertedValueType == null) {
				throw new IllegalArgumentException("There is no @Value annotation on the parameter of the covnerter method.");
			}
			// The @Value key is one entry of the list, so the identifier count must equal the
			// annotation's attribute count. Example: parameters (@Value String v,
			// @Identifier("min") int a, @Identifier("max") int b) give 3 keys; 3 - 1 = 2 matches
			// an annotation declaring two attributes, while one declaring three throws.
			if ((converterAnnotation.annotationType().getDeclaredMethods().length != identifierParameters.size() - 1)) {
				throw new IllegalArgumentException(
						"Attributes of converter annotation and parameter's attributes on a converter method must be same length.");
			}

		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("ConverterDef [attributeParameters=" + identifierParameters);
		sb.append(", convertedValueType=" + convertedValueType);
		sb.append(", converterAnnotation=" + converterAnnotation);
		sb.append(", converterClass=" + converterClass);
		sb.append(", converterMethod=" + converterMethod + "]");
		return sb.toString();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((convertedValueType == null) ? 0 : convertedValueType.hashCode());
		result = prime * result + ((converterAnnotation == null) ? 0 : converterAnnotation.hashCode());
		result = prime * result + ((converterClass == null) ? 0 : converterClass.hashCode());
		result = prime * result + ((converterMethod == null) ? 0 : converterMethod.hashCode());
		result = prime * result + ((identifierParameters == null) ? 0 : identifierParameters.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ConverterDef other = (ConverterDef) obj;
		if (convertedValueType == null) {
			if (other.convertedValueType != null)
				return false;
		} else if (!GenericClassType.getGenericClassType(convertedValueType).equals(GenericClassType.getGenericClassType(other.convertedValueType)))
			return false;
		if (converterAnnotation == null) {
			if (other.converterAnnotation != null)
				return false;
		} else if (!converterAnnotation.equals(other.converterAnnotation))
			return false;
		if (converterClass == null) {
			if (other.converterClass != null)
				return false;
		} else if (!converterClass.equals(other.converterClass))
			return false;
		if (converterMethod == null) {
			if (other.converterMethod != null)
				return false;
		} else if (!converterMethod.equals(other.converterMethod))
			return false;
		if (identifierParameters == null) {
			if (other.identifierParameters != null)
				return false;
		} else if (!Arrays.equals(identifierParameters.toArray(), other.identifierParameters.toArray()))
			return false;
		return true;
	}

}
