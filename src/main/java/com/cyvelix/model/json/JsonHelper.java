/*
 * Supplies lenient static getters over org.json objects, which ChatJsonParser uses by inheritance,
 * plus a dispatch by ObjectType. Each get-getter reads the key as text and converts it, catching
 * every exception, including a null object's NullPointerException. The fallbacks are null for
 * strings, objects and arrays, -100 for integers, 0 for longs and floats, and false for booleans.
 */
package com.cyvelix.model.json;

import com.cyvelix.model.ObjectType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {

    /**
     * Only MESSAGESTATUS is handled, via ChatJsonParser.parseStatus. Any other type throws an
     * IllegalArgumentException that names it.
     */
    public static Object parse(ObjectType type, JSONObject jsonObject) throws JSONException {
        switch (type) {
            case MESSAGESTATUS:
                return ChatJsonParser.parseStatus(jsonObject);
            default:
                throw new IllegalArgumentException("Type '" + type + "' is not supported yet");
        }

    }

    public static String getString(JSONObject jsonObject, String tag) {
        String result = null;

        try {
            result = jsonObject.getString(tag);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static JSONObject getJsonObject(JSONObject jsonObject, String tag) {
        JSONObject result = null;

        try {
            result = jsonObject.getJSONObject(tag);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns null only when the key is absent. A key holding a non-object value, JSON null
     * included, throws JSONException to the caller.
     */
    public static JSONObject optJsonObject(JSONObject jsonObject, String tag) throws JSONException {

        return jsonObject.has(tag) ? jsonObject.getJSONObject(tag) : null;
    }

    public static JSONArray getJsonArray(JSONObject jsonObject, String tag) {
        JSONArray result = null;

        try {
            result = jsonObject.getJSONArray(tag);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static Float getFloat(JSONObject jsonObject, String tag) {
        Float result;

        try {
            result = Float.parseFloat(jsonObject.getString(tag));
        } catch (Exception e) {
            result = 0.0f;
        }

        return result;
    }

    /**
     * -100 marks a missing or non-integer value: "42" gives 42, while "4.5" or an absent key gives
     * -100. Unlike the string getters, it prints nothing.
     */
    public static Integer getInteger(JSONObject jsonObject, String tag) {
        Integer result;

        try {
            result = Integer.parseInt(jsonObject.getString(tag));
        } catch (Exception e) {
            result = -100;
        }

        return result;
    }

    public static Long getLong(JSONObject jsonObject, String tag) {
        Long result;

        try {
            result = Long.parseLong(jsonObject.getString(tag));
        } catch (Exception e) {
            result = 0l;
        }

        return result;
    }

    /**
     * Boolean.parseBoolean accepts only "true" in any letter case, so "1" or "yes" reads as false.
     */
    public static Boolean getBoolean(JSONObject jsonObject, String tag) {
        Boolean bool;

        try {
            bool = Boolean.parseBoolean(jsonObject.getString(tag));
        } catch (Exception e) {
            e.printStackTrace();
            bool = false;
        }

        return bool;
    }
}
