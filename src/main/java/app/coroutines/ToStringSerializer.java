/*
 * Writes any value with String.valueOf, so a null value becomes "null".
 */
package app.coroutines;

public final class ToStringSerializer<T> implements Serializer<T> {


    @Override
    public final String serialize(final T value) {
        return String.valueOf(value);
    }
}
