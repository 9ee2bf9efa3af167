/*
 * Pref for JSONObject values; Codecs writes them with String.valueOf.
 */
package app.coroutines;

import org.json.JSONObject;

public final class JsonObjectPref extends Pref<JSONObject> {


    public JsonObjectPref(Serializer serializer, Parser parser) {
        super(serializer, parser);
    }

}
