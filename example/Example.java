/*
 * Asks a director for a new Invoice filled from a Customer and an Order, then prints the two bound
 * fields.
 */
import org.ralratia.dog.Director;
import org.ralratia.dog.Marudog;
import org.ralratia.dog.annotation.Bind;
import org.ralratia.dog.annotation.Bound;

/**
 * Binds the values of two input objects into a new target by their names.
 */
public class Example {

    public static class Customer {
        @Bind
        private String name = "Alice";
    }

    public static class Order {
        /**
         * The bind name total, not the field name sum, is what matches Invoice.total, so the
         * invoice gets 42.
         */
        @Bind(name = "total")
        private int sum = 42;
    }

    public static class Invoice {
        @Bound
        private String name;
        @Bound
        private int total;
    }

    public static void main(String[] args) {
        Director director = Marudog.getDirector();
        Invoice invoice = director.getInstance(Invoice.class, new Customer(), new Order());
        System.out.println("name = " + invoice.name + ", total = " + invoice.total);
    }

}
