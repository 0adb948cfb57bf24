package org.ralratia.dog;

import java.util.Map;

/**
 * Binds input objects into a target. Each bind method returns a Director so calls can be chained.
 * Each getInstance method returns the target itself, or for the Class overloads a new instance.
 * Inputs come either as varargs objects or as a map keyed by name.
 */
public interface Director {

    /**
     * Suppose the many class instances input.
     * 
     * @param target the object which will input the other instances object
     * @param inputs the many object to provide the one object for input parameter
     * @return the director for cascading
     */
    <T, K> Director bind(T target, K... inputs);

    <T> Director bind(T target, Map<String, ?> inputs);

    <T, K> Director bindByFieldName(T target, K... inputs);

    <T> Director bindByFieldName(T target, Map<String, ?> inputs);

    /**
     * Suppose the many class instances input.
     * 
     * @param target the object which will input the other instances object
     * @param inputs the many object to provide the one object for input parameter
     */
    <T, K> T getInstance(T target, K... inputs);

    <T> T getInstance(T target, Map<String, ?> inputs);

    <T, K> T getInstanceByFieldNameBind(T target, K... inputs);

    <T> T getInstanceByFieldNameBind(T target, Map<String, ?> inputs);

    <T, K> T getInstance(Class<T> targetClass, K... inputs);

    <T> T getInstance(Class<T> targetClass, Map<String, ?> inputs);

    /**
     * 
     * @param targetClass
     * @param inputs
     * @return T the new instance
     */
    <T, K> T getInstanceByFieldNameBind(Class<T> targetClass, K... inputs);

    <T> T getInstanceByFieldNameBind(Class<T> targetClass, Map<String, ?> inputs);

    /**
     * Both configuration methods return a Director so they can be chained with bind calls.
     */
    Director removeAllConfig();

    Director replaceConfig(Config... additionalConfigs);

}
