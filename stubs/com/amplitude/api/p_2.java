// Adapter: the minified name com.amplitude.api.p_2 stands for com.amplitude.api.Identify; w is set(String, String).
package com.amplitude.api;

public class p_2 extends Identify {
    public Identify w(String property, String value) {
        return set(property, value);
    }
}
