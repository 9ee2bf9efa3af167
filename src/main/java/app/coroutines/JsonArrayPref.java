/*
 * Pref for JSONArray values, handing its serializer and parser to Pref.
 */
package app.coroutines;

import org.json.JSONArray;

public final class JsonArrayPref extends Pref<JSONArray> {


    public JsonArrayPref(Serializer serializer, Parser parser) {
        super(serializer, parser);
    }

}
