/*
 * Checks configs declared through a BindingDeclarator. Declared bindings override Bind and From
 * annotations, converterOff hands on the raw value, and declarations for field-name binding stay
 * apart from those for annotation binding. It also covers replacing and removing configs, and
 * rejecting conflicting or malformed declarations when a director is made.
 */
package org.ralratia.dog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Collections;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;
import org.ralratia.common.annotation.Identifier;
import org.ralratia.common.annotation.Value;
import org.ralratia.dog.annotation.Bind;
import org.ralratia.dog.annotation.Bound;
import org.ralratia.dog.annotation.From;
import org.ralratia.dog.core.Configuration;
import org.ralratia.dog.bind.InstanceBinderBuilder;
import org.ralratia.dog.bind.OverridableBindingConfig;
import org.ralratia.dog.converter.ConverterIdentifier;
import org.ralratia.dog.converter.ReplaceAll;
import org.ralratia.dog.declare.BindingDeclarator;
import org.ralratia.dog.declare.TerminativeBindingDeclarator;

class ConfigTest {

    static class Order {
        @Bind
        private int sum = 100;
        @Bind
        private int total = 1;
    }

    static class Other {
        @Bind
        private int total = 7;
    }

    /**
     * By annotation alone total comes from Other, 7; receiptFromSum redirects it to Order's sum.
     */
    static class Receipt {
        @Bound
        @From(Other.class)
        private int total;
    }

    /**
     * A custom converter annotation: ConverterIdentifier points at Suffixer, whose method names
     * Suffix back, and the value element reaches the parameter marked value.
     */
    @ConverterIdentifier(Suffixer.class)
    @Target(ElementType.FIELD)
    @Retention(RetentionPolicy.RUNTIME)
    @interface Suffix {
        String value();
    }

    static class Suffixer {
        @ConverterIdentifier(Suffix.class)
        String suffix(@Identifier("value") String suffix, @Value String value) {
            return value + suffix;
        }
    }

    static class Code {
        @Bind
        @ReplaceAll(regexp = "-", replacement = "")
        private String code = "a-b";
        @Bind
        @Suffix("!")
        private String label = "x";
    }

    static class CodeCard {
        @Bound
        private String code;
        @Bound
        private String label;
    }

    static class Ledger {
        @Bind
        private int total = 1;
        @Bind
        private int count = 5;
        /**
         * sum has no Bind, so only the field-name declaration in tallyConfig reaches it.
         */
        private int sum = 100;
    }

    static class Tally {
        @Bound
        private int total;
    }

    /**
     * Wraps declarations in an anonymous Config whose make passes its own declarator to the
     * consumer.
     */
    private static Config config(final Consumer<BindingDeclarator> declarations) {
        return new Config() {
            @Override
            public void make() {
                declarations.accept(getBindingDeclarator());
            }
        };
    }

    private static Config receiptFromSum() {
        return config(d -> d.declareFor(Receipt.class).bound("total").from(Order.class).bind("sum").end());
    }

    private static Config tallyConfig() {
        return config(d -> {
            d.declareFor(Tally.class).bound("total").from(Ledger.class).bind("count").end();
            // Same target and bound name but in BY_FIELD_NAME mode; the test expects each mode to
            // use its own declaration, count 5 against sum 100.
            d.declareFor(Tally.class, BindMode.BY_FIELD_NAME).bound("total").from(Ledger.class).bind("sum").end();
        });
    }

    @Test
    void declaredBindingsOverrideAnnotations() {
        Director director = Marudog.getDirector(receiptFromSum());
        Receipt receipt = new Receipt();
        director.bind(receipt, new Order(), new Other());
        // 100 is Order.sum, not Other.total 7 from the From annotation nor Order.total 1.
        assertEquals(100, receipt.total);
    }

    @Test
    void converterOffHandsOnTheRawValue() {
        // With no config, ReplaceAll strips the dash, a-b to ab, and Suffix appends !, x to x!.
        assertEquals("ab", Marudog.getDirector().getInstance(CodeCard.class, new Code()).code);
        assertEquals("x!", Marudog.getDirector().getInstance(CodeCard.class, new Code()).label);
        CodeCard card = Marudog.getDirector(config(d -> d.declareFor(CodeCard.class)
                .bound("code").from(Code.class).bind("code").converterOff()
                .bound("label").from(Code.class).bind("label").converterOff().end()))
                .getInstance(CodeCard.class, new Code());
        assertEquals("a-b", card.code);
        assertEquals("x", card.label);
    }

