/*
 * Stand-in for React Native's com.facebook.react.bridge.WritableNativeArray: here a plain Java list
 * instead of an array held by the native bridge.
 */
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

public class WritableNativeArray implements WritableArray {
    private final List<Object> values = new ArrayList<>();

    @Override
    public int size() {
        return values.size();
    }

    @Override
    public ReadableType getType(int index) {
        return WritableNativeMap.typeOf(values.get(index));
    }

    @Override
    public boolean getBoolean(int index) {
        return (Boolean) values.get(index);
    }

    @Override
    public double getDouble(int index) {
        return ((Number) values.get(index)).doubleValue();
    }

    @Override
    public String getString(int index) {
        return (String) values.get(index);
    }

    @Override
    public ReadableMap getMap(int index) {
        return (ReadableMap) values.get(index);
    }

    @Override
    public ReadableArray getArray(int index) {
        return (ReadableArray) values.get(index);
    }

    @Override
    public ArrayList<Object> toArrayList() {
        ArrayList<Object> list = new ArrayList<>();
        for (Object value : values) {
            list.add(WritableNativeMap.toJava(value));
        }
        return list;
    }

    @Override
    public void pushNull() {
        values.add(null);
    }

    @Override
    public void pushBoolean(boolean value) {
        values.add(value);
    }

    @Override
    public void pushDouble(double value) {
        values.add(value);
    }

    @Override
    public void pushString(String value) {
        values.add(value);
    }

    /**
     * This takes any ReadableMap and keeps a reference to it. React Native's version asserts that
     * the value is a native map and throws "Illegal type provided" otherwise, and its pushArray
     * does the same for arrays.
     */
    @Override
    public void pushMap(ReadableMap value) {
        values.add(value);
    }

    @Override
    public void pushArray(ReadableArray value) {
        values.add(value);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
