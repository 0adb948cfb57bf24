package org.ralratia.dog.core;

import java.lang.reflect.Member;

/**
 * A field or method of a scanned class that takes part in binding, under its bind name.
 */
public interface MarkedPoint<T> {

    public String getName();

    public Member getMember();

}
