/*
 * Builds a lookup from each PointsType ordinal to a case number from 1 to 3, so a switch can
 * branch on the enum. Any constant not listed here keeps the default value 0.
 */
package com.valritor.android;

import com.valritor.android.analytics.PointsType;

public final class AnalyticsKindSwitchMap {
    public static final int[] $SwitchMap$com$valritor$android$analytics$PointsType;

    static {
        int[] iArr = new int[PointsType.values().length];
        $SwitchMap$com$valritor$android$analytics$PointsType = iArr;
        iArr[PointsType.VIDEO_POINTS.ordinal()] = 1;
        iArr[PointsType.CAROUSEL_POINTS.ordinal()] = 2;
        iArr[PointsType.BULLET_POINTS.ordinal()] = 3;
    }
}
