/*
 * Lists item conditions: NEW0, NEW1 and USING.
 */
package com.valritor.android.models;

public enum ItemCondition {
    NEW0,
    NEW1,
    USING
}
