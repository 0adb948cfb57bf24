/*
 * Holds converter methods that rewrite a string with a regular expression, compiling the pattern
 * with the given flags on each call.
 */
package org.ralratia.dog.converter;

import java.util.regex.Pattern;

import org.ralratia.common.annotation.Identifier;
import org.ralratia.common.annotation.Value;

/**
 * @summary regexp converter
 * 
 */
public final class RegexpConverter {

    @ConverterIdentifier(ReplaceAll.class)
    public String replaceAll(@Value String value, @Identifier("regexp") String regexp,
            @Identifier("replacement") String replacement, @Identifier("flags") int flags) {
        // Replaces every match; $n in the replacement refers to group n, and a null value throws
        // NullPointerException from matcher.
        return Pattern.compile(regexp, flags).matcher(value).replaceAll(replacement);
    }

    @ConverterIdentifier(ReplaceFirst.class)
    public String replaceFirst(@Value String value, @Identifier("regexp") String regexp,
            @Identifier("replacement") String replacement, @Identifier("flags") int flags) {
        // Replaces only the first match.
        return Pattern.compile(regexp, flags).matcher(value).replaceFirst(replacement);
    }

}
