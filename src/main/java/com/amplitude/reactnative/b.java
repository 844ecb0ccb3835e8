/*
 * Converts React Native bridge values into org.json trees. a walks a ReadableArray by index and b
 * walks a ReadableMap by key, and each switches on the entry's ReadableType. For nested maps and
 * arrays they call each other or themselves, so a map holding an array of maps is rebuilt with the
 * same shape. Each call returns a new JSON container.
 */
package com.amplitude.reactnative;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class b {
    public static JSONArray a(ReadableArray array) throws JSONException {
        JSONArray jsonArray = new JSONArray();

        for (int i = 0; i < array.size(); i++) {
            ReadableType type = array.getType(i);
            switch(type) {
                case Null:
                    // JSONObject.NULL keeps the slot, so later elements stay at their original
                    // indexes.
                    jsonArray.put(JSONObject.NULL);
                    break;
                case Number:
                    // Every number is read as a double, so an integer 3 sent from JavaScript comes
                    // out as 3.0. org.json rejects NaN and infinite doubles with JSONException,
                    // which is why the method declares it.
                    jsonArray.put(array.getDouble(i));
                    break;
                case String:
                    jsonArray.put(array.getString(i));
                    break;
                case Boolean:
                    jsonArray.put(array.getBoolean(i));
                    break;
                case Map:
                    jsonArray.put(b(array.getMap(i)));
                    break;
                case Array:
                    jsonArray.put(a((array.getArray(i))));
                    break;
                default:
                    // Any type outside the six handled aborts the whole conversion instead of
                    // skipping the entry.
                    throw new IllegalArgumentException("Unsupported data type" + type);
            }
        }

        return jsonArray;
    }

    public static JSONObject b(ReadableMap map) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        ReadableMapKeySetIterator iterator = map.keySetIterator();

        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            ReadableType type = map.getType(key);
            switch (type) {
                case Null:
                    // A plain Java null passed to JSONObject.put would remove the key, so the NULL
                    // marker is needed to keep it.
                    jsonObject.put(key, JSONObject.NULL);
                    break;
                case Number:
                    jsonObject.put(key, map.getDouble(key));
                    break;
                case String:
                    jsonObject.put(key, map.getString(key));
                    break;
                case Boolean:
                    jsonObject.put(key, map.getBoolean(key));
                    break;
                case Map:
                    jsonObject.put(key, b(map.getMap(key)));
                    break;
                case Array:
                    jsonObject.put(key, a(map.getArray(key)));
                    break;
                default:
                    throw new IllegalArgumentException("Unsupported data type" + type);
            }
        }

        return jsonObject;
    }
}
