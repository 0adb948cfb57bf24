/*
 * Records fluent binding declarations into per-class lists of configurations, keeping one map for
 * each bind mode. A caller opens a declaration with declareFor, then for each binding calls bound,
 * from, bind and optionally converterOff, and closes with end. Each step fills the pending
 * OverridableBindingConfig and appends its operator to syntaxList. The pending config is checked
 * and stored only when the next bound or end arrives. The narrow returned interfaces limit which
 * call may come next, while the shared fields allow only one open declaration at a time.
 */
package org.ralratia.dog.declare;

import static org.ralratia.common.util.ConditionUtil.isNotNull;
import static org.ralratia.common.util.ConditionUtil.isNull;
import static org.ralratia.common.util.ConditionUtil.verifyNotNull;
import static org.ralratia.common.util.ConditionUtil.verifyState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ralratia.common.Key;
import org.ralratia.common.KeyGen;
import org.ralratia.dog.BindMode;
import org.ralratia.dog.DefinitionException;
import org.ralratia.dog.bind.BindingConfiguration;
import org.ralratia.dog.bind.OverridableBindingConfig;
import org.ralratia.dog.core.ClassChecker;
import org.ralratia.dog.core.Configuration;
import org.ralratia.dog.core.Operator;
import org.ralratia.dog.core.Syntax;

