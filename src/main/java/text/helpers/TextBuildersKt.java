/*
 * Static string helpers: one joins a long between two strings, one builds a StringBuilder from two
 * strings, and one appends four strings in order. A further helper passes one byte, boxed as
 * UByte, to a function and returns its result.
 */
package text.helpers;

import kotlin.UByte;
import kotlin.UByteArray;
import kotlin.jvm.functions.Function1;

public final class TextBuildersKt {
    public static Object invokeWithUByte(byte[] bytes, int index, Function1<? super UByte, ? extends Object> function) {
        // The byte at index is read as unsigned, so -1 in the array reaches the function as 255.
        return function.invoke(UByte.box_impl(UByteArray.get_w2LRezQ(bytes, index)));
    }

    public static String concatWithLong(String prefix, long value, String suffix) {
        return prefix + value + suffix;
    }

    public static StringBuilder concatToBuilder(String first, String second) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        return builder;
    }

    public static void appendAll(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }
}
