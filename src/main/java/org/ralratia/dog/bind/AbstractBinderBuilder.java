package org.ralratia.dog.bind;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ralratia.common.Key;
import org.ralratia.common.KeyGen;
import org.ralratia.common.type.PrimitiveWrapperTypes;
import org.ralratia.dog.core.Builder;
import org.ralratia.dog.core.Configuration;
import org.ralratia.dog.core.Definition;

/**
 * Builds the target definition and one definition per non-primitive input. It then hands them to
 * an InstanceBinderProducer, which validates them and composes the binder.
 */
abstract class AbstractBinderBuilder<T, K> implements Builder,
        DefinitionBuilder {

    protected InstanceBinder<T, K> instanceBinder;

    /** The configurations enabled the bind operation to use the rule in addition. */
    protected final List<Configuration> configurations;

    /** The builder building the target instance definition. */
    protected final ClassBuilder<T> targetBuilder;

    /** The list of builders building the input instance definitions. */
    protected final List<ClassBuilder<K>> inputBuilders;

    public AbstractBinderBuilder(List<Configuration> configurations,
            InstanceBinder<T, K> instanceBinder, T target, K... inputs) {
        super();

        // The abstract method generates each class definition class
        // builder by the bind operation method type.
        this.targetBuilder = new TargetClassBuilder<>(target, this);
        // The class builders receive this object before configurations and instanceBinder are
        // assigned, so their constructors must not read those fields.
        this.inputBuilders = createInputClasBuilder(inputs);

        this.configurations = configurations;
        this.instanceBinder = instanceBinder;
    }

    ////////////////////////////////////////////////////////////////
    // Creation the builder of class definition for bind operation.
    ////////////////////////////////////////////////////////////////
    /**
     * Generates the builder of class definition for bind operation only
     * Java class for input object. Also, discards the data object.
     * Also, if a data object sends as input newInstance,
     * this cannot be a target for bind operation.
     * 
     * @param inputs
     * @return The list of input class definition builder for bind operation.
     */
    private List<ClassBuilder<K>> createInputClasBuilder(K... inputs) {
        List<ClassBuilder<K>> inputBuilders = new ArrayList<ClassBuilder<K>>();
        // Inputs must be non-null: a null element throws NullPointerException at getClass.
        for (K input : inputs) {
            @SuppressWarnings("unchecked")
            Class<K> inputClass = (Class<K>) input.getClass();

            // Should not bind the object for the primitive type.
            //
            // int, Integer => 5
            // float, Float => 10.1f
            // String => "DataObject"
            //
            if (!PrimitiveWrapperTypes.isPrimitiveOrWrapperType(inputClass)) {

                // Creates the builder for the real input object.
                ClassBuilder<K> inputBuilder = new InputClassBuilder<>(input, this);
                inputBuilders.add(inputBuilder);
            }
        }
        return inputBuilders;
    }

    public InstanceBinder<T, K> getInstanceBinder() {
        return instanceBinder;
    }

    /**
     * Builds both the target definition and the input definition recursively.
     * Also, it creates instance binder instance.
     * 
     * @return The instance for builder.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public Builder build() {

        // Create the definitions of input fields of the target object.
        Map<Key<?>, Definition<K>> inputDefinitions = getInputDefinitions();

        // Creates the definition of target object.
        targetBuilder.build();
        Definition<T> targetDefinition = targetBuilder.getDefinition();

        // Solve the relationships between target and input and compose them.
        BinderProducer binderProducer = new InstanceBinderProducer<>(
                targetDefinition, inputDefinitions, configurations,
                (InstanceBinderImpl) instanceBinder);
        // Validation runs at build time, so a bad definition fails here rather than during a later
        // bind.
        binderProducer.validateAndComposeBinder();

        // The producer's binder replaces the one given to the constructor.
        instanceBinder = (InstanceBinder<T, K>) binderProducer.getBinder();

        return this;
    }

    private Map<Key<?>, Definition<K>> getInputDefinitions() {
        // The map of input definitions to run in the later time.
        Map<Key<?>, Definition<K>> definitions = new HashMap<Key<?>, Definition<K>>();

        for (ClassBuilder<K> builder : inputBuilders) {
            // build must run before getDefinition returns the definition.
            builder.build();

            Key<?> key = KeyGen.getKey(builder.getType());
            Definition<K> definition = builder.getDefinition();
            // Keyed by input class, so two inputs of the same class leave only the last one's
            // definition.
            definitions.put(key, definition);
        }

        return definitions;
    }

}
