/*
 * Marks a field or method for binding. Runtime retention lets reflection read it, and the optional
 * name gives the bind name.
 */
package org.ralratia.dog.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ ElementType.FIELD, ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
public @interface Bind {

    /**
     * Specifies the name of bind field name.
     * 
     */
    String name() default "";
}
