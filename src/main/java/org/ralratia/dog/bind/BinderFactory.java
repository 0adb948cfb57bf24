/*
 * Chooses a member binder from the member behind the context's marked point. A Field gets a
 * FieldBinder and a Method gets an AccessorMethodBinder.
 */
package org.ralratia.dog.bind;

import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;

final class BinderFactory {

    private BinderFactory() {
    }

    public static <T, K> MemberBinder createMemberBinder(
            BindingContext context, BindingFactory factory) {

        Member member = context.getMarkedPoint().getMember();
        if (member instanceof Field) {
            return new FieldBinder<>(context, factory);
        }
        if (member instanceof Method) {
            return new AccessorMethodBinder<>(context, factory);
        }

        // Any other Member, such as a Constructor, has no binder and is rejected here.
        throw new IllegalArgumentException(
                "Fails to solve the field or method binder.");
    }

}
