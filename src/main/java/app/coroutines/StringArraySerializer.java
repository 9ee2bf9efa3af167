package app.coroutines;

import org.json.JSONArray;

/**
 * Writes an array as JSON array text, each element as its string form.
 */
public final class StringArraySerializer<T> implements Serializer<T[]> {

    @Override
    public String serialize(T[] value) {
        JSONArray array = new JSONArray();
        for (T item : value) {
            array.put(String.valueOf(item));
        }
        return array.toString();
    }
}
