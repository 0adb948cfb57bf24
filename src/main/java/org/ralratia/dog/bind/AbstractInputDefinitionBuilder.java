package org.ralratia.dog.bind;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

import org.ralratia.common.Key;
import org.ralratia.common.KeyGen;
import org.ralratia.common.annotation.Execute;
import org.ralratia.common.reflection.Clazz;
import org.ralratia.common.type.GenericClassType;
import org.ralratia.common.util.ConditionUtil;
import org.ralratia.common.util.StringUtil;
import org.ralratia.dog.DefinitionException;
import org.ralratia.dog.converter.Converter;
import org.ralratia.dog.converter.ConverterIdentifier;
import org.ralratia.dog.core.AbstractDefinitionBuilder;
import org.ralratia.dog.core.Definition;

/**
 * Reads the input side of a bind. It records each marked field or method under a key built from
 * its bind name, and resolves the converter attached to it.
 */
abstract class AbstractInputDefinitionBuilder<T> extends AbstractDefinitionBuilder<T> {

    public AbstractInputDefinitionBuilder(Class<T> target, Definition<T> definition) {
        super(target, definition);
    }

    @Override
    public void makeMarkedPoint(Member member) {
        // A null marked point means the member is not bound and is skipped.
        InputMarkedPoint<T> inputMarkedPoint = getInputMarkedPoint(member, target);
        if (ConditionUtil.isNotNull(inputMarkedPoint)) {
            String keyName = inputMarkedPoint.getName();
            // The key comes from the name, not the member, so input and target sides are matched
            // by name.
            Key<?> key = KeyGen.getKey(keyName);

            ((BindingDefinition<T>) definition).putMarkedPoint(key, inputMarkedPoint);
        }
    }

    /**
     * Gets the inputMarkedPoint which is marked the bind operation.
     * Also, name of bind operation is decided by the value of annotation or Java field name.
     * 
     * @param member
     * @param target
     */
    protected abstract InputMarkedPoint<T> getInputMarkedPoint(Member member, Class<T> target);

    // Returns the value by the characteristic of target field :
    //
    // In the case of field, returns the value of target object of
    // the current context.
    //
    // In the case of method, returns the method which will inject its
    // attribute.
    // This method will apply the values on current target object of each creation.
    protected static <T> InputMarkedPoint<T> createInputMarkedPointInstance(Class<T> target,
            String name, Member member, ConverterDef converterDef) {

        return new InputMarkedPoint<T>(target, name, member, converterDef);
    }

    /**
     * 컨버터 클래스에 있는 정보(컨버터, 값을 가져오는 메소드)를 가져온다.
     * 
     * 내부적으로 컨버터는 객체 형태로 클래스와 메소드를 가진다.
     * 그리고 메소드의 위치가 존재하므로서 메소드 들어가는 파라미터의 마다
     * 위치에 잘 셋팅될 수 있도록 활용된다.
     * 
     * 즉, 메소드에 들어가는 객체와 위치를 알게 한다.
     * 
     * 컨버터에서 외부에 값을 가져오는 파라미터를 할 경우에는
     * 정보를 가져와서 메소드로 셋팅할 필요가 있다.
     * 그러나 내부에 사용되는 옵션들이나 값들은 값을 셋팅할 필요가 없다.
     * 
     * 정리하자면
     * 외부로 부터 들어오는 정보의 역할을 하는 정보를 외부에 파라미터로 가져와서
     * 컨버터 메소드 파라미터로 혼합해야되지만.
     * 내부에만 사용되는 정보는 그냥 파라미터에 그대로 셋팅만 해주면 된다.
     * 
     * @param converterAnnotation
     * @param type
     */
    protected static ConverterDef getConverterClassInformation(
            Annotation converterAnnotation, Type type) {

        // Two forms are accepted. One is @Converter, naming its class and an optional execute
        // identifier. The other is a custom annotation whose own type carries @ConverterIdentifier
        // naming the converter class.
        ConverterDef converterDef = new ConverterDef();

        if (converterAnnotation instanceof Converter) {
            Converter converter = (Converter) converterAnnotation;

            if (converter != null) {
                converterDef.converterClass = converter.converterClass();

                // If there is a [execute] attribute in converter annotation, then it will execute
                // the converter method by the specified method name. otherwise, try to get the method
                // named [execute].
                String executeIdentifier = converter.execute();
                // The parameter class is taken from the member's generic type.
                converterDef.converterMethod = checkAndGetConverterClassMethod(executeIdentifier,
                        converterDef.converterClass, GenericClassType.getClassFromType(type));
            }
        } else {

            // [ConverterIdentifier] is the annotation attribute describing only the method identifier of converter.
            // Therefore, it is easy to get the class of converter from attribute value.
            // After getting the class of converter, next will figure out what kind of converter it will use.
            ConverterIdentifier converterIdentifier = converterAnnotation.annotationType().getAnnotation(
                    ConverterIdentifier.class);
            // Precondition: the annotation passed isConverterAnnotation; otherwise
            // converterIdentifier is null and this throws NullPointerException.
            converterDef.converterClass = converterIdentifier.value();
            converterDef.converterMethod = checkAndGetConverterMethod(converterAnnotation,
                    converterDef.converterClass, type);
        }

        // The annotation is kept so its attribute values can be read at bind time and passed as
        // converter arguments.
        converterDef.converterAnnotation = converterAnnotation;

        return converterDef;
    }

