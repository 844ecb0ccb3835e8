/*
 * Stand-in for React Native's com.facebook.react.bridge.ReadableArray: a JS array passed to native
 * code (numbers are doubles, as in JS).
 */
package com.facebook.react.bridge;

import java.util.ArrayList;

public interface ReadableArray {
    int size();

    ReadableType getType(int index);

    boolean getBoolean(int index);

    double getDouble(int index);

    String getString(int index);

    ReadableMap getMap(int index);

    ReadableArray getArray(int index);

    ArrayList<Object> toArrayList();
}
