/*
 * Pref for Integer arrays, passing its serializer and parser unchanged to Pref.
 */
package app.coroutines;

public final class IntegerArrayPref extends Pref<Integer[]> {

    public IntegerArrayPref(Serializer serializer, Parser parser) {
        super(serializer, parser);
    }

}
