package app.coroutines;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Reads the JSON array text that StringArraySerializer writes.
 */
public final class StringArrayParser implements Parser<String[]> {

    @Override
    public String[] parse(String value) {
        try {
            JSONArray array = new JSONArray(value);
            String[] items = new String[array.length()];
            for (int i = 0; i < items.length; i++) {
                items[i] = array.getString(i);
            }
            return items;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
