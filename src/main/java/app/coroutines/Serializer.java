/*
 * Turns a value of type T into its stored string form.
 */
package app.coroutines;

public interface Serializer<T> {

    public String serialize(T value);

}
