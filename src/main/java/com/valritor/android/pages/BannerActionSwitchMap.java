/*
 * Maps each BannerAction constant, by its ordinal, to a case number 1, 2 or 3 so that a switch can
 * branch on an int. Any constant not listed here keeps the array default of 0.
 */
package com.valritor.android.pages;

import com.valritor.android.themes.components.banner.BannerAction;

public final class BannerActionSwitchMap {
    /**
     * The array is sized to BannerAction.values().length, so every ordinal is a valid index.
     */
    public static final int[] $SwitchMap$com$valritor$android$themes$components$banner$ComponentAction = new int[BannerAction.values().length];

    static {
        $SwitchMap$com$valritor$android$themes$components$banner$ComponentAction[BannerAction.DELETE_COMPONENT.ordinal()] = 1;
        $SwitchMap$com$valritor$android$themes$components$banner$ComponentAction[BannerAction.HIDE_COMPONENT.ordinal()] = 2;
        $SwitchMap$com$valritor$android$themes$components$banner$ComponentAction[BannerAction.EDIT_COMPONENT.ordinal()] = 3;
    }
}
