package app.coroutines;

/**
 * A codec for one stored value type: the serializer writes the value as text and the parser reads
 * it back.
 */
public abstract class Pref<T> implements TypeCodec<T> {

    private final Serializer<T> serializer;
    private final Parser<T> parser;

    public Pref(Serializer<T> serializer, Parser<T> parser) {
        this.serializer = serializer;
        this.parser = parser;
    }

    @Override
    public Parser<T> getParser() {
        return parser;
    }

    @Override
    public Serializer<T> getSerializer() {
        return serializer;
    }
}
