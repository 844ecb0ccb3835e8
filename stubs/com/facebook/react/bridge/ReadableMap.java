/*
 * Stand-in for React Native's com.facebook.react.bridge.ReadableMap: a JS object passed to native
 * code (numbers are doubles, as in JS).
 */
package com.facebook.react.bridge;

import java.util.HashMap;

public interface ReadableMap {
    ReadableType getType(String name);

    boolean getBoolean(String name);

    double getDouble(String name);

    String getString(String name);

    ReadableMap getMap(String name);

    ReadableArray getArray(String name);

    ReadableMapKeySetIterator keySetIterator();

    HashMap<String, Object> toHashMap();
}
