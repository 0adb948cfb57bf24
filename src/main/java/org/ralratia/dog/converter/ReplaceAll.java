/*
 * Marks a field or method for a regexp replace-all on a String, handled by RegexpConverter, with
 * regexp, replacement and flags as attributes that default to empty strings and 0.
 */
package org.ralratia.dog.converter;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @summary String regexp replaceAll apply.
 * 
 */
@Documented
@ConverterIdentifier(RegexpConverter.class)
@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ReplaceAll {

    String regexp() default "";

    String replacement() default "";

    int flags() default 0;

}
