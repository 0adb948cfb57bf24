/*
 * Builds objects by injecting dependencies into a target instance or into a new instance of a
 * target class, driven by binding declarations read from Config objects. Configurations are kept
 * in two static ThreadLocal maps keyed by class key: one for ordinary bindings and one for
 * bindings by actual field name. The constructor and replaceConfig fill these maps through
 * setupConfig and registerConfiguration. Every bind and getInstance call validates its arguments,
 * picks one of four binder builders, and runs the resulting InternalCallableBinder. Because the
 * maps are per thread, configurations registered on one thread are not seen by binding calls made
 * on another.
 */
package org.ralratia.dog.core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ralratia.common.Key;
import org.ralratia.common.KeyGen;
import org.ralratia.common.Reaper;
import org.ralratia.common.type.PrimitiveWrapperTypes;
import org.ralratia.common.util.ConditionUtil;
import org.ralratia.dog.Config;
import org.ralratia.dog.Director;
import org.ralratia.dog.bind.ActualFieldNameBinderBuilder;
import org.ralratia.dog.bind.ActualFieldNameMapBinderBuilder;
import org.ralratia.dog.bind.InstanceBinderBuilder;
import org.ralratia.dog.bind.InternalCallableBinder;
import org.ralratia.dog.bind.MapBinderBuilder;

/**
 * This class makes dependencies between instances. And constitutes the object by injecting dependencies and returns it.
 */
public final class DirectorImpl implements Director {

    /**
     * Configurations for ordinary bindings, keyed by the class key of the target. The field is
     * static, so all DirectorImpl instances on one thread share a single map.
     */
    private static final ThreadLocal<Map<Key<?>, List<Configuration>>> LOCAL_CONFIGURATIONS =
            new ThreadLocal<Map<Key<?>, List<Configuration>>>() {
                // Runs on a thread's first get, and again after remove, so a lookup never sees a
                // missing map, only an empty one.
                @Override
                protected synchronized Map<Key<?>, List<Configuration>> initialValue() {
                    return new HashMap<Key<?>, List<Configuration>>();
                }
            };
    /**
     * Configurations for bindings by actual field name. This map is kept apart from the ordinary
     * one, so the same class key can hold entries in both without counting as a duplicate.
     */
    private static final ThreadLocal<Map<Key<?>, List<Configuration>>> LOCAL_CONFIGURATIONS_FOR_FIELD_NAME_BINDINGS =
            new ThreadLocal<Map<Key<?>, List<Configuration>>>() {
                @Override
                protected synchronized Map<Key<?>, List<Configuration>> initialValue() {
                    return new HashMap<Key<?>, List<Configuration>>();
                }
            };

    /**
     * Creates an instance. It can set one or more configurations injecting the dependencies.
     * @param configs configurations injecting the dependencies
     */
    public DirectorImpl(Config... configs) {
        //Init ThreadLocal variables
        LOCAL_CONFIGURATIONS.remove();
        // Because both maps are static per thread, clearing them here discards whatever an earlier
        // DirectorImpl or replaceConfig registered on this thread.
        LOCAL_CONFIGURATIONS_FOR_FIELD_NAME_BINDINGS.remove();

        // With null or zero configs, both maps stay empty and Reaper.execute is not run.
        if (ConditionUtil.isNotNull(configs) && configs.length > 0) {
            initialize(configs);
        }
    }

    /**
     * Registers in INITIALIZING mode, so a class key defined by two configs throws
     * IllegalArgumentException, even when both configs come from this same call.
     */
    private void initialize(Config... configs) {
        Map<Key<?>, List<Configuration>> localConfigurations = LOCAL_CONFIGURATIONS.get();
        Map<Key<?>, List<Configuration>> localConfigForFieldNameBindings =
                LOCAL_CONFIGURATIONS_FOR_FIELD_NAME_BINDINGS.get();

        //Create a set of configurations and register them.
        setupConfig(localConfigurations, localConfigForFieldNameBindings, Occasion.INITIALIZING, configs);

        //Overwrite ThreadLocal variables
        LOCAL_CONFIGURATIONS.set(localConfigurations);
        LOCAL_CONFIGURATIONS_FOR_FIELD_NAME_BINDINGS.set(localConfigForFieldNameBindings);

        //Execute cleanup
        Reaper.execute();
    }

