package org.ralratia.dog.bind;

/**
 * The context identifies the target marked point and the matching input marked point. The input is
 * the object the value is read from. A null return is a legal value here.
 */
public interface BindingFactory {

    /**
     * In the process of creating the field or method having annotation on target object
     * getting the values from input object.
     * 
     * <pre>
     * Illustrates what kind of value can be assigned to a target field if the following target field conditions.
     * 
     *   name = org.ralratia.common.Key<?> 'StringValue' ->
     *        -> field name = name / field type = org.ralratia.common.Key<?>
     *   version = Key<?> 2 ->
     *        -> field name = version / field type = Key<?>
     *   aliasKeys = List<Key<?>> {'maru-dog', 'script-java'} ->
     *        -> field name = aliasKeys / field type = List
     * </pre>
     * 
     * @param context
     * @param input
     * @return the object instance having the value passed from the source object according to
     *         the definition extracted from target field and the source field.
     */
    <K> Object get(BindingContext context, K input);

}
