/*
 * Shared helper for React Native code. It holds three LiveData holders, one for a message string
 * and two for orders, and converts bridge ReadableMap and ReadableArray values into org.json
 * objects. The single instance comes from Companion, a SingletonHolder built with
 * ReactNativeHelperFactory, and is reached through getInstance or RnHelperProvider. The two
 * converters call each other, so nesting of any depth is handled.
 */
package com.valritor.android.react_native;

import androidx.lifecycle.MutableLiveData;

import com.valritor.android.common.SingletonHolder;
import com.valritor.android.models.Order;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReactNativeHelper {
    /**
     * Created during class initialization, so the holder exists before the first getInstance call.
     */
    public static final Companion companion = new Companion(null);
    private MutableLiveData<String> messages = new MutableLiveData<>();
    private MutableLiveData<Order> primaryOrders = new MutableLiveData<>();
    private MutableLiveData<Order> secondaryOrders = new MutableLiveData<>();

    public static final class Companion extends SingletonHolder<ReactNativeHelper> {
        private Companion() {
            super(ReactNativeHelperFactory.INSTANCE);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static ReactNativeHelper getInstance() {
        return companion.getInstance();
    }

    public final MutableLiveData<String> getMessages() {
        return this.messages;
    }

    public final MutableLiveData<Order> getPrimaryOrders() {
        return this.primaryOrders;
    }

    public final MutableLiveData<Order> getSecondaryOrders() {
        return this.secondaryOrders;
    }

    /**
     * Replaces the holder itself. Observers attached to the previous LiveData stay on it and miss
     * values set on the new one, so they must observe again after a replacement.
     */
    public final void setPrimaryOrders(MutableLiveData<Order> primaryOrders) {
        this.primaryOrders = primaryOrders;
    }

    public final void setSecondaryOrders(MutableLiveData<Order> secondaryOrders) {
        this.secondaryOrders = secondaryOrders;
    }

    // Null entries are skipped
    public final JSONArray toJsonArray(ReadableArray readableArray) throws JSONException {
        JSONArray jSONArray = new JSONArray();
        // A null array fails here rather than producing an empty JSONArray.
        Intrinsics.checkNotNull(readableArray);
        int size = readableArray.size();
        for (int i = 0; i < size; i++) {
            switch (readableArray.getType(i)) {
                case Boolean:
                    jSONArray.put(readableArray.getBoolean(i));
                    continue;
                case Number:
                    // Numbers are always read as doubles, so an integer 3 arrives in the JSON as
                    // 3.0.
                    jSONArray.put(readableArray.getDouble(i));
                    continue;
                case String:
                    jSONArray.put(readableArray.getString(i));
                    continue;
                case Map:
                    jSONArray.put(toJsonObject(readableArray.getMap(i)));
                    continue;
                case Array:
                    jSONArray.put(toJsonArray(readableArray.getArray(i)));
                    continue;
                // Null is the only type that falls through to here, and nothing is put for it, so
                // later items shift down: [1, null, "a"] becomes [1.0, "a"], with length 2.
                default:
                    break;
            }
        }
        return jSONArray;
    }

    public final JSONObject toJsonObject(ReadableMap readableMap) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        // A null map fails here instead of producing an empty object.
        Intrinsics.checkNotNull(readableMap);
        ReadableMapKeySetIterator keySetIterator = readableMap.keySetIterator();
        while (keySetIterator.hasNextKey()) {
            String nextKey = keySetIterator.nextKey();
            switch (readableMap.getType(nextKey)) {
                // Unlike the array converter, this keeps null values as JSONObject.NULL, so every
                // key of the input appears in the output.
                case Null:
                    jSONObject.put(nextKey, JSONObject.NULL);
                    break;
                case Boolean:
                    jSONObject.put(nextKey, readableMap.getBoolean(nextKey));
                    break;
                case Number:
                    jSONObject.put(nextKey, readableMap.getDouble(nextKey));
                    break;
                case String:
                    jSONObject.put(nextKey, readableMap.getString(nextKey));
                    break;
                case Map:
                    // Nested maps and arrays recurse into the matching converter.
                    jSONObject.put(nextKey, toJsonObject(readableMap.getMap(nextKey)));
                    break;
                case Array:
                    jSONObject.put(nextKey, toJsonArray(readableMap.getArray(nextKey)));
                    break;
            }
        }
        return jSONObject;
    }
}
