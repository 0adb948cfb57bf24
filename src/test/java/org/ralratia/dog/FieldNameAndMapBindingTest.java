/*
 * Checks binding that needs no annotations on the source: bindByFieldName copies same-named fields
 * from one or more source objects, and bind or getInstance with a map fill @Bound fields and
 * methods by their bound names. Bind methods return the director for chaining, while getInstance
 * forms return the instance they were given, or a new one when given a class. Target fields
 * without a matching source value keep their initial values. The last test lists the argument
 * checks the director is expected to make.
 */
package org.ralratia.dog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.ralratia.dog.annotation.Bound;
import org.ralratia.dog.annotation.From;

class FieldNameAndMapBindingTest {

    /**
     * Person and Account each supply one field, so together they cover Profile's name and age
     * while note has no source and stays "kept".
     */
    static class Person {
        private String name = "Kim";
    }

    static class Account {
        private int age = 30;
    }

    static class Profile {
        private String name;
        private int age;
        private String note = "kept";
    }

    static class Employee {
        private String name = "E";
    }

    static class Staff {
        @From(Employee.class)
        private String name;
    }

    /**
     * age is a String here but an int in Account, a mismatch the test expects to be rejected.
     */
    static class Aged {
        private String age;
    }

    static class Form {
        @Bound(name = "title")
        private String name;
        private int size;
        private String note = "kept";

        @Bound
        void setSize(int size) {
            this.size = size;
        }
    }

    /**
     * Abstract, so no instance can be made from the class.
     */
    static abstract class Shape {
    }

    @Test
    void bindsInputFieldsByTheirNames() {
        Director director = Marudog.getDirector();
        Profile profile = new Profile();
        assertSame(director, director.bindByFieldName(profile, new Person(), new Account()));
        assertEquals("Kim", profile.name);
        assertEquals(30, profile.age);
        assertEquals("kept", profile.note);

        Profile same = new Profile();
        assertSame(same, director.getInstanceByFieldNameBind(same, new Person(), new Account()));
        assertEquals(30, same.age);
        assertEquals("Kim", director.getInstanceByFieldNameBind(Profile.class, new Person(), new Account()).name);
    }

    @Test
    void fieldNameBindingRejectsAmbiguousOrMistypedFields() {
        Director director = Marudog.getDirector();
        assertEquals("E", director.getInstanceByFieldNameBind(Staff.class, new Person(), new Employee()).name);
        // Person and Employee both offer name and Profile has no @From, so binding is expected to
        // fail as ambiguous.
        assertThrows(IllegalArgumentException.class,
                () -> director.bindByFieldName(new Profile(), new Person(), new Employee(), new Account()));
        assertThrows(IllegalArgumentException.class, () -> director.bindByFieldName(new Aged(), new Account()));
    }

    @Test
    void bindsMapValuesByBoundNames() {
        Director director = Marudog.getDirector();
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("title", "Report");
        values.put("size", 3);
        values.put("note", "ignored");
        Form form = new Form();
        assertSame(director, director.bind(form, values));
        assertEquals("Report", form.name);
        assertEquals(3, form.size);
        assertEquals("kept", form.note);

        Form same = new Form();
        assertSame(same, director.getInstance(same, values));
        assertEquals(3, same.size);
        assertEquals("Report", director.getInstance(Form.class, values).name);

        // An empty map leaves every field as it was.
        Form untouched = director.getInstance(new Form(), Collections.<String, Object> emptyMap());
        assertEquals(null, untouched.name);
    }

    @Test
    void bindsMapValuesByFieldNames() {
        Director director = Marudog.getDirector();
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("name", "Lee");
        values.put("age", 41);
        Profile profile = new Profile();
        // Without @Bound the map keys match field names directly, and the int field takes the
        // boxed 41.
        assertSame(director, director.bindByFieldName(profile, values));
        assertEquals("Lee", profile.name);
        assertEquals(41, profile.age);
        assertEquals("kept", profile.note);

        Profile same = new Profile();
        assertSame(same, director.getInstanceByFieldNameBind(same, values));
        assertEquals(41, same.age);
        assertEquals("Lee", director.getInstanceByFieldNameBind(Profile.class, values).name);
    }

    @Test
    void directorChecksItsArguments() {
        Director director = Marudog.getDirector();
        Map<String, Object> noValues = Collections.emptyMap();
        assertThrows(NullPointerException.class, () -> director.bind(null, new Person()));
        assertThrows(NullPointerException.class, () -> director.bind(new Profile(), new Person(), null));
        assertThrows(NullPointerException.class, () -> director.getInstance(Profile.class, (Map<String, ?>) null));
        // Binding with no source objects at all is rejected.
        assertThrows(IllegalArgumentException.class, () -> director.bind(new Profile()));
        // A given Integer instance comes back unchanged, while asking for Integer or String by
        // class is rejected.
        assertEquals(Integer.valueOf(5), director.getInstance(Integer.valueOf(5), new Person()));
        assertThrows(IllegalArgumentException.class, () -> director.getInstance(Integer.class, new Person()));
        assertThrows(IllegalArgumentException.class, () -> director.getInstance(String.class, noValues));
        // An interface, like the abstract Shape below, cannot be instantiated and is rejected.
        assertThrows(IllegalArgumentException.class, () -> director.getInstance(Runnable.class, new Person()));
        assertThrows(IllegalArgumentException.class, () -> director.getInstanceByFieldNameBind(Shape.class, noValues));
    }

}
