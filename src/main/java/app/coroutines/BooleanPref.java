/*
 * Pref for single Boolean values; Codecs pairs it with BooleanSerializer and BooleanParser.
 */
package app.coroutines;

public final class BooleanPref extends Pref<Boolean> {


    public BooleanPref(Serializer serializer, Parser parser) {
        super(serializer, parser);
    }

}
