package org.ralratia.dog.bind;

import java.util.List;

import org.ralratia.common.KeyGen;
import org.ralratia.dog.core.Configuration;

/**
 * The builder building the binder having Java field instance.
 * 
 * 
 * <T> The type of target object
 * <K> The type of input object
 */
public class ActualFieldNameBinderBuilder<T, K> extends AbstractBinderBuilder<T, K> {

    /**
     * The binder is keyed by the target's runtime class. A null target throws NullPointerException
     * before the super constructor runs.
     */
    public ActualFieldNameBinderBuilder(List<Configuration> configurations, T target, K... inputs) {
        super(configurations,
                new InstanceBinderImpl<>(KeyGen.getKey(target.getClass()), target.getClass()), target, inputs);
    }

    /**
     * Supplies the field-name variants of the target and input definition builders.
     */
    public AbstractTargetDefinitionBuilder<T> getTargetDefinitionBuilder(Class<?> type) {
        return new TargetFieldNameDefinitionBuilder<>((Class<T>) type);
    }

    public AbstractInputDefinitionBuilder<K> getInputDefinitionBuilder(Class<?> type) {
        return new InputActualFieldNameDefinitionBuilder<>((Class<K>) type);
    }

}