    /**
     * Selects how registerConfiguration treats a key that is already present: reject it, or
     * overwrite it.
     */
    private static enum Occasion {
        INITIALIZING, REPLACING;
    }

    /**
     * Each config is made before its declarator's maps are read. The configs are processed in
     * argument order, and each one fills both maps before the next config starts.
     */
    private static void setupConfig(Map<Key<?>, List<Configuration>> localConfigurations,
            Map<Key<?>, List<Configuration>> localConfigForFieldNameBindings, Occasion occasion, Config... configs) {
        //Register definitions
        for (Config config : configs) {
            //configure
            config.make();

            Map<Key<?>, List<Configuration>> configurationsMap = config.getBindingDeclarator()
                    .getConfigurationMap();

            //Register a configuration
            registerConfiguration(localConfigurations, configurationsMap, occasion);

            Map<Key<?>, List<Configuration>> configurationsForFieldNameMap = config.getBindingDeclarator()
                    .getConfigurationsForFieldNameMap();

            //Register a configuration for the binding to actual field name
            registerConfiguration(localConfigForFieldNameBindings, configurationsForFieldNameMap, occasion);
        }
    }

    /**
     * Copies the non-empty lists from one declarator map into a thread-local map. For example,
     * with A already registered, an incoming {A:[c1], B:[]} throws in INITIALIZING mode, while in
     * REPLACING mode A becomes [c1] and B is ignored.
     */
    private static void registerConfiguration(Map<Key<?>, List<Configuration>> localConfigurations,
            Map<Key<?>, List<Configuration>> definedConfigurations, Occasion occasion) {
        for (Map.Entry<Key<?>, List<Configuration>> entry : definedConfigurations.entrySet()) {
            Key<?> defKey = entry.getKey();
            List<Configuration> configurations = entry.getValue();
            // Empty lists are skipped, so an empty list can neither cause a duplicate error nor
            // clear an existing entry when replacing.
            if (configurations.size() > 0) {
                switch (occasion) {
                case INITIALIZING:
                    // Entries put before the duplicate was found stay in the map after the
                    // exception.
                    if (!localConfigurations.containsKey(defKey)) {
                        localConfigurations.put(defKey, configurations);
                    } else {
                        //The same key already exists
                        throw new IllegalArgumentException("The definition related to "
                                + defKey.toString() + " has already existed.");
                    }
                    break;
                case REPLACING:
                    // Overwrites the whole list for this key. Keys that the new configs do not
                    // mention keep their earlier lists.
                    localConfigurations.put(defKey, configurations);
                    break;
                default:
                    // Only reached if Occasion gains a constant that this switch does not handle.
                    throw new IllegalArgumentException("Unexpected occasion");
                }
            }
        }
    }

    /**
     * Binds into the given instance using the ordinary configurations registered for the target's
     * runtime class, then returns this Director for chaining.
     */
    @Override
    public <T, K> Director bind(T target, @SuppressWarnings("unchecked") K... inputs) {
        // Primitive and wrapper targets are skipped silently. No validation or binding is done,
        // and the call still returns this.
        if (!PrimitiveWrapperTypes.isPrimitiveOrWrapperType(target.getClass())) {
            validateTargetAndInputs(target, inputs);

            //The binder is created for binding.
            InternalCallableBinder callableBinder = getBinder(target, inputs);

            //Do binding
            callableBinder.callableBind();
        }
        return this;
    }

    /**
     * The map variant builds its binder from the map alone and does not consult the thread-local
     * configurations.
     */
    @Override
    public <T> Director bind(T target, Map<String, ?> inputs) {
        if (!PrimitiveWrapperTypes.isPrimitiveOrWrapperType(target.getClass())) {
            validateTargetAndInputs(target, inputs);

            //The binder is created for binding.
            InternalCallableBinder callableBinder = getMapBinder(target, inputs);

            //Do binding
            callableBinder.callableBind();
        }
        return this;
    }

