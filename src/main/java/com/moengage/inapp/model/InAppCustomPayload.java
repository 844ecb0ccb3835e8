/*
 * Immutable custom action data: a name, a JSON data object and a type string, all stored exactly
 * as passed.
 */
package com.moengage.inapp.model;

import org.json.JSONObject;

/**
 * Custom action data for InApp
 */
public class InAppCustomPayload {

    public final String name;
    public final JSONObject data;
    public final String type;

    public InAppCustomPayload(String name, JSONObject data, String type) {
        this.name = name;
        this.data = data;
        this.type = type;
    }

}
