/*
 * Checks how Marudog's director converts field values while copying them from a @Bind source
 * object into the @Bound fields of a new card instance. Each nested source pairs fields with
 * converter annotations: built-in date or regex converters, @Converter naming a plain class and an
 * optional @Execute name, or a custom annotation linked to its converter class through
 * @ConverterIdentifier. Each test passes a card class and a source object to getInstance, then
 * reads the card's private fields directly, which the nesting allows. The last group expects
 * IllegalArgumentException or DefinitionException for badly defined or mistyped converters.
 */
package org.ralratia.dog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.GregorianCalendar;
import java.util.Date;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.ralratia.common.annotation.Execute;
import org.ralratia.common.annotation.Identifier;
import org.ralratia.common.annotation.Value;
import org.ralratia.dog.annotation.Bind;
import org.ralratia.dog.annotation.Bound;
import org.ralratia.dog.converter.Converter;
import org.ralratia.dog.converter.ConverterIdentifier;
import org.ralratia.dog.converter.DateToString;
import org.ralratia.dog.converter.ReplaceAll;
import org.ralratia.dog.converter.ReplaceFirst;
import org.ralratia.dog.converter.StringToDate;

class ConverterTest {

    /**
     * Two Date fields are formatted to strings and one String is parsed to a Date;
     * GregorianCalendar months count from zero, so month 11 is December.
     */
    static class Dated {
        @Bind
        @DateToString(pattern = "yyyy-MM-dd")
        private Date day = new GregorianCalendar(2026, 11, 17).getTime();
        /**
         * With no pattern the test expects slashes between date parts and time to milliseconds, so
         * the 15, 4, 5 arguments come out as 15:04:05.000.
         */
        @Bind
        @DateToString
        private Date stamp = new GregorianCalendar(2026, 11, 17, 15, 4, 5).getTime();
        @Bind
        @StringToDate(pattern = "yyyy-MM-dd")
        private String when = "2026-12-17";
    }

    /**
     * Matched to Dated field by field; when is a Date here because StringToDate turns the source
     * string into one.
     */
    static class DatedCard {
        @Bound
        private String day;
        @Bound
        private String stamp;
        @Bound
        private Date when;
    }

    /**
     * ReplaceAll drops every dash, leaving only digits, while ReplaceFirst turns just the first
     * dash into a slash; flags takes Pattern constants, so CASE_INSENSITIVE lets "x" match both
     * cases and "XxX" becomes "yyy".
     */
    static class Coded {
        @Bind
        @ReplaceAll(regexp = "-", replacement = "")
        private String all = "2026-12-17";
        @Bind
        @ReplaceFirst(regexp = "-", replacement = "/")
        private String first = "2026-12-17";
        @Bind
        @ReplaceAll(regexp = "x", replacement = "y", flags = Pattern.CASE_INSENSITIVE)
        private String flagged = "XxX";
    }

    static class CodedCard {
        @Bound
        private String all;
        @Bound
        private String first;
        @Bound
        private String flagged;
    }

    static class Upper {
        String execute(String value) {
            return value.toUpperCase();
        }

        @Execute("twice")
        String repeat(String value) {
            return value + value;
        }
    }

    static class Simple {
        @Bind
        @Converter(converterClass = Upper.class)
        private String plain = "ab";
        @Bind
        @Converter(converterClass = Upper.class, execute = "twice")
        private String twice = "ab";
    }

    static class SimpleCard {
        @Bound
        private String plain;
        @Bound
        private String twice;
    }

    static class TwoTwice {
        @Execute("twice")
        String one(String value) {
            return value;
        }

        @Execute("twice")
        String two(String value) {
            return value;
        }
    }

    static class AmbiguousExecute {
        @Bind
        @Converter(converterClass = TwoTwice.class, execute = "twice")
        private String plain = "ab";
    }

    /**
     * No method of Upper is tagged "thrice", which the test expects to end in DefinitionException.
     */
    static class MissingExecute {
        @Bind
        @Converter(converterClass = Upper.class, execute = "thrice")
        private String plain = "ab";
    }

    /**
     * Custom converter annotation pointing at Wrapper; RUNTIME retention lets reflection see it on
     * the field.
     */
    @ConverterIdentifier(Wrapper.class)
    @Target(ElementType.FIELD)
    @Retention(RetentionPolicy.RUNTIME)
    @interface Wrap {
        String prefix();

