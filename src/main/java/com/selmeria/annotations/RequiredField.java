package com.selmeria.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation class used to mark and configure a required form field
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface RequiredField {

	int minItems() default 0;

	boolean satisfiedByBoolean() default true;

	String[] satisfiedByStrings() default {""};

	String group() default "";

	/**
	 * The dependency is named by a String. Its type defaults to String.class when not given.
	 */
	String dependsOn() default "";
	Class dependencyType() default String.class;

}
