/*
 * Layout of UpsellingData's points list: numbered or bulleted.
 */
package com.valritor.android.analytics;

public enum PointType {
    NUMBERED,
    BULLET;
}