public final class BindingDeclarator implements DeclarativeBindingDeclarator,
        BoundPointDeclarator, BridgeBindingDeclarator,
        BindPointDeclarator, ConverterFlagDeclarator,
        TerminativeBindingDeclarator {

    private static final String ERROR_ARGUMENT_IS_NULL = "The argument is null";
    private static final String ERROR_DOSE_NOT_START_DECLARATION
            = "Dose not start declaration.";

    /**
     * True between declareFor and end; every step except declareFor requires it, and declareFor
     * rejects it.
     */
    private boolean isDefining = false;

    /**
     * Key of the open declaration; together with currentBindMode it picks the list the pending
     * config is stored in.
     */
    private Key<?> currentDeclarationKey = null;
    /**
     * Binding being built; null until the first bound of a declaration and again after end.
     */
    private BindingConfiguration currentBindingConfig = null;

    private final Map<Key<?>, List<Configuration>> configurationsMap
            = new HashMap<Key<?>, List<Configuration>>();

    private final Map<Key<?>, List<Configuration>> configurationsForFieldNameMap
            = new HashMap<Key<?>, List<Configuration>>();

    /**
     * Operators since the last flush, e.g. [BOUND, FROM, BIND] for one binding.
     */
    private final List<Operator> syntaxList = new ArrayList<Operator>();

    private BindMode currentBindMode = null;

    @Override
    public BoundPointDeclarator declareFor(Class<?> target) {
        return declareFor(target, BindMode.DEFAULT);
    }

    @Override
    public BoundPointDeclarator declareFor(Class<?> target, BindMode bindMode) {

        if (isDefining) {
            throw new DefinitionException(
                    "The other definition is not complete.");
        }
        verifyNotNull(target, ERROR_ARGUMENT_IS_NULL);
        ClassChecker.checkClassType(target);

        return declareFor(KeyGen.getKey(target), bindMode);
    }

    /**
     * Creates an empty list under the key in the mode's map, so a second declareFor of the same
     * class and mode fails, while one class may still be declared once per mode.
     */
    private BoundPointDeclarator declareFor(Key<?> key, BindMode bindMode) {

        currentDeclarationKey = key;

        if ((bindMode == BindMode.DEFAULT ? configurationsMap : configurationsForFieldNameMap).containsKey(key)) {
            throw new DefinitionException(
                    "The same declaration has already existed.");
        }
        isDefining = true;

        List<Configuration> configurations
                = new ArrayList<Configuration>();

        switch (bindMode) {
        case DEFAULT:

            configurationsMap.put(key, configurations);
            break;

        case BY_FIELD_NAME:

            configurationsForFieldNameMap.put(key, configurations);
            break;
        }

        currentBindMode = bindMode;
        return this;
    }

    @Override
    public BridgeBindingDeclarator bound(String name) {
        checkState(isDefining, ERROR_DOSE_NOT_START_DECLARATION);
        verifyNotNull(name, ERROR_ARGUMENT_IS_NULL);

        // Flushes the previous binding first, so its syntax is checked before BOUND for the new
        // one is appended.
        putPreviousConfigurationIntoMap();
        currentBindingConfig = new OverridableBindingConfig();
        currentBindingConfig.setBoundName(name);

        syntaxList.add(Operator.BOUND);
        return this;
    }

    @Override
    public BindPointDeclarator from(Class<?> fromClass) {
        checkState(isDefining, ERROR_DOSE_NOT_START_DECLARATION);
        verifyNotNull(fromClass, ERROR_ARGUMENT_IS_NULL);
        ClassChecker.checkClassType(fromClass);
        // Fails if no bound call has started a binding since the declaration opened.
        confirmCurrentBindingConfigIsNotNull();

        currentBindingConfig.setInputClass(fromClass);

        syntaxList.add(Operator.FROM);
        return this;
    }

    @Override
    public ConverterFlagDeclarator bind(String name) {
        checkState(isDefining, ERROR_DOSE_NOT_START_DECLARATION);
        verifyNotNull(name, ERROR_ARGUMENT_IS_NULL);
        confirmCurrentBindingConfigIsNotNull();

        currentBindingConfig.setBindName(name);

        syntaxList.add(Operator.BIND);
        return this;
    }

    @Override
    public BoundPointDeclarator converterOff() {

        checkState(isDefining, ERROR_DOSE_NOT_START_DECLARATION);
        confirmCurrentBindingConfigIsNotNull();

        currentBindingConfig.setConverterOff(true);

        syntaxList.add(Operator.CONVERTER_OFF);
        return this;
    }

    @Override
    public DeclarativeBindingDeclarator end() {
        checkState(isDefining, ERROR_DOSE_NOT_START_DECLARATION);
        // Stores the last binding; a declaration with no bound call stores nothing and leaves its
        // list empty.
        putPreviousConfigurationIntoMap();

        currentDeclarationKey = null;
        currentBindingConfig = null;
        currentBindMode = null;

        isDefining = false;

        return this;
    }

    private void putPreviousConfigurationIntoMap() {
        if (isNotNull(currentBindingConfig)) {
            confirmSyntax();

            List<Configuration> configurations
                    = getConfigurations(currentDeclarationKey);
            verifyNotNull(configurations);

            // Duplicates are found with the config's equals, so two equal bindings in one
            // declaration are rejected.
            if (configurations.contains(currentBindingConfig)) {
                throw new DefinitionException(
                        "The Same definition has already existed.");
            }
            configurations.add(currentBindingConfig);
        }
    }

    private List<Configuration> getConfigurations(Key<?> key) {

        // Relies on currentBindMode, which is set only while a declaration is open.
        if (currentBindMode.equals(BindMode.DEFAULT)) {
            return configurationsMap.get(key);
        } else {
            return configurationsForFieldNameMap.get(key);
        }

    }

    /**
     * The parameter takes any condition, not only the field; the message goes to verifyState
     * wrapped in a DefinitionException.
     */
    private static void checkState(boolean isDefining, String message) {
        verifyState(isDefining, new DefinitionException(message));
    }

    private void confirmSyntax() {
        Operator[] operators
                = syntaxList.toArray(new Operator[syntaxList.size()]);

        verifyState(
                Syntax.checkSyntax(operators),
                new DefinitionException("Syntax error: "
                        + Arrays.toString(operators)
                        + " is illegal syntax.")
        );

        // Clearing here makes the next binding's operator sequence start empty.
        syntaxList.clear();
    }

    private void confirmCurrentBindingConfigIsNotNull() {
        if (isNull(currentBindingConfig)) {
            throw new DefinitionException("Encounters syntax error.");
        }
    }

    /**
     * Returns the live map, so later declarations appear in it and callers can modify it.
     */
    public Map<Key<?>, List<Configuration>> getConfigurationMap() {
        return configurationsMap;
    }

    public Map<Key<?>, List<Configuration>> getConfigurationsForFieldNameMap() {
        return configurationsForFieldNameMap;
    }
}
