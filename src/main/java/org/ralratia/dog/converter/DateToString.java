/*
 * Marks a field or method for Date to String conversion; its ConverterIdentifier points to
 * DateConverter, whose dateToString method points back to this annotation.
 */
package org.ralratia.dog.converter;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @summary Date to String converter annotation
 * 
 */
@Documented
@ConverterIdentifier(DateConverter.class)
@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface DateToString {

    String pattern() default "yyyy/MM/dd HH:mm:ss.SSS";

}
