/*
 * Checks binding by annotation: Bind points of the inputs are matched by name to Bound fields and
 * setters of a target, including inherited ones; From picks the input when two inputs bind the
 * same name; and Bound methods that are not setters are rejected.
 */
package org.ralratia.dog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;
import org.ralratia.dog.annotation.Bind;
import org.ralratia.dog.annotation.Bound;
import org.ralratia.dog.annotation.From;

class AnnotationBindingTest {

    static class Person {
        @Bind
        private String name = "Kim";

        /**
         * The test expects this getter to bind under age, which the private setter setAge then
         * receives.
         */
        @Bind
        public int getAge() {
            return 30;
        }
    }

    static class Address {
        @Bind(name = "city")
        private String town = "Seoul";

        /**
         * The test expects this getter to bind under URL with its capitals kept, matching the
         * field URL.
         */
        @Bind
        public String getURL() {
            return "http://example.org";
        }
    }

    /**
     * Bound on the superclass; the test expects it filled when a Card is bound.
     */
    static class BaseCard {
        @Bound
        private String name;
    }

    static class Card extends BaseCard {
        private int age;
        @Bound
        private String city;
        @Bound
        private String URL;

        @Bound
        private void setAge(int age) {
            this.age = age;
        }
    }

    static class Company {
        @Bind
        private String name = "Acme";
    }

    static class Badge {
        @Bound
        @From(Company.class)
        private String name;
    }

    static class Nameless {
        @Bound
        private String name;
    }

    static class NotSetter {
        @Bound
        public String name() {
            return null;
        }
    }

    static class BareSetter {
        @Bound
        public void set(String value) {
        }
    }

    @Test
    void bindsFieldsSettersAndGettersByName() {
        Director director = Marudog.getDirector();
        Card card = new Card();
        // bind returns the director itself, so calls can be chained.
        assertSame(director, director.bind(card, new Person(), new Address()));
        assertEquals("Kim", ((BaseCard) card).name);
        assertEquals(30, card.age);
        assertEquals("Seoul", card.city);
        assertEquals("http://example.org", card.URL);

        Card same = new Card();
        // Given an instance, getInstance fills and returns that same object.
        assertSame(same, director.getInstance(same, new Person(), new Address()));
        assertEquals("Seoul", same.city);

        Card created = director.getInstance(Card.class, new Person(), new Address());
        assertEquals(30, created.age);
    }

    @Test
    void fromChoosesTheInputOfASharedName() {
        Director director = Marudog.getDirector();
        assertEquals("Acme", director.getInstance(Badge.class, new Person(), new Company()).name);
        // Person and Company both bind name and Nameless has no From, so the test expects
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> director.getInstance(Nameless.class, new Person(), new Company()));
    }

    @Test
    void rejectsBoundMethodsThatAreNotNamedSetters() {
        Director director = Marudog.getDirector();
        // name() lacks the set prefix and gives DefinitionException; set(String) passes the prefix
        // and one-parameter check, yet the test expects IllegalArgumentException.
        assertThrows(DefinitionException.class, () -> director.bind(new NotSetter(), new Person()));
        assertThrows(IllegalArgumentException.class, () -> director.bind(new BareSetter(), new Person()));
    }

}
