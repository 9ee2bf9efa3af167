/*
 * Lazily builds one codec per supported value type and caches it in a static field. Each getter
 * pairs a Pref with a serializer and parser, stores the result, and records it in codecsByClass
 * under that type's class. Repeated calls return the same instance and only rewrite the same map
 * entry.
 */
package app.coroutines;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import parsing.LongParser;

public final class Codecs {


    public static TypeCodec stringCodec() {
        TypeCodec<String> res = stringCodec;
        // Builds the codec on the first call only; later calls reuse the cached instance.
        if (stringCodec == null) {
            res = new StringPref(new ToStringSerializer<>(), new StringParser());
        }

        stringCodec = res;
        codecsByClass.put(String.class, res);
        return res;
    }

    public static TypeCodec intCodec() {
        TypeCodec<Integer> res = intCodec;
        if (intCodec == null) {
            res = new IntPref(new ToStringSerializer<>(), new IntParser());
        }

        intCodec = res;
        // Keyed by the primitive int class (Integer.TYPE), as are long, double and boolean below,
        // so a lookup with Integer.class finds nothing.
        codecsByClass.put(Integer.TYPE, res);
        return res;
    }

    public static TypeCodec longCodec() {
        TypeCodec<Long> res = longCodec;
        if (longCodec == null) {
            res = new LongPref(new ToStringSerializer<>(), new LongParser());
        }

        longCodec = res;
        codecsByClass.put(Long.TYPE, res);
        return res;
    }

    public static TypeCodec doubleCodec() {
        TypeCodec<Double> res = doubleCodec;
        if (doubleCodec == null) {
            res = new DoublePref(new ToStringSerializer<>(), new DoubleParser());
        }

        doubleCodec = res;
        codecsByClass.put(Double.TYPE, res);
        return res;
    }

    public static TypeCodec booleanCodec() {
        TypeCodec<Boolean> res = booleanCodec;
        if (booleanCodec == null) {
            // Booleans get their own serializer, which stores them as "1" or "0".
            res = new BooleanPref(new BooleanSerializer(), new BooleanParser());
        }

        booleanCodec = res;
        codecsByClass.put(Boolean.TYPE, res);
        return res;
    }

    public static TypeCodec stringArrayCodec() {
        TypeCodec res = stringArrayCodec;
        if (stringArrayCodec == null) {
            // Arrays are written through StringArraySerializer rather than String.valueOf, which
            // would give only the array's identity text.
            res = new StringArrayPref(new StringArraySerializer<>(), new StringArrayParser());
        }

        stringArrayCodec = res;
        codecsByClass.put(String[].class, res);
        return res;
    }

    public static TypeCodec jsonObjectCodec() {
        TypeCodec<JSONObject> res = jsonObjectCodec;
        if (jsonObjectCodec == null) {
            res = new JsonObjectPref(new ToStringSerializer<>(), new JsonObjectParser());
        }

        jsonObjectCodec = res;
        codecsByClass.put(JSONObject.class, res);
        return res;
    }

    /**
     * Insertion order follows the order in which the getters are first called.
     */
    public static final LinkedHashMap codecsByClass = new LinkedHashMap<>();
    public static TypeCodec<String> stringCodec;
    public static TypeCodec<Integer> intCodec;
    public static TypeCodec<Long> longCodec;
    public static TypeCodec<Double> doubleCodec;
    public static TypeCodec<Boolean> booleanCodec;
    public static TypeCodec<String[]> stringArrayCodec;
    public static TypeCodec<Integer[]> integerArrayCodec;
    public static TypeCodec<Long[]> longArrayCodec;
    public static TypeCodec<Double[]> doubleArrayCodec;
    public static TypeCodec<Boolean[]> booleanArrayCodec;
    public static TypeCodec<JSONObject> jsonObjectCodec;
    public static TypeCodec<JSONArray> jsonArrayCodec;

}
