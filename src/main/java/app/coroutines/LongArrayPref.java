/*
 * Pref for Long arrays, passing its serializer and parser unchanged to Pref.
 */
package app.coroutines;

public final class LongArrayPref extends Pref<Long[]> {

    public LongArrayPref(Serializer serializer, Parser parser) {
        super(serializer, parser);
    }

}
