package com.valritor.android.common

import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.analytics.AnalyticsFeature
import com.valritor.android.models.PremiumType

/**
 * Premium checks for screens that gate a feature: answers from the current store's plan through
 * [StoreLimits], and sends a store without the plan to the upgrade nudge.
 */
class PremiumManager {
    private val limits: StoreLimits
        get() = StoreLimits.getInstance()

    /** True when the current store is on the ultimate plan. */
    fun hasUltimate(): Boolean = limits.isUltimate()

    /** True when the current store has a premium plan. */
    fun isPremium(): Boolean = limits.isPremium()

    /** Shows the premium nudge for [feature], offering the [type] plan. */
    fun showUpgrade(activity: AppCompatActivity, type: PremiumType, feature: AnalyticsFeature) =
        limits.showPremiumNudge(activity, type, feature)

    companion object PremiumManagerFactory {
        private val shared by lazy { PremiumManager() }

        @JvmStatic
        fun getInstance(): PremiumManager = shared

        @JvmStatic
        fun get(): PremiumManager = shared

        @JvmStatic
        fun create(): PremiumManager = shared
    }
    /** The store's usage stage (no products yet, first products, in use), as the home layout reads it. */
    fun getUsageState(context: android.content.Context): com.valritor.android.models.ItemCondition =
        com.valritor.android.models.ItemCondition.valueOf(limits.getOnboardingStage(context).name)

    /** The home layout in force: one per usage stage, so a change of stage changes the layout. */
    fun getLayoutVersion(context: android.content.Context): Int = getUsageState(context).ordinal

    /** The key of the current store's website theme; empty when none is set. */
    fun getThemeKey(): String =
        com.valritor.android.repo.StoreRepo.getInstance().getStore()?.meta?.theme ?: ""
}
