/*
 * Filter choices; createFilter maps each to a filter, NONE to null.
 */
package com.valritor.android.catalog_video;

public enum FilterType {
    NONE,
    GRAY,
    SNOW,
    LUT1,
    LUT2,
    LUT3,
    LUT4,
    LUT5
}
