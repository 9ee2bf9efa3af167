/*
 * Static, stateless helpers: integer scaling with an offset, a scaled hash of a long, passing one
 * unsigned array element boxed as UInt to a callback, and building strings.
 */
package com.talnelix;

import kotlin.UInt;
import kotlin.UIntArray;
import kotlin.ULong;
import kotlin.jvm.functions.Function1;

public final class MathUtilsKt {
    /**
     * Multiplies before dividing, so integer division truncates once at the end: value 7,
     * numerator 3, denominator 2, offset 1 gives 21 / 2 = 10, then 11.
     */
    public static int scaleAndOffset(int value, int numerator, int denominator, int offset) {
        return value * numerator / denominator + offset;
    }

    public static int hashScale(long value, int offset, int multiplier) {
        return (ULong.hashCode_impl(value) + offset) * multiplier;
    }

    public static Object applyToElement(int[] array, int index, Function1 function) {
        return function.invoke(UInt.box_impl(UIntArray.get_pVg5ArA(array, index)));
    }

    public static String concatWithInt(int capacity, String prefix, int value) {
        return new StringBuilder(capacity).append(prefix).append(value).toString();
    }

    public static String appendCharAndBuild(StringBuilder builder, String text, char suffix) {
        builder.append(text);
        builder.append(suffix);
        return builder.toString();
    }
}
