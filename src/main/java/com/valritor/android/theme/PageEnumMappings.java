/*
 * Builds three tables that turn LAYOUT_SIZE, IMAGE_SIZE and BUTTONS ordinals into fixed case
 * numbers starting at 1, so switches over these enums branch on those numbers and not on raw
 * ordinals.
 */
package com.valritor.android.theme;

import com.valritor.android.pages.BUTTONS;
import com.valritor.android.pages.IMAGE_SIZE;
import com.valritor.android.pages.LAYOUT_SIZE;

// Ordinal lookup tables used by switches over the page layout enums
public final class PageEnumMappings {
    /**
     * Sized from values(), so every constant has a slot; constants not set below stay 0 and match
     * no numbered case.
     */
    public static final int[] $SwitchMap$com$valritor$android$pages$LAYOUT_SIZE = new int[LAYOUT_SIZE.values().length];
    public static final int[] $SwitchMap$com$valritor$android$pages$IMAGE_SIZE;
    public static final int[] $SwitchMap$com$valritor$android$pages$BUTTONS;

    static {
        // Example: if COMPACT has ordinal 1, index 1 holds 2. The entries are filled from
        // ordinal() at run time, so reordering the enum still yields REGULAR 1, COMPACT 2, LARGE
        // 3.
        $SwitchMap$com$valritor$android$pages$LAYOUT_SIZE[LAYOUT_SIZE.REGULAR.ordinal()] = 1;
        $SwitchMap$com$valritor$android$pages$LAYOUT_SIZE[LAYOUT_SIZE.COMPACT.ordinal()] = 2;
        $SwitchMap$com$valritor$android$pages$LAYOUT_SIZE[LAYOUT_SIZE.LARGE.ordinal()] = 3;
        // Same scheme: WIDE 1, SQUARE 2, TALL 3.
        $SwitchMap$com$valritor$android$pages$IMAGE_SIZE = new int[IMAGE_SIZE.values().length];
        $SwitchMap$com$valritor$android$pages$IMAGE_SIZE[IMAGE_SIZE.WIDE.ordinal()] = 1;
        $SwitchMap$com$valritor$android$pages$IMAGE_SIZE[IMAGE_SIZE.SQUARE.ordinal()] = 2;
        $SwitchMap$com$valritor$android$pages$IMAGE_SIZE[IMAGE_SIZE.TALL.ordinal()] = 3;
        // Only two cases exist here: VISIBLE 1, HIDDEN 2.
        $SwitchMap$com$valritor$android$pages$BUTTONS = new int[BUTTONS.values().length];
        $SwitchMap$com$valritor$android$pages$BUTTONS[BUTTONS.VISIBLE.ordinal()] = 1;
        $SwitchMap$com$valritor$android$pages$BUTTONS[BUTTONS.HIDDEN.ordinal()] = 2;
    }
}