    /**
     * It checks the validation of definition of simple converter and this will throw the exception
     * to check if the class has the false definition. Also, if there is the simple converter class
     * specified with @Converter annotation, the converter executing identifier can be specified
     * in case there are many excuting methods.
     * 
     * @param executeIdentifier
     * @param converterClass
     * @param parameterType
     * @throws DefinitionException occurs if there is an invalid definition in simple converter class
     */
    protected static Method checkAndGetConverterClassMethod(String executeIdentifier,
            Class<?> converterClass, Class<?> parameterType) {

        // Gets the converter method which has the same [@Execute] identifier on class.
        Method method = null;

        // With an identifier, a method matches when its @Execute value or its Java name equals it.
        // Methods without @Execute are never considered.
        if (StringUtil.isNotEmpty(executeIdentifier)) {

            // Finds the method which has the same executing identifier.
            int duplicatingCount = 0;
            // Only methods declared on the converter class itself are searched; inherited ones are
            // not.
            for (Method m : converterClass.getDeclaredMethods()) {
                Execute execute = m.getAnnotation(Execute.class);
                if (ConditionUtil.isNotNull(execute)) {
                    if (execute.value().equals(executeIdentifier) || m.getName().equals(executeIdentifier)) {
                        method = m;
                        duplicatingCount++;
                    }
                }
            }
            // More than one match is an error. Zero matches leave method null, which the check
            // below rejects.
            if (duplicatingCount > 1) {
                throw new DefinitionException("[" + executeIdentifier + "] The name of executing identifier is duplicate.");
            }

        } else {

            // If there is no executing identifier, then just figure out whether the simple converter
            // method which has the input parameter and return type exist.
            method = Clazz.getDeclaredMethod(converterClass, "execute", new Class<?>[] { parameterType });
        }

        // Both paths end here: a null method, a void return or a parameter count other than one
        // all fail.
        if (!AbstractInputDefinitionBuilder.checkSimpleConverterMethodDefinition(method)) {
            throw new DefinitionException("The Definition of simple convert class [" + converterClass.getName() + "] is invalid.");
        }

        return method;
    }

    /**
     * Check whether the method defined with @Execute has correct form.
     * 
     * @param method
     * @return true if there is no invalid method declaration.
     */
    protected static boolean checkSimpleConverterMethodDefinition(
            Method method) {

        // Only the parameter count is checked, not the parameter type. getGenericReturnType of a
        // void method equals void.class, so void converters are rejected.
        if (ConditionUtil.isNotNull(method)) {

            // Cannot define the method with void return type.
            if (!method.getGenericReturnType().equals(void.class)) {

                // Exactly one input parameter is required.
                if (method.getGenericParameterTypes().length == 1) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Finds the single converter annotation declared on the field or method.
     * 
     * @param member
     * @return The converter annotation, or null if there is none.
     */
    protected static Annotation checkAndGetConverterClassAnnotation(
            Member member) {

        // Check whether there is a converter annotation.
        // Currently, each field can allow to have just one converter.
        int number = 0;
        // Only Field and Method members are inspected; any other member yields null.
        Annotation converterAnnotation = null;

        if (member instanceof Field) {
            Field field = (Field) member;
            for (Annotation annotation : field.getAnnotations()) {
                if (isConverterAnnotation(annotation)) {
                    converterAnnotation = annotation;
                    number++;
                }
            }
        } else if (member instanceof Method) {
            Method method = (Method) member;
            for (Annotation annotation : method.getAnnotations()) {
                if (isConverterAnnotation(annotation)) {
                    converterAnnotation = annotation;
                    number++;
                }
            }
        }
        // This throws IllegalArgumentException, not DefinitionException, so callers catching only
        // the latter miss it.
        if (number > 1) {
            throw new IllegalArgumentException(
                    "Two converter annotations are specified on one attribute");
        }

        return converterAnnotation;
    }

    protected static boolean isConverterAnnotation(Annotation annotation) {
        if (annotation instanceof Converter) {
            return true;
        } else {

            // After making sure that the annotation is converting annotation,
            // if it is not, then go to next annotation.
            ConverterIdentifier converterIdentifier = annotation.annotationType().getAnnotation(
                    ConverterIdentifier.class);
            if (ConditionUtil.isNotNull(converterIdentifier)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Gets the method for converter.
     * The custom converter must be defined by an annotation
     * [org.ralratia.dog.converter.ConverterIdentifier]
     * 
     * @param converterAnnotation
     * @param converterClass
     * @param type
     */
    protected static Method checkAndGetConverterMethod(Annotation converterAnnotation,
            Class<?> converterClass, Type type) {

        // It figures out the method for the converting.
        // Currently, each field can allow to have just one converter,
        // so the duplication of converter is prevented.
        int count = 0;
        Method converterMethod = null;
        // A method matches when its @ConverterIdentifier value is the custom annotation type. For
        // example, a field carrying @X is served by the one declared method marked with
        // @ConverterIdentifier(X.class). Inherited methods are not searched.
        for (Method method : converterClass.getDeclaredMethods()) {
            ConverterIdentifier converterIdentifier = method.getAnnotation(ConverterIdentifier.class);
            if (converterIdentifier != null
                    && converterIdentifier.value().equals(converterAnnotation.annotationType())) {
                converterMethod = method;
                count++;
            }
        }
        // Unlike the simple form, at least one parameter is required rather than exactly one,
        // since annotation attribute values are passed alongside the input value.
        if (count > 1) {
            throw new IllegalArgumentException(converterAnnotation.annotationType().getName()
                    + " is not unique on the " + converterClass.getName());
        } else if (!ConditionUtil.isNotNull(converterMethod)
                || converterMethod.getGenericReturnType().equals(void.class)
                || converterMethod.getGenericParameterTypes().length < 1) {
            throw new DefinitionException("The Definition of the extended convert class ["
                    + converterClass.getName() + "] is invalid.");
        }

        return converterMethod;
    }

}
