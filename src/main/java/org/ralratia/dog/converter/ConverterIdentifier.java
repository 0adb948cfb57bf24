package org.ralratia.dog.converter;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @summary this annotation should be put on converter annotation like below.<pre><code>
 *<code>@ConverterIdentifier(RegexpConverter.class)</code>
 *<code>@Target({ElementType.FIELD, ElementType.METHOD})</code>
 *<code>@Retention(RetentionPolicy.RUNTIME)</code>
 *public ReplaceAll { 
 *  String regexp() default "";
 *  String replacement() default "";
 *  int flags() default 0;
 * 
 */
@Documented
@Target({ElementType.ANNOTATION_TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ConverterIdentifier {

    /**
     *
     * @return converter
     */
    Class<?> value();

}
