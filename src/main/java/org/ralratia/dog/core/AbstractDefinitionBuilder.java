package org.ralratia.dog.core;

import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

import org.ralratia.common.AbstractClassAnalyzer;
import org.ralratia.common.type.GenericClassType;
import org.ralratia.common.util.StringUtil;
import org.ralratia.dog.util.RegexpUtil;

/**
 * @summary Abstract definition builder
 * 
 */
public abstract class AbstractDefinitionBuilder<T> extends AbstractClassAnalyzer<T> implements Builder {

    /**
     * This matches one character at a time in canonicalizeMethodName. Only ASCII capitals count.
     */
    private static final String UPPERCSE_ALL_ALPHABET = "[A-Z]";

    protected Class<T> target;
    protected final Definition<T> definition;

    public AbstractDefinitionBuilder(Class<T> target, Definition<T> definition) {
        this.target = target;
        this.definition = definition;
    }

    @Override
    public Builder build() {
        scan(target);
        return this;
    }

    /**
     * delegate from {@link #createAndStoreDefinition()}. <br>
     * you must implement like below.<pre><code>
     *<code>protected boolean isStoredDefinition() {</code>
     *<code>   return ObjectRepository.getInstance().CONTAINS(Key.CLASS, target);</code>
     *<code>}</code>
     * @return boolean
     */
    protected abstract boolean isStoredDefinition();

    /**
     * delegate from {@link #createAndStoreDefinition()}. <br>
     * you must implement like below.<pre><code>
     *<code>protected Definition<T> applyDefinition() {</code>
     *<code>    ObjectRepository.getInstance().PUT(Key.CLASS, this.target, this.definition);</code>
     *<code>    return this.definition;</code>
     *<code>}</code>
     * @return Definition<T>
     */
    protected abstract Definition<T> applyDefinition();

    /**
     * delegate from {@link #createAndStoreDefinition()}. <br>
     * you must implement like below.<pre><code>
     *<code>protected Definition<T> retrieveDefinition() {</code>
     *<code>    return (Definition<T>) ObjectRepository.getInstance().GET(Key.CLASS, this.target);</code>
     *<code>}</code>
     * @return Definition<T>
     */
    protected abstract Definition<T> retrieveDefinition();

    /**
     * Scanning happens only when nothing is stored yet; later calls return the stored definition.
     * isStoredDefinition, applyDefinition and retrieveDefinition must use the same key for this to
     * hold.
     */
    public Definition<T> createAndStoreDefinition() {
        if (!isStoredDefinition()) {
            build();
            applyDefinition();
            return this.definition;
        } else {
            return retrieveDefinition();
        }
    }

    public void setTarget(Class<T> target) {
        this.target = target;
    }

    /**
     * analyze marked point of target
     * @param clazz
     */
    @Override
    protected void scan(Class<T> clazz) {
        // super class
        Type superClass = clazz.getGenericSuperclass();
        // Superclasses are scanned before interfaces and before this class's own members.
        Class<? super T> classType = GenericClassType.getClassFromType(superClass);
        if (classType != null) {
            recursiveClassScan(classType);
        }

        // interfaces
        Type[] interfaces = clazz.getGenericInterfaces();
        scanInterfaces(interfaces);

        // scan
        createStructureInformation(clazz);
    }

    /**
     * create structure information
     * @param target
     */
    protected void createStructureInformation(Class<? super T> target) {
        // Only declared members are read, so private ones are included. Inherited ones come from
        // the superclass walk in scan.
        Field[] fields = target.getDeclaredFields();
        for (Field f : fields) {
            makeMarkedPoint(f);
        }
        Method[] methods = target.getDeclaredMethods();
        for (Method m : methods) {
            makeMarkedPoint(m);
        }
    }

    /**
     * make {@link MarkedPoint}.
     * @param member
     */
    public abstract void makeMarkedPoint(Member member);

    /**
     * make canonical method name.
     * this method can change lower-upper-lower case and so on.
     * don't delete, please.
     * @param keyName
     * @return canonicalized method name
     */
    protected static String canonicalizeMethodName(String keyName) {
        // The prefix is stripped by text alone: getName becomes Name and isOpen becomes Open.
        if (keyName.startsWith("get") || keyName.startsWith("set")) {
            keyName = keyName.substring(3, keyName.length());
        } else if (keyName.startsWith("is")) {
            keyName = keyName.substring(2, keyName.length());
        }
        // A bare "get", "set" or "is" leaves an empty name, which is returned unchanged.
        if (StringUtil.isEmpty(keyName)) {
            return keyName;
        }
        char[] ch = keyName.toCharArray();
        String fc = Character.toString(ch[0]);
        // The first letter is lowered only when a second character exists and is not a capital. So
        // Name becomes name, but URL and a single "X" stay as they are.
        if (RegexpUtil.matches(fc, UPPERCSE_ALL_ALPHABET) && ch.length > 1 && !RegexpUtil.matches(Character.toString(ch[1]), UPPERCSE_ALL_ALPHABET)) {
            fc = fc.toLowerCase();
            ch[0] = fc.charAt(0);
            keyName = new String(ch);
        }
        return keyName;
    }

}
