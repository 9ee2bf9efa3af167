package app.coroutines;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonObjectParser implements Parser<JSONObject> {

    @Override
    public JSONObject parse(String value) {
        try {
            return new JSONObject(value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