    /**
     * Same flow as bind, but it reads the field-name configurations and uses the actual-field-name
     * binder.
     */
    @Override
    public <T, K> Director bindByFieldName(T target, @SuppressWarnings("unchecked") K... inputs) {
        if (!PrimitiveWrapperTypes.isPrimitiveOrWrapperType(target.getClass())) {
            validateTargetAndInputs(target, inputs);

            //The binder is created for binding.
            InternalCallableBinder callableBinder = getActualFieldNameBinder(target, inputs);

            //Do binding
            callableBinder.callableBind();
        }
        return this;
    }

    @Override
    public <T> Director bindByFieldName(T target, Map<String, ?> inputs) {
        if (!PrimitiveWrapperTypes.isPrimitiveOrWrapperType(target.getClass())) {
            validateTargetAndInputs(target, inputs);

            //The binder is created for binding.
            InternalCallableBinder callableBinder = getActualFieldNameMapBinder(target, inputs);

            //Do binding
            callableBinder.callableBind();
        }
        return this;
    }

    /**
     * Returns whatever callableBind yields for the given target instead of returning this
     * Director.
     */
    @Override
    public <T, K> T getInstance(T target, @SuppressWarnings("unchecked") K... inputs) {
        if (!PrimitiveWrapperTypes.isPrimitiveOrWrapperType(target.getClass())) {
            validateTargetAndInputs(target, inputs);

            //The binder is created for binding.
            InternalCallableBinder callableBinder = getBinder(target, inputs);

            //Do binding
            return callableBinder.callableBind();
        } else {
            // A primitive or wrapper target comes back unchanged, unlike the Class overloads,
            // which throw.
            return target;
        }
    }

    @Override
    public <T> T getInstance(T target, Map<String, ?> inputs) {
        if (!PrimitiveWrapperTypes.isPrimitiveOrWrapperType(target.getClass())) {
            validateTargetAndInputs(target, inputs);

            //The binder is created for binding.
            InternalCallableBinder callableBinder = getMapBinder(target, inputs);

            //Do binding
            return callableBinder.callableBind();
        } else {
            return target;
        }
    }

    @Override
    public <T, K> T getInstanceByFieldNameBind(T target, @SuppressWarnings("unchecked") K... inputs) {
        if (!PrimitiveWrapperTypes.isPrimitiveOrWrapperType(target.getClass())) {
            validateTargetAndInputs(target, inputs);

            //The binder is created for binding.
            InternalCallableBinder callableBinder = getActualFieldNameBinder(target, inputs);

            //Do binding
            return callableBinder.callableBind();
        } else {
            return target;
        }
    }

    @Override
    public <T> T getInstanceByFieldNameBind(T target, Map<String, ?> inputs) {
        if (!PrimitiveWrapperTypes.isPrimitiveOrWrapperType(target.getClass())) {
            validateTargetAndInputs(target, inputs);

            //The binder is created for binding.
            InternalCallableBinder callableBinder = getActualFieldNameMapBinder(target, inputs);

            //Do binding
            return callableBinder.callableBind();
        } else {
            return target;
        }
    }

    /**
     * Creates the instance with ObjectFactory first, so validation runs against the class, while
     * the configuration lookup uses the new instance's class.
     */
    @Override
    public <T, K> T getInstance(Class<T> target, @SuppressWarnings("unchecked") K... inputs) {
        if (!PrimitiveWrapperTypes.isPrimitiveOrWrapperType(target)) {
            validateTargetAndInputs(target, inputs);

            //Generate instance from the class instance
            T instance = ObjectFactory.newInstance(target);

            //The binder is created for binding.
            InternalCallableBinder callableBinder = getBinder(instance, inputs);

            //Do binding
            return callableBinder.callableBind();
        } else {
            // A Class target cannot fall back to returning itself, so primitive and wrapper
            // classes are rejected with an exception.
            throw new IllegalArgumentException(
                    "The target argument is primitive or wrapper type. Can not bind dependencies to "
                            + target.getName());
        }
    }

