/*
 * Pref for String arrays; Codecs pairs it with StringArraySerializer and StringArrayParser.
 */
package app.coroutines;

public final class StringArrayPref extends Pref<String[]> {


    public StringArrayPref(Serializer serializer, Parser parser) {
        super(serializer, parser);
    }

}
