/*
 * Collects event attributes into one AttributePayload holder, accepting a value only when its
 * runtime type is in a fixed list and then routing it to the put method that matches that type.
 * addAttribute and flush return this so calls can be chained. flush keeps the same holder object,
 * so one instance can gather attributes, hand them out through getAttributes, and then be reused.
 */
package com.moengage.core;

import android.location.Location;

import com.moe.pushlibrary.AttributePayload;
import com.moe.pushlibrary.models.GeoLocation;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Wrapper class for event attributes and related operations
 * with MoE attributes
 */
public class MoEProperties {
    //Holder Object
    private AttributePayload attributes = new AttributePayload();


    /**
     * An empty key is dropped without notice, and any exception from the payload is logged and
     * swallowed, so addAttribute still returns this.
     */
    private void addAttributeInternal2(String key, Object value) {
        try {
            if (TimeUtils.isEmptyString(key)) {
                return;
            }
            if (value instanceof GeoLocation) {
                attributes.putGeoLocation(key, (GeoLocation) value);
            } else if (value instanceof Date) {
                attributes.putDate(key, (Date) value);
            } else if (value instanceof Location) {
                attributes.putLocation(key, (Location) value);
            } else {
                attributes.putAttribute(key, value);
            }
        } catch (Exception e) {
            Logger.d("Core_Properties addAttributeInternal() : ", e);
        }
    }

    /**
     * A null value matches no instanceof test and is rejected, as are types such as Short,
     * Character or arrays.
     */
    private boolean isSupportedValue(Object value) {
        return value instanceof String ||
                value instanceof Integer ||
                value instanceof Long ||
                value instanceof Double ||
                value instanceof Float ||
                value instanceof Boolean ||
                value instanceof Date ||
                value instanceof GeoLocation ||
                value instanceof JSONArray ||
                value instanceof JSONObject ||
                value instanceof Location;
    }

    /**
     * Add an attribute if its value is of a supported type
     *
     * @param name  attribute name
     * @param value attribute value
     * @return instance of this
     */
    public MoEProperties addAttribute(String name, Object value) {
        //Check for supported values here
        if (isSupportedValue(value)) {
            addAttributeInternal2(name, value);
        }
        return this;
    }

    /**
     * Returns the live holder, not a copy, so later additions or a flush change what callers
     * already hold.
     */
    public AttributePayload getAttributes() {
        return attributes;
    }

    /**
     * Flush this object, better way to reuse this
     * object for next set of attribute collection
     *
     * @return instance of this
     */
    public MoEProperties flush() {
        attributes.reset();
        return this;
    }
}
