/*
 * Supplies the methods named by the StringToDate and DateToString annotations; each passes the
 * @Value argument and the pattern bound under identifier "pattern" to DateUtil.
 */
package org.ralratia.dog.converter;

import java.util.Date;

import org.ralratia.common.annotation.Identifier;
import org.ralratia.common.annotation.Value;
import org.ralratia.dog.util.DateUtil;

/**
 * @summary date converter
 * 
 */
public final class DateConverter {

    @ConverterIdentifier(StringToDate.class)
    public Date stringToDate(@Value String date, @Identifier("pattern") String pattern) {
        return DateUtil.s2dConvert(date, pattern);
    }

    @ConverterIdentifier(DateToString.class)
    public String dateToString(@Value Date date, @Identifier("pattern") String pattern) {
        return DateUtil.d2sConvert(date, pattern);
    }

}
