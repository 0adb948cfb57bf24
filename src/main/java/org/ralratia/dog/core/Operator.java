package org.ralratia.dog.core;

/**
 * Rules a binding declaration can apply to a field, from attaching an instance to excluding it.
 */
public enum Operator {

    /**
     * In this rule, a field is attached to another class instance.
     */
    BOUND,

    /**
     * In this rule, a field value is gotten from an object field.
     */
    FROM,

    /**
     * In this rule, a class instance is created and attached to the field.
     */
    BIND,

    /**
     * In this rule, no conversion is done.
     */
    CONVERTER_OFF,

    /**
     * In this rule, a field is excluded from this injection declaration. Any dependencies are not inject to the field.
     */
    EXCLUDE;
}
