/*
 * Pref for Long values; Codecs pairs it with LongParser and ToStringSerializer.
 */
package app.coroutines;

public final class LongPref extends Pref<Long> {


    public LongPref(Serializer serializer, Parser parser) {
        super(serializer, parser);
    }

}
