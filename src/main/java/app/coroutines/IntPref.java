/*
 * Pref for Integer values; Codecs pairs it with IntParser and ToStringSerializer.
 */
package app.coroutines;

public final class IntPref extends Pref<Integer> {


    public IntPref(Serializer serializer, Parser parser) {
        super(serializer, parser);
    }

}
