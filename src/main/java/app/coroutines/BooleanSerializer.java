/*
 * Writes true as "1" and false as "0"; a null value throws on unboxing.
 */
package app.coroutines;

public final class BooleanSerializer implements Serializer {

    @Override
    public final String serialize(Object value) {
        return String.valueOf(((Boolean) value).booleanValue() ? 1 : 0);
    }
}
