/*
 * Holds one action entry for display: its title, route, tag, icon, optional string-resource ids,
 * platform app and visibility. Description and order id are the only values that can change after
 * construction. Callers either pass every value to the full constructor, or use the masked
 * constructor, which substitutes a default for each set bit and then delegates. getType and
 * getAction return the same values as getRoute and getPlatformApp.
 */
package com.valritor.android.viewmodel;

import com.valritor.android.R;
import com.valritor.android.valritor_platform.apps.PlatformApp;
import com.valritor.android.common.ActionType;
import com.valritor.android.models.PremiumType;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ActionItemModel {
    /**
     * Drawable resource id; when its mask bit is set, the masked constructor supplies
     * R.drawable.v2_store_24px instead.
     */
    private final int iconRes;
    /**
     * Optional string resource ids; null means not set, which is also what the masked constructor
     * supplies.
     */
    private final Integer labelRes;
    private final Integer subtitleRes;
    private final PlatformApp platformApp;
    private final ActionType route;
    private final String tag;
    private final String title;
    private final boolean visible;
    /**
     * Besides orderId, the only field that can change after construction, through setDescription.
     */
    private String description;

    public ActionItemModel(String title, ActionType route, boolean visible, boolean proLabel, String tag, PremiumType premiumType, int iconRes, Integer labelRes, Integer subtitleRes, String hint, PlatformApp platformApp, String description, Boolean premiumFeature) {
        // These checks throw at once if title, route, tag or premiumType is null, before any field
        // is assigned.
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(route, "route");
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(premiumType, "premiumType");
        this.title = title;
        this.route = route;
        this.visible = visible;
        this.tag = tag;
        this.iconRes = iconRes;
        this.labelRes = labelRes;
        this.subtitleRes = subtitleRes;
        this.platformApp = platformApp;
        this.description = description;
    }

    // Default-argument constructor: each set bit in the mask selects the default value.
    public ActionItemModel(String title, ActionType route, boolean visible, boolean proLabel, String tag, PremiumType premiumType, int iconRes, Integer labelRes, Integer subtitleRes, String hint, PlatformApp platformApp, String description, Boolean premiumFeature, int mask, DefaultConstructorMarker marker) {
        // Bit 1 is never tested, so title always passes through as given. Example: mask 18 (2 +
        // 16) gives route ADD_PRODUCT and tag "", and every other argument is kept as passed.
        this(title, (mask & 2) != 0 ? ActionType.ADD_PRODUCT : route, (mask & 4) != 0 ? false : visible, (mask & 8) != 0 ? false : proLabel, (mask & 16) != 0 ? "" : tag, (mask & 32) != 0 ? PremiumType.ultimate : premiumType, (mask & 64) != 0 ? R.drawable.v2_store_24px : iconRes, (mask & 128) != 0 ? null : labelRes, (mask & 256) != 0 ? null : subtitleRes, (mask & 512) != 0 ? null : hint, (mask & 1024) != 0 ? null : platformApp, (mask & 2048) != 0 ? null : description, (mask & 4096) != 0 ? Boolean.FALSE : premiumFeature);
    }

    public final PlatformApp getPlatformApp() {
        return this.platformApp;
    }

    public final Integer getLabelRes() {
        return this.labelRes;
    }

    public final int getIconRes() {
        return this.iconRes;
    }

    public final String getDescription() {
        return this.description;
    }

    public final Integer getSubtitleRes() {
        return this.subtitleRes;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final ActionType getRoute() {
        return this.route;
    }

    public final String getTag() {
        return this.tag;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setHint(String str) {
    }

    public final void setDescription(String str) {
        this.description = str;
    }
    /**
     * Starts as null and stays null until setOrderId is called; no constructor sets it.
     */
    private String orderId;

    /**
     * Returns the same route value as getRoute.
     */
    public final ActionType getType() {
        return this.route;
    }

    /**
     * Returns the same platform app as getPlatformApp, which may be null.
     */
    public final PlatformApp getAction() {
        return this.platformApp;
    }

    public final String getOrderId() {
        return this.orderId;
    }

    public final void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