    @Override
    public <T> T getInstance(Class<T> target, Map<String, ?> inputs) {
        if (!PrimitiveWrapperTypes.isPrimitiveOrWrapperType(target)) {
            validateTargetAndInputs(target, inputs);

            //Generate instance from the class instance
            T instance = ObjectFactory.newInstance(target);

            //The binder is created for binding.
            InternalCallableBinder callableBinder = getMapBinder(instance, inputs);

            //Do binding
            return callableBinder.callableBind();
        } else {
            throw new IllegalArgumentException(
                    "The target argument is primitive or wrapper type. Can not bind dependencies to "
                            + target.getName());
        }
    }

    /**
     * Instantiates the class, then binds with the field-name configurations for the created
     * instance's class.
     */
    @Override
    public <T, K> T getInstanceByFieldNameBind(Class<T> target, @SuppressWarnings("unchecked") K... inputs) {
        if (!PrimitiveWrapperTypes.isPrimitiveOrWrapperType(target)) {
            validateTargetAndInputs(target, inputs);

            //Generate instance from the class instance
            T instance = ObjectFactory.newInstance(target);

            //The binder is created for binding.
            InternalCallableBinder callableBinder = getActualFieldNameBinder(instance, inputs);

            //Do binding
            return callableBinder.callableBind();
        } else {
            throw new IllegalArgumentException(
                    "The target argument is primitive or wrapper type. Can not bind dependencies to "
                            + target.getName());
        }
    }

    /**
     * Instantiates the class, then binds from the map by actual field name. No thread-local
     * configuration is read.
     */
    @Override
    public <T> T getInstanceByFieldNameBind(Class<T> target, Map<String, ?> inputs) {
        if (!PrimitiveWrapperTypes.isPrimitiveOrWrapperType(target)) {
            validateTargetAndInputs(target, inputs);

            //Generate instance from the class instance
            T instance = ObjectFactory.newInstance(target);

            //The binder is created for binding.
            InternalCallableBinder callableBinder = getActualFieldNameMapBinder(instance, inputs);

            //Do binding
            return callableBinder.callableBind();
        } else {
            throw new IllegalArgumentException(
                    "The target argument is primitive or wrapper type. Can not bind dependencies to "
                            + target.getName());
        }
    }

    /**
     * Clears both maps for the current thread only. The next lookup gets fresh empty maps from
     * initialValue.
     */
    @Override
    public Director removeAllConfig() {
        //Clear the ThreadLocal variables
        LOCAL_CONFIGURATIONS.remove();
        LOCAL_CONFIGURATIONS_FOR_FIELD_NAME_BINDINGS.remove();

        return this;
    }

    /**
     * Registers in REPLACING mode, so duplicates overwrite instead of throwing. This works even on
     * a thread with no earlier configs, because get supplies an empty map. Unlike initialize, it
     * does not call Reaper.execute.
     */
    @Override
    public Director replaceConfig(Config... configs) {
        Map<Key<?>, List<Configuration>> localConfigurations = LOCAL_CONFIGURATIONS.get();
        Map<Key<?>, List<Configuration>> localConfigForFieldNameBindings =
                LOCAL_CONFIGURATIONS_FOR_FIELD_NAME_BINDINGS.get();

        //Create configurations and register them.
        setupConfig(localConfigurations, localConfigForFieldNameBindings, Occasion.REPLACING, configs);

        //Overwrite ThreadLocal variables
        LOCAL_CONFIGURATIONS.set(localConfigurations);
        LOCAL_CONFIGURATIONS_FOR_FIELD_NAME_BINDINGS.set(localConfigForFieldNameBindings);
        return this;
    }

    /**
     * Looks up the configuration list, builds an InstanceBinder from it, and asks that binder for
     * the callable that performs the injection.
     */
    private <T, K> InternalCallableBinder getBinder(T target, K... inputs) {
        // Null when no configuration was registered for this class on the current thread; that
        // null is handed to the builder as is.
        List<Configuration> configurations = getLocalConfigurations(target);
        InstanceBinderBuilder<T, K> builder = new InstanceBinderBuilder<T, K>(configurations, target, inputs);
        builder.build();
        return builder.getInstanceBinder().getCallableBinder(target, inputs);
    }

