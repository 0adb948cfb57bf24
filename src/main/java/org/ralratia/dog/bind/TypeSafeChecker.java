/*
 * Checks that a value read from an input marked point can be bound to a target marked point
 * without a type mismatch. verifyTypeSafe picks the converter path or the direct path by whether
 * the input's converter definition names a converter class. Each path resolves generic types from
 * fields or methods and passes any primitive type through PrimitiveWrapperTypes.getWrapperType.
 * The checkTypeSafe overloads throw IllegalArgumentException on a mismatch.
 */
package org.ralratia.dog.bind;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

import org.ralratia.common.type.GenericClassType;
import org.ralratia.common.type.PrimitiveWrapperTypes;
import org.ralratia.common.util.ConditionUtil;
import org.ralratia.dog.core.MarkedPoint;

/**
 * @summary 型の整合性chcker
 * 
 */
public final class TypeSafeChecker {

    private TypeSafeChecker() {
    }

    public static void verifyTypeSafe(InputMarkedPoint<?> inputMarkedPoint, TargetMarkedPoint<?> targetMarkedPoint) {
        // A non-null converterClass means the value goes through converterMethod, so both ends of
        // that method must be matched; otherwise input and target are compared directly.
        if (ConditionUtil.isNotNull(inputMarkedPoint.getConverterDef().converterClass)) {
            verifyTypeSafeWithConverter(inputMarkedPoint, targetMarkedPoint);
        } else {
            verifyTypeSafeWithNoConverter(inputMarkedPoint, targetMarkedPoint);
        }
    }

    /**
     * Needs the converter definition to carry convertedValueType and converterMethod as well: the
     * input is matched against the converter parameter, and the converter return type against the
     * target.
     */
    private static void verifyTypeSafeWithConverter(InputMarkedPoint<?> inputMarkedPoint, TargetMarkedPoint<?> targetMarkedPoint) {
        // input type
        GenericClassType inputType = getInputGenericClassType(inputMarkedPoint);
        // converter parameter type
        Type convertedValueType = inputMarkedPoint.getConverterDef().convertedValueType;
        // Wrapping a primitive parameter type puts it on the same footing as the input type, which
        // is wrapped the same way in getInputGenericClassType.
        GenericClassType parameter = GenericClassType.getGenericClassType(PrimitiveWrapperTypes.isPrimitiveType(convertedValueType) ? PrimitiveWrapperTypes.getWrapperType(convertedValueType) : convertedValueType);
        // converter return type
        Type returnValueType = inputMarkedPoint.getConverterDef().converterMethod.getGenericReturnType();
        GenericClassType returnType = GenericClassType.getGenericClassType(PrimitiveWrapperTypes.isPrimitiveType(returnValueType) ? PrimitiveWrapperTypes.getWrapperType(returnValueType) : returnValueType);
        // target type
        GenericClassType targetType = getTargetGenericClassType(targetMarkedPoint);
        checkTypeSafe(inputType, parameter, returnType, targetType);
    }

    private static void verifyTypeSafeWithNoConverter(InputMarkedPoint<?> inputMarkedPoint, TargetMarkedPoint<?> targetMarkedPoint) {
        // input type
        GenericClassType inputType = getInputGenericClassType(inputMarkedPoint);
        // target type
        GenericClassType targetType = getTargetGenericClassType(targetMarkedPoint);
        checkTypeSafe(inputType, targetType);
    }

    /**
     * for getter
     * @param markedPoint
     * @return
     */
    static GenericClassType getInputGenericClassType(MarkedPoint<?> markedPoint) {
        GenericClassType genericClassType;
        // The input side reads the value, so a field's generic type is used; any other member is
        // cast to Method and its generic return type is used, and a member that is neither fails
        // that cast.
        if (markedPoint.getMember() instanceof Field) {
            Field field = (Field) markedPoint.getMember();
            Type type = field.getGenericType();
            genericClassType = GenericClassType.getGenericClassType(PrimitiveWrapperTypes.isPrimitiveType(type) ? PrimitiveWrapperTypes.getWrapperType(type) : type);
        } else {
            Method method = (Method) markedPoint.getMember();
            Type type = method.getGenericReturnType();
            genericClassType = GenericClassType.getGenericClassType(PrimitiveWrapperTypes.isPrimitiveType(type) ? PrimitiveWrapperTypes.getWrapperType(type) : type);
        }
        return genericClassType;
    }

    /**
     * for setter
     * @param markedPoint
     * @return
     */
    static GenericClassType getTargetGenericClassType(MarkedPoint<?> markedPoint) {
        GenericClassType genericClassType;
        if (markedPoint.getMember() instanceof Field) {
            Field field = (Field) markedPoint.getMember();
            Type type = field.getGenericType();
            genericClassType = GenericClassType.getGenericClassType(PrimitiveWrapperTypes.isPrimitiveType(type) ? PrimitiveWrapperTypes.getWrapperType(type) : type);
        } else {
            Method method = (Method) markedPoint.getMember();
            // The target side writes the value, so the setter's first parameter type is used; a
            // method with no parameters throws ArrayIndexOutOfBoundsException here.
            Type type = method.getGenericParameterTypes()[0];
            genericClassType = GenericClassType.getGenericClassType(PrimitiveWrapperTypes.isPrimitiveType(type) ? PrimitiveWrapperTypes.getWrapperType(type) : type);
        }
        return genericClassType;
    }

    /**
     * <code>    TARGET         <-     SOURCE       <-      CONVERTER RESULT  <- CONVERTER PARAMETER  <- INPUT    </code>
     * @param inputType
     * @param parameter
     * @param returnType
     * @param targetType
     */
    static void checkTypeSafe(GenericClassType inputType, GenericClassType parameter, GenericClassType returnType, GenericClassType targetType) {
        // Both pairs must match, and a mismatch in either one throws; for example, a String input
        // fails against a converter taking Date even if the return type fits the target.
        if (!inputType.equals(parameter) || !targetType.equals(returnType)) {
            throw new IllegalArgumentException("The inpout type [" + inputType.getType() + "] and the parameter type on converter method [" + parameter.getType() + "], the target type [" + targetType.getType() + "] and the return type on converter method [" + returnType.getType() + "] are not type safe.");
        }
    }

    /**
     * <code>    TARGET  <-     SOURCE       <-      INPUT    </code>
     * @param inputType
     * @param targetType
     */
    static void checkTypeSafe(GenericClassType inputType, GenericClassType targetType) {
        // With no converter there is no conversion step, so the input type must equal the target
        // type itself.
        if (!inputType.equals(targetType)) {
            throw new IllegalArgumentException("The input type [" + inputType.getType() + " and the target type [" + targetType.getType() + "] are not type safe.");
        }
    }

}
