package org.ralratia.dog.util;

import java.util.regex.Pattern;

/**
 * Regular expression helpers.
 */
public final class RegexpUtil {

    private RegexpUtil() {
    }

    /**
     * @return true when the whole input matches the regular expression
     */
    public static boolean matches(String input, String regexp) {
        return Pattern.matches(regexp, input);
    }

}
