/*
 * Stand-in replacement for the org.ralratia.common library, written from its callers in this
 * project.
 */
package org.ralratia.common;

import java.lang.reflect.Type;

import org.ralratia.common.type.GenericClassType;

/**
 * Walks a class hierarchy: superclasses first, then interfaces, then the class itself.
 */
public abstract class AbstractClassAnalyzer<T> {

    /**
     * Analyzes the given class and its hierarchy.
     */
    protected abstract void scan(Class<T> clazz);

    /**
     * Reads the members declared by one class of the hierarchy.
     */
    protected abstract void createStructureInformation(Class<? super T> clazz);

    /**
     * Scans the superclass, then the interfaces, then the class itself. Stops at Object or null.
     */
    protected void recursiveClassScan(Class<? super T> clazz) {
        if (clazz == null || clazz == Object.class) {
            return;
        }
        Class<? super T> superClass = GenericClassType.getClassFromType(clazz.getGenericSuperclass());
        recursiveClassScan(superClass);
        scanInterfaces(clazz.getGenericInterfaces());
        createStructureInformation(clazz);
    }

    /**
     * Scans each interface as {@link #recursiveClassScan(Class)} does.
     */
    protected void scanInterfaces(Type[] interfaces) {
        for (Type type : interfaces) {
            Class<? super T> clazz = GenericClassType.getClassFromType(type);
            recursiveClassScan(clazz);
        }
    }

}
