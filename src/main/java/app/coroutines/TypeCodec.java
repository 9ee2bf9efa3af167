/*
 * Pairs the parser and the serializer that convert one value type.
 */
package app.coroutines;

public interface TypeCodec<T> {

    public Parser<T> getParser();

    public Serializer<T> getSerializer();

}
