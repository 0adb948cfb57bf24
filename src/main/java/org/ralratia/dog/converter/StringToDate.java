/*
 * Marks a field or method for String to Date conversion through DateConverter.stringToDate, which
 * receives this pattern under identifier "pattern".
 */
package org.ralratia.dog.converter;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @summary String to Date converter annotation
 * 
 */
@Documented
@ConverterIdentifier(DateConverter.class)
@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface StringToDate {

    String pattern() default "";

}
