/*
 * Turns a stored string back into a value of type T.
 */
package app.coroutines;

public interface Parser<T> {

    T parse(String value);

}