    @Test
    void fieldNameDeclarationsApplyOnlyToFieldNameBinding() {
        Director director = Marudog.getDirector(tallyConfig());
        assertEquals(5, director.getInstance(Tally.class, new Ledger()).total);
        assertEquals(100, director.getInstanceByFieldNameBind(Tally.class, new Ledger()).total);
    }

    @Test
    void replacesAndRemovesConfigurations() {
        Director director = Marudog.getDirector(receiptFromSum(), tallyConfig());
        Config receiptFromTotal = config(
                d -> d.declareFor(Receipt.class).bound("total").from(Order.class).end());
        // replaceConfig returns the director; afterwards the Tally declaration from tallyConfig
        // still gives 5.
        assertSame(director, director.replaceConfig(receiptFromTotal));
        // With from but no bind, the bound name total is read from Order, giving 1.
        assertEquals(1, director.getInstance(Receipt.class, new Order(), new Other()).total);
        assertEquals(5, director.getInstance(Tally.class, new Ledger()).total);

        assertSame(director, director.removeAllConfig());
        // With no configs left, From(Other) gives 7 and Tally takes Ledger's annotated total, 1.
        assertEquals(7, director.getInstance(Receipt.class, new Order(), new Other()).total);
        assertEquals(1, director.getInstance(Tally.class, new Ledger()).total);

        Director configured = Marudog.getDirector(tallyConfig());
        // The test expects a later getDirector with no configs to clear the declarations that
        // configured uses, so Tally falls back to total 1.
        Marudog.getDirector();
        assertEquals(1, configured.getInstance(Tally.class, new Ledger()).total);
    }

    @Test
    void bindNameWithoutInputClassIsLookedUpInEveryInput() {
        OverridableBindingConfig configuration = new OverridableBindingConfig();
        configuration.setBoundName("total");
        configuration.setBindName("count");
        Tally tally = new Tally();
        Ledger ledger = new Ledger();
        // Built directly with one configuration that has no input class; the test expects count to
        // be found in the only input, Ledger, giving 5.
        InstanceBinderBuilder<Tally, Ledger> builder = new InstanceBinderBuilder<Tally, Ledger>(
                Collections.<Configuration>singletonList(configuration), tally, ledger);
        builder.build();
        // The test calls build before taking the binder, then binds tally from ledger.
        builder.getInstanceBinder().getCallableBinder(tally, ledger).callableBind();
        assertEquals(5, tally.total);
    }

    @Test
    void rejectsConflictingOrMalformedDeclarations() {
        // Two configs declare Receipt.total from different inputs, which the test expects to fail
        // with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> Marudog.getDirector(config(
                d -> d.declareFor(Receipt.class).bound("total").from(Other.class).end()), receiptFromSum()));
        // bound is called with no declareFor before it.
        assertThrows(DefinitionException.class, () -> Marudog.getDirector(config(d -> d.bound("total"))));
        assertThrows(DefinitionException.class, () -> Marudog.getDirector(config(d -> {
            // A second declareFor starts before the first is ended.
            d.declareFor(Receipt.class);
            d.declareFor(Tally.class);
        })));
        // BOUND alone fails Syntax, whose shortest legal order is BOUND FROM.
        assertThrows(DefinitionException.class, () -> Marudog.getDirector(config(
                d -> ((TerminativeBindingDeclarator) d.declareFor(Receipt.class).bound("total")).end())));
        assertThrows(DefinitionException.class, () -> Marudog.getDirector(config(d -> {
            // The same target is declared twice in the default mode.
            d.declareFor(Receipt.class).end();
            d.declareFor(Receipt.class).end();
        })));
        assertThrows(DefinitionException.class, () -> Marudog.getDirector(config(d -> {
            // The same target is declared twice in BY_FIELD_NAME mode.
            d.declareFor(Receipt.class, BindMode.BY_FIELD_NAME).end();
            d.declareFor(Receipt.class, BindMode.BY_FIELD_NAME).end();
        })));
        // The same bound name appears twice within one declaration.
        assertThrows(DefinitionException.class, () -> Marudog.getDirector(config(d -> d.declareFor(Receipt.class)
                .bound("total").from(Order.class).bind("sum").converterOff()
                .bound("total").from(Order.class).bind("sum").converterOff().end())));
    }

}