    private <T, K> InternalCallableBinder getActualFieldNameBinder(T target, K... inputs) {
        List<Configuration> configurations = getLocalConfigurationForFieldNameBindings(target);
        ActualFieldNameBinderBuilder<T, K> builder =
                new ActualFieldNameBinderBuilder<T, K>(configurations, target, inputs);
        builder.build();
        return builder.getInstanceBinder().getCallableBinder(target, inputs);
    }

    /**
     * Needs only the target and the map; no registered configuration takes part.
     */
    private <T> InternalCallableBinder getMapBinder(T target, Map<String, ?> inputs) {
        MapBinderBuilder<T> builder = new MapBinderBuilder<T>(target, inputs);
        builder.build();
        return builder.getMapBinder().getCallableBinder(target, inputs);
    }

    private <T> InternalCallableBinder getActualFieldNameMapBinder(T target, Map<String, ?> inputs) {
        ActualFieldNameMapBinderBuilder<T> builder = new ActualFieldNameMapBinderBuilder<T>(target, inputs);
        builder.build();
        return builder.getMapBinder().getCallableBinder(target, inputs);
    }

    /**
     * The key comes from the target's runtime class, so only a class registered exactly under that
     * key finds a list.
     */
    private <T> List<Configuration> getLocalConfigurations(T target) {
        Key<?> key = KeyGen.getKey(target.getClass());
        return LOCAL_CONFIGURATIONS.get().get(key);
    }

    private <T> List<Configuration> getLocalConfigurationForFieldNameBindings(T target) {
        Key<?> key = KeyGen.getKey(target.getClass());
        return LOCAL_CONFIGURATIONS_FOR_FIELD_NAME_BINDINGS.get().get(key);
    }

    /**
     * Null checks come first, then the target type check, then a type check of each input. An
     * empty vararg list is rejected in the last step.
     */
    private static <T, K> void validateTargetAndInputs(T target, K... inputs) {
        checkNotNull(target, inputs);
        ClassChecker.checkInstanceType(target);
        checkInputInstanceTypes(inputs);
    }

    /**
     * Only the map reference is checked for null. Its keys and values pass without any type check.
     */
    private static <T, K> void validateTargetAndInputs(T target, Map<String, ?> inputs) {
        checkNotNull(target, inputs);
        ClassChecker.checkInstanceType(target);
    }

    /**
     * Same as the instance version, except the target is checked as a class type instead of as an
     * instance.
     */
    private static <T, K> void validateTargetAndInputs(Class<T> target, K... inputs) {
        checkNotNull(target, inputs);
        ClassChecker.checkClassType(target);
        checkInputInstanceTypes(inputs);
    }

    private static <T, K> void validateTargetAndInputs(Class<T> target, Map<String, ?> inputs) {
        checkNotNull(target, inputs);
        ClassChecker.checkClassType(target);
    }

    /**
     * Each vararg element must be non-null. The first null input stops validation with the shared
     * message.
     */
    private static <T, K> void checkNotNull(T target, K... inputs) {
        ConditionUtil.verifyNotNull(target, "The target instance is null.");
        for (K input : inputs) {
            ConditionUtil.verifyNotNull(input, "One of the input instances is null.");
        }
    }

    private static <T, K> void checkNotNull(T target, Map<String, ?> input) {
        ConditionUtil.verifyNotNull(target, "The target instance is null.");
        ConditionUtil.verifyNotNull(input, "The map type input is null.");
    }

    /**
     * At least one input is required. For example, getInstance(Foo.class) with no inputs throws
     * IllegalArgumentException here.
     */
    private static void checkInputInstanceTypes(Object... inputs) {
        if (ConditionUtil.isNotNull(inputs) && inputs.length > 0) {
            for (Object input : inputs) {
                ClassChecker.checkInstanceType(input);
            }
        } else {
            throw new IllegalArgumentException(
                    "The input objects must need at least one instance.");
        }
    }
}
