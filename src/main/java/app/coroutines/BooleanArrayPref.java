/*
 * Pref for Boolean arrays, passing its serializer and parser unchanged to Pref.
 */
package app.coroutines;

public final class BooleanArrayPref extends Pref<Boolean[]> {


    public BooleanArrayPref(Serializer serializer, Parser parser) {
        super(serializer, parser);
    }

}