        String suffix();
    }

    static class Wrapper {
        @ConverterIdentifier(Wrap.class)
        String wrap(@Identifier("prefix") String prefix, @Value String value, @Identifier("suffix") String suffix) {
            return prefix + value + suffix;
        }
    }

    static class Wrapped {
        @Bind
        @Wrap(prefix = "<", suffix = ">")
        private String plain = "ab";
    }

    /**
     * DateToString on a String field is a type mismatch the test expects to fail with
     * IllegalArgumentException.
     */
    static class Mistyped {
        @Bind
        @DateToString
        private String day = "2026-12-17";
    }

    /**
     * "someday" does not fit yyyy-MM-dd, so parsing fails and the test expects
     * IllegalArgumentException.
     */
    static class BadDate {
        @Bind
        @StringToDate(pattern = "yyyy-MM-dd")
        private String when = "someday";
    }

    /**
     * Its Date field day meets Dated's day, which was formatted to a String, so the copy is
     * expected to fail.
     */
    static class DateCard {
        @Bound
        private Date day;
    }

    /**
     * Two converter annotations on one field are expected to be rejected.
     */
    static class Doubled {
        @Bind
        @ReplaceAll(regexp = "-")
        @ReplaceFirst(regexp = "-")
        private String plain = "a-b";
    }

    @ConverterIdentifier(Valueless.class)
    @Target(ElementType.FIELD)
    @Retention(RetentionPolicy.RUNTIME)
    @interface NoValue {
    }

    static class Valueless {
        @ConverterIdentifier(NoValue.class)
        String convert(String value) {
            return value;
        }
    }

    static class Unvalued {
        @Bind
        @NoValue
        private String plain = "ab";
    }

    /**
     * Returns null for any input; Kept shows the card then receives the unconverted source value.
     */
    static class Nothing {
        String execute(String value) {
            return null;
        }
    }

    static class Kept {
        @Bind
        @Converter(converterClass = Nothing.class)
        private String plain = "ab";
    }

    @Test
    void convertsDates() {
        DatedCard card = Marudog.getDirector().getInstance(DatedCard.class, new Dated());
        assertEquals("2026-12-17", card.day);
        assertEquals("2026/12/17 15:04:05.000", card.stamp);
        // The parsed string is midnight of that day, the same instant as a calendar built without
        // time fields.
        assertEquals(new GregorianCalendar(2026, 11, 17).getTime(), card.when);
    }

    @Test
    void replacesByRegularExpressions() {
        CodedCard card = Marudog.getDirector().getInstance(CodedCard.class, new Coded());
        assertEquals("20261217", card.all);
        assertEquals("2026/12-17", card.first);
        assertEquals("yyy", card.flagged);
    }

    @Test
    void callsSimpleConverters() {
        SimpleCard card = Marudog.getDirector().getInstance(SimpleCard.class, new Simple());
        assertEquals("AB", card.plain);
        assertEquals("abab", card.twice);
        // Both faulty definitions are expected to surface from the getInstance call itself.
        assertThrows(DefinitionException.class,
                () -> Marudog.getDirector().getInstance(SimpleCard.class, new AmbiguousExecute()));
        assertThrows(DefinitionException.class,
                () -> Marudog.getDirector().getInstance(SimpleCard.class, new MissingExecute()));
    }

    @Test
    void handsAnnotationMembersToOwnConverters() {
        assertEquals("<ab>", Marudog.getDirector().getInstance(SimpleCard.class, new Wrapped()).plain);
    }

    @Test
    void rejectsBadConvertersAndKeepsUnconvertedValues() {
        Director director = Marudog.getDirector();
        assertThrows(IllegalArgumentException.class, () -> director.getInstance(DatedCard.class, new Mistyped()));
        assertThrows(IllegalArgumentException.class, () -> director.getInstance(DateCard.class, new Dated()));
        assertThrows(IllegalArgumentException.class, () -> director.getInstance(DatedCard.class, new BadDate()));
        assertThrows(IllegalArgumentException.class, () -> director.getInstance(SimpleCard.class, new Doubled()));
        assertThrows(IllegalArgumentException.class, () -> director.getInstance(SimpleCard.class, new Unvalued()));
        // The null result from Nothing leaves "ab" in place rather than null.
        assertEquals("ab", director.getInstance(SimpleCard.class, new Kept()).plain);
    }

}
