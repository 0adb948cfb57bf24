package org.ralratia.dog.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Converts between dates and strings with {@link SimpleDateFormat} patterns. Null converts to null.
 */
public final class DateUtil {

    private DateUtil() {
    }

    /**
     * @throws IllegalArgumentException when the string does not match the pattern
     */
    public static Date s2dConvert(String date, String pattern) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern).parse(date);
        } catch (ParseException e) {
            throw new IllegalArgumentException("[" + date + "] does not match the pattern [" + pattern + "].", e);
        }
    }

    public static String d2sConvert(Date date, String pattern) {
        return date == null ? null : new SimpleDateFormat(pattern).format(date);
    }

}
