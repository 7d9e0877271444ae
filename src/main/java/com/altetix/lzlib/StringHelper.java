/*
 * Parses JSON text into a JSONObject or a flat string map, logging the error and falling back to
 * an empty result on a parse failure.
 */
package com.altetix.lzlib;

import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class StringHelper {
    public static JSONObject string2JSON(String jsonString) {
        JSONObject ret = null;
        try {
            ret = new JSONObject(jsonString);
        } catch (JSONException e) {
            Logger.exception("string2JSON failed", e);
            // On a parse error an empty object is returned instead, so string2Hash then yields an
            // empty map.
            ret = new JSONObject();
        }
        return ret;
    }
    public static Hashtable<String, String> string2Hash(String jsonString) {
        Hashtable<String, String> ret = new Hashtable<String, String>();
        try {
            JSONObject json = string2JSON(jsonString);
            @SuppressWarnings("unchecked")
            Iterator<String> it = json.keys();
            while(it.hasNext()) {
                String key = String.valueOf(it.next());
                // String.valueOf flattens each value, so a nested object or array becomes its JSON
                // text and a number such as 3 becomes "3".
                String value = String.valueOf(json.get(key));
                ret.put(key, value);
            }
        } catch (JSONException e) {
            Logger.exception("string2Hash failed", e);
        }
        return ret;
    }
}
