/*
 * Unchecked exception for an invalid binding definition, such as a converter method that is
 * missing, duplicated, returns void or takes the wrong number of parameters.
 */
package org.ralratia.dog;

public class DefinitionException extends RuntimeException {
    private static final long serialVersionUID = 6737393273476560278L;

    public DefinitionException() {
    }

    public DefinitionException(Throwable t) {
        super(t);
    }

    public DefinitionException(String message) {
        super(message);
    }

    public DefinitionException(String message, Throwable t) {
        super(message, t);
    }

}
