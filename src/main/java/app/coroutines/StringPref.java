/*
 * Pref for String values, passing its serializer and parser to Pref.
 */
package app.coroutines;

public final class StringPref extends Pref<String> {


    public StringPref(Serializer serializer, Parser parser) {
        super(serializer, parser);
    }


}
