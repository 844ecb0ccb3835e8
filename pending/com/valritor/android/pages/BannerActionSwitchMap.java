package com.valritor.android.pages;

import com.valritor.android.themes.components.banner.ComponentAction;

public final class BannerActionSwitchMap {
    /**
     * Indexed by ComponentAction ordinal, so it is filled at class load. DELETE, HIDE and EDIT map
     * to 1, 2 and 3; every other action stays 0.
     */
    public static final int[] $SwitchMap$com$valritor$android$themes$components$banner$ComponentAction = new int[ComponentAction.values().length];

    static {
        $SwitchMap$com$valritor$android$themes$components$banner$ComponentAction[ComponentAction.DELETE_COMPONENT.ordinal()] = 1;
        $SwitchMap$com$valritor$android$themes$components$banner$ComponentAction[ComponentAction.HIDE_COMPONENT.ordinal()] = 2;
        $SwitchMap$com$valritor$android$themes$components$banner$ComponentAction[ComponentAction.EDIT_COMPONENT.ordinal()] = 3;
    }
}
