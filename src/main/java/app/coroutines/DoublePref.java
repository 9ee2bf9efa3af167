/*
 * Pref for Double values; Codecs pairs it with DoubleParser and ToStringSerializer.
 */
package app.coroutines;

public final class DoublePref extends Pref<Double> {

    public DoublePref(Serializer serializer, Parser parser) {
        super(serializer, parser);
    }

}
