package org.ralratia.dog.core;

import java.util.Arrays;

/**
 * The operator orders a binding declaration may take.
 */
public final class Syntax {

    private static final Operator[][] LEGAL_SYNTAXES = {
        { Operator.BOUND, Operator.FROM },
        { Operator.BOUND, Operator.FROM, Operator.BIND },
        { Operator.BOUND, Operator.FROM, Operator.BIND, Operator.CONVERTER_OFF },
    };

    private Syntax() {
    }

    /**
     * @return true for BOUND FROM, BOUND FROM BIND and BOUND FROM BIND CONVERTER_OFF
     */
    public static boolean checkSyntax(Operator[] operators) {
        for (Operator[] syntax : LEGAL_SYNTAXES) {
            if (Arrays.equals(syntax, operators)) {
                return true;
            }
        }
        return false;
    }

}
