/*
 * Answers two questions about app routes: whether an ActionType is in a fixed supported list, and
 * which drawable icon a route name should show. The two are independent: isSupportedRoute reads
 * only the list, while iconForRoute turns the name into an ActionType and picks an icon in a
 * switch, so a route can get an icon without being supported, as SHARE does.
 */
package com.valritor.android.assets;

import com.valritor.android.R;
import com.valritor.android.common.ActionType;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class RouteIcons {
    /**
     * Twenty-four routes; contains scans this list in order, and since the list is private and no
     * getter returns it, nothing outside this class can change it.
     */
    private static final List<ActionType> SUPPORTED_ROUTES = CollectionsKt.mutableListOf(
            ActionType.CATALOGS,
            ActionType.ORDER_SETTINGS,
            ActionType.BUSINESS_CARD,
            ActionType.STORE_PROFILE,
            ActionType.SWITCH_STORE,
            ActionType.ADD_STAFF,
            ActionType.ORDERS,
            ActionType.ENQUIRIES,
            ActionType.PAYMENT,
            ActionType.RATING,
            ActionType.ANALYTICS,
            ActionType.CUSTOM_DOMAIN,
            ActionType.CUSTOMER_REVIEWS,
            ActionType.THEME_SETTINGS,
            ActionType.PROMOS,
            ActionType.FACEBOOK_SHOP,
            ActionType.DELIVERY,
            ActionType.MULTIPLE_DEVICE_LOGINS,
            ActionType.EXCEL_UPLOAD,
            ActionType.DESKTOP_VERSION,
            ActionType.MANAGE_THEME,
            ActionType.CHANGE_THEME,
            ActionType.AUTOMATED_WHATSAPP_MESSAGE,
            ActionType.READY_TO_USE_PHOTOS
    );

    public static final boolean isSupportedRoute(ActionType route) {
        // A null route throws here instead of returning false.
        Intrinsics.checkNotNullParameter(route, "route");
        return SUPPORTED_ROUTES.contains(route);
    }

    /**
     * Takes the constant's exact name, e.g. "ORDERS"; valueOf throws IllegalArgumentException for
     * any other string, including "orders", so callers must pass enum names.
     */
    public static final int iconForRoute(String r) {
        Intrinsics.checkNotNullParameter(r, "route");
        // This starting value, the info icon, is what OPEN_URL and SUBSCRIPTIONS return; every
        // other path overwrites it.
        int res = R.drawable.baseline_info_black_24dp;
        switch (ActionType.valueOf(r)) {
            case AUTOMATED_WHATSAPP_MESSAGE:
                res = R.drawable.ic_add_alert_white_24dp;
                break;

            case READY_TO_USE_PHOTOS:
                res = R.drawable.ic_photo_filter_black_24dp;
                break;

            case CATALOGS:
                res = R.drawable.ic_catalogs_white_24dp;
                break;

            case ORDERS:
                res = R.drawable.ic_orders_white_24dp;
                break;

            case STORE_PROFILE: {
                res = R.drawable.ic_business_center_white_24dp;
                break;
            }
            // Three routes fall through to one review icon.
            case DESKTOP_VERSION:
            case CUSTOMER_REVIEWS:
            case RATING:
                res = R.drawable.ic_rate_review_white_24dp;
                break;

            case FACEBOOK_SHOP:
                res = R.drawable.ic_premium_white_24dp;
                break;

            case ANALYTICS:
                res = R.drawable.ic_trending_up_black_24dp;
                break;

            // Both theme-settings routes share one icon, while CHANGE_THEME has its own palette
            // icon.
            case THEME_SETTINGS:
            case MANAGE_THEME:
                res = R.drawable.ic_settings_theme_daydream_black_24dp;
                break;

            case PAYMENT:
                res = R.drawable.ic_add_circle_full_rupee_24dp;
                break;

            case DELIVERY:
                res = R.drawable.ic_local_shipping_black_24dp;
                break;

            case EXCEL_UPLOAD:
                res = R.drawable.ic_file_upload_black_24dp;
                break;

            case BUSINESS_CARD:
                res = R.drawable.ic_contact_card_black_24dp;
                break;

            case CUSTOM_DOMAIN:
                res = R.drawable.ic_domain_white_24dp;
                break;

            case ADD_STAFF:
                res = R.drawable.ic_lock_white_24dp;
                break;

            case PROMOS:
                res = R.drawable.ic_loyalty_white_24dp;
                break;

            case SWITCH_STORE:
                res = R.drawable.ic_account_circle_black_24dp;
                break;

            case ORDER_SETTINGS:
                res = R.drawable.ic_ordersettings_white_24dp;
                break;

            case MULTIPLE_DEVICE_LOGINS:
                res = R.drawable.ic_group_white_24dp;
                break;

            case ENQUIRIES:
                res = R.drawable.ic_message_white_24dp;
                break;

            case CHANGE_THEME:
                res = R.drawable.ic_palette_black_24dp;
                break;

            case SHARE:
                res = R.drawable.baseline_share_black_24dp;
                break;

            case CUSTOMERS:
                res = R.drawable.ic_user_purple_24dp;
                break;

            // These two return early with the info icon instead of reaching the logo default.
            case OPEN_URL:
            case SUBSCRIPTIONS:
                return res;
            // Any constant that no case names gets the app logo, not the info icon.
            default:
                res = R.drawable.bikayilogo;
        }
        return res;
    }
}
