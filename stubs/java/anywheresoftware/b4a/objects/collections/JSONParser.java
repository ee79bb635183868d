// Stand-in for the B4A runtime's JSON parser and generator (anywheresoftware.b4a.objects.collections.JSONParser).
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import anywheresoftware.b4a.AbsObjectWrapper;

/**
 * Parses JSON text with org.json. Objects become insertion-ordered java.util.Maps, arrays java.util.Lists,
 * integral numbers Integer (Long when too big), decimals Double; a JSON null stays JSONObject.NULL
 * (whose text is "null").
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class JSONParser {
    private String text;

    public void Initialize(String text) {
        this.text = text;
    }

    /** Parses the text as one JSON object; anything else throws. */
    public Map NextObject() throws JSONException {
        Object v = new JSONTokener(text).nextValue();
        if (!(v instanceof JSONObject))
            throw new JSONException("A JSON object was expected: " + text);
        Map m = new Map();
        m.setObject((java.util.Map) convert(v));
        return m;
    }

    private static Object convert(Object v) throws JSONException {
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            java.util.Map m = new LinkedHashMap();
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                m.put(k, convert(o.get(k)));
            }
            return m;
        }
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            java.util.List l = new ArrayList(a.length());
            for (int i = 0; i < a.length(); i++)
                l.add(convert(a.get(i)));
            return l;
        }
        if (v instanceof Long && (Long) v == ((Long) v).intValue())
            return ((Long) v).intValue();
        return v;
    }

    /** Writes a Map (with nested maps, lists and wrappers of them) as compact JSON text. */
    public static class JSONGenerator {
        private JSONObject json;

        public void Initialize(Map map) throws JSONException {
            json = (JSONObject) toJson(map.getObject());
        }

        public String ToString() {
            return json.toString();
        }

        private static Object toJson(Object v) throws JSONException {
            if (v instanceof AbsObjectWrapper)
                v = ((AbsObjectWrapper) v).getObject();
            if (v == null)
                return JSONObject.NULL;
            if (v instanceof java.util.Map) {
                JSONObject o = new JSONObject();
                for (Object e : ((java.util.Map) v).entrySet())
                    o.put(String.valueOf(((java.util.Map.Entry) e).getKey()), toJson(((java.util.Map.Entry) e).getValue()));
                return o;
            }
            if (v instanceof java.util.List) {
                JSONArray a = new JSONArray();
                for (Object x : (java.util.List) v)
                    a.put(toJson(x));
                return a;
            }
            return v;
        }
    }
}
