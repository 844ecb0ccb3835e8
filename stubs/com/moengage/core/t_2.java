/*
 * Adapter for the minified name com.moengage.core.t_2 = com.moengage.core.Properties (stand-in in
 * stubs/com/moengage/core): a = addAttribute.
 */
package com.moengage.core;

public class t_2 extends Properties {
    public t_2 a(String name, Object value) {
        addAttribute(name, value);
        return this;
    }
}
