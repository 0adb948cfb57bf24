package org.ralratia.dog.bind;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.ralratia.common.Key;
import org.ralratia.common.KeyGen;
import org.ralratia.common.annotation.Value;
import org.ralratia.common.reflection.Clazz;
import org.ralratia.common.reflection.Fields;
import org.ralratia.common.reflection.Methods;
import org.ralratia.common.util.ConditionUtil;
import org.ralratia.dog.core.ObjectFactory;

final class BindingFactoryImpl implements BindingFactory {

    @Override
    public <K> Object get(BindingContext context, K input) {

        boolean converterOff = false;

        Member inputMember = ((BindingContextImpl) context).getInputMarkedPoint()
                .getMember();
        InputMarkedPoint<?> inputMarkedPoint = ((BindingContextImpl) context).getInputMarkedPoint();

        BindingConfiguration configuration = ((BindingContextImpl) context).getConfiguration();
        if (ConditionUtil.isNotNull(configuration)) {
            converterOff = configuration.isConverterOff();
        }

        // With the converter off, no annotation attributes are collected, so the list holds only
        // the raw value.
        List<Object> inputObjects = !converterOff ? getInputObjects(inputMarkedPoint) : new ArrayList<Object>();

        // Reads the value from the input field or method.
        Object object = null;
        if (inputMember instanceof Field) {
            Field inputField = (Field) inputMember;
            object = Fields.get(inputField, input);
        }
        if (inputMember instanceof Method) {
            Method inputMethod = (Method) inputMember;
            // A method member is invoked with no arguments, so bound input methods must be
            // getters.
            object = Methods.invoke(inputMethod, input, null);
        }

        // [@Value]에 해당하는 위치에 실제적인 값을 입력해주기 위한 코드
        int valuePosition = inputMarkedPoint.getConverterDef()
                .identifierParameters
                .indexOf(KeyGen.getKey(Value.class));

        // Without a @Value key, or with the converter off, the raw value goes last; otherwise at that index.
        // Example: identifier parameters [a, @Value, b] give attribute values [A, B], and
        // inserting at index 1 yields [A, value, B].
        if (valuePosition < 0 || converterOff) {
            inputObjects.add(object);
        } else {
            inputObjects.add(valuePosition, object);
        }

        // Handle the process of conversion by a converter.
        // In here, inputs will be applied the converted value, not origin value.
        Object convertedValue = !converterOff ? getConvertedValue(inputMarkedPoint, inputObjects) : null;

        // A converter that returns null falls back to the unconverted value, so null is never
        // returned as a converted result.
        return (convertedValue != null ? convertedValue : object);
    }

    private List<Object> getInputObjects(InputMarkedPoint<?> inputMarkedPoint) {
        List<Object> inputObjects = new ArrayList<Object>();
        Annotation converterAnnotation = inputMarkedPoint.getConverterDef().converterAnnotation;

        for (Key<?> attributeKey : inputMarkedPoint.getConverterDef().identifierParameters) {
            // Only keys whose type is String are read as attribute names. Each value is fetched by
            // calling that attribute method on the converter annotation.
            if (attributeKey.getType().equals(String.class)) {
                String attribute = (String) attributeKey.getInstance();

                Method m = Clazz.getDeclaredMethod(converterAnnotation.annotationType(),
                        attribute, null);
                Object value = Methods.invoke(m, converterAnnotation, null);

                // Put object which is obtained from annotation.
                inputObjects.add(value);
            }
        }

        return inputObjects;
    }

    private <K> Object getConvertedValue(InputMarkedPoint<K> inputMarkedPoint, List<Object> inputObjects) {
        Object convertedValue = null;
        Class<?> converterClass = inputMarkedPoint.getConverterDef().converterClass;
        Method converterMethod = inputMarkedPoint.getConverterDef().converterMethod;

        if (ConditionUtil.isNotNull(converterClass) && ConditionUtil.isNotNull(converterMethod)) {
            Object[] inputObjectArray = inputObjects.toArray();
            Key<?> converterKey = KeyGen.getKey(converterClass);

            // Create the converter instance from converter class of definition.
            Object converter = ObjectFactory.newInstance(converterClass);

            // Cache the converter instance.
            ConverterCache.apply(converterKey, converter);

            // Arguments are passed in list order, which must match the converter method's
            // parameter order.
            convertedValue = Methods.invoke(converterMethod, converter, inputObjectArray);
        }

        return convertedValue;
    }

}
