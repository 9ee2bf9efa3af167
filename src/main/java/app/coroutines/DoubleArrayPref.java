/*
 * Pref for Double arrays, passing its serializer and parser unchanged to Pref.
 */
package app.coroutines;

public final class DoubleArrayPref extends Pref<Double[]> {


    public DoubleArrayPref(Serializer serializer, Parser parser) {
        super(serializer, parser);
    }

}
