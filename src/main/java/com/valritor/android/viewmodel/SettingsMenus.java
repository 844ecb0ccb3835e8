/*
 * Builds the two fixed settings bottom-sheet option lists once, at class load, and hands out the
 * same shared list objects on every call.
 */
package com.valritor.android.viewmodel;

import com.valritor.android.R;
import com.valritor.android.options.BottomSheetOption;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class SettingsMenus {
    /**
     * Account details, switch stores and subscription info, in that display order. The last entry
     * passes false where the first two pass true, and uses 472 where they use 344.
     */
    private static final List<BottomSheetOption<SettingsMenuType>> primaryItems = CollectionsKt.listOf(new BottomSheetOption[]{new BottomSheetOption<>(R.string.account_details, "", SettingsMenuType.ACCOUNT, false, null, null, false, true, false, 344, null), new BottomSheetOption<>(R.string.switch_stores, "", SettingsMenuType.SWITCH_STORE, false, null, null, false, true, false, 344, null), new BottomSheetOption<>(R.string.subscription_info, "", SettingsMenuType.SUBSCRIPTION_INFO, false, null, null, false, false, false, 472, null)});
    /**
     * Holds the single SWITCH_BACK entry, built with the same arguments as the subscription entry.
     */
    private static final List<BottomSheetOption<SettingsMenuType>> switchBackItems = CollectionsKt.listOf(new BottomSheetOption[]{new BottomSheetOption<>(R.string.switch_back, "", SettingsMenuType.SWITCH_BACK, false, null, null, false, false, false, 472, null)});

    public static final List<BottomSheetOption<SettingsMenuType>> getPrimaryItems() {
        // Read-only list from listOf; every caller gets the same instance.
        return primaryItems;
    }

    public static final List<BottomSheetOption<SettingsMenuType>> getSwitchBackItems() {
        return switchBackItems;
    }
}
