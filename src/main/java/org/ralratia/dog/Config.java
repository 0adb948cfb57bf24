package org.ralratia.dog;

import org.ralratia.dog.declare.BindingDeclarator;

/**
 * Declares bindings that override the annotations. A subclass declares them in {@link #make()}
 * through {@link #getBindingDeclarator()}, for example
 * <pre>
 * getBindingDeclarator().declareFor(Target.class).bound("total").from(Order.class).bind("sum").end();
 * </pre>
 */
public abstract class Config {

    private final BindingDeclarator bindingDeclarator = new BindingDeclarator();

    /**
     * Declares the bindings. The director calls it once for each config it is given.
     */
    public abstract void make();

    /**
     * @return the declarator of this config, which holds what {@link #make()} declared
     */
    public BindingDeclarator getBindingDeclarator() {
        return bindingDeclarator;
    }

}
