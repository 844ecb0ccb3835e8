package com.valritor.android.analytics

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valritor.android.common.firebase.ConfigStore

/**
 * The premium feature a premium nudge is shown for; its name is logged with the nudge. A feature
 * with no features of its own listed gets the plan's default list (see StoreLimits.showPremiumNudge).
 */
enum class AnalyticsFeature {
    GENERIC_ULTIMATE,
    THEME_BUILDER,
    CATALOG_LIMIT_REACHED,
    PRODUCT_LIMIT_REACHED,
    ENQUIRIES,
    CUSTOM_DOMAIN,
    ANALYTICS,
    CUSTOM_CHECKOUT_FORM,
    PASSWORD_PROTECTED_STORE,
    ABANDONED_CART,
    B2B_PRICING,
    PINCODE_BASED_SHIPPING,
    // A platform app that needs the ultimate plan, opened by a store without it
    ULTIMATE_PLATFORM_APPS;

    val title: String? = null

    val subtitle: String? = null

    val features: ArrayList<String> = ArrayList()
    /** Whether the Ultimate plan, not VIP, brings the feature (the advanced settings, or any Ultimate feature). */
    val isUltimate: Boolean
        get() = this in listOf(GENERIC_ULTIMATE, CUSTOM_CHECKOUT_FORM, PASSWORD_PROTECTED_STORE, ABANDONED_CART,
            B2B_PRICING, PINCODE_BASED_SHIPPING)

    /** The feature's upsell screen (ServicesUpsellingActivity): Remote Config's "nudges" under its name, or null. */
    val content: UpsellingModel?
        get() = ConfigStore.getInstance().takeIf { it.hasKey("nudges") }?.let { config ->
            Gson().fromJson(config.store.getString("nudges"), JsonObject::class.java)?.get(name)
                ?.let { Gson().fromJson(it, UpsellingModel::class.java) }
        }

    /** The routes this feature gates: the ActionType of the same name, if there is one. */
    val actionTypes: List<com.valritor.android.common.ActionType>
        get() = com.valritor.android.common.ActionType.values().filter { it.name == name }
}
