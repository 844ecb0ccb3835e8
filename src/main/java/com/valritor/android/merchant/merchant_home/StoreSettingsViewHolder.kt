/*
 * Binds two rows in a RecyclerView item: a store profile row and a store settings row.
 * bindStoreSections finds both rows in the item view and passes each one to its binder. Each
 * binder fills the row through SettingsItemBuilder and sets a tap that opens its screen through
 * SearchNavigator. It then restyles the row's texts, so that styling is applied after build.
 */
package com.valritor.android.merchant.merchant_home

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.common.Screen
import com.valritor.android.common.ui.hide
import com.valritor.android.search.SearchNavigator
import com.valritor.android.settings.SettingsItemBuilder
import com.valritor.android.viewmodel.findActivity

class StoreSettingsViewHolder(private val rootView: View) :
    RecyclerView.ViewHolder(rootView) {

    /**
     * Resolved once from the item view's context when the holder is created; the cast throws
     * unless that context leads to an AppCompatActivity.
     */
    val activity = rootView.context.findActivity() as AppCompatActivity

    fun bindStoreSections() {
        val storeSettings = rootView.findViewById<ConstraintLayout>(R.id.storeSettings)
        val storeProfile = rootView.findViewById<ConstraintLayout>(R.id.storeProfile)
        bindStoreProfile(storeProfile)
        bindStoreSettings(storeSettings)
    }


    fun bindStoreProfile(view: ConstraintLayout) {
        with(SettingsItemBuilder()) {
            build(
                view,
                title = activity.getString(R.string.store_profile),
                subtitle = activity.getString(R.string.store_profile_description),
                leftIcon = R.drawable.v2_store_24px
            )
        }
        view.setOnClickListener {
            SearchNavigator.navigator.navigate(activity, Screen.STORE_PROFILE)
        }
        styleSettingsTexts(view)
        // Only the profile row hides its divider, so the settings row keeps its divider.
        view.findViewById<View>(R.id.divider).hide()
    }

    fun bindStoreSettings(view: ConstraintLayout) {
        with(SettingsItemBuilder()) {
            build(
                view,
                title = activity.getString(R.string.store_settings),
                subtitle = activity.getString(R.string.store_settings_description),
                leftIcon = R.drawable.v2_settings_24px
            )
        }
        view.setOnClickListener {
            SearchNavigator.navigator.navigate(activity, Screen.SETTINGS)

        }
        styleSettingsTexts(view)
    }

    /**
     * Expects the row to contain settingsHeader and settingsDescription TextViews, which build has
     * just filled.
     */
    fun styleSettingsTexts(view: ConstraintLayout) {
        val headerView = view.findViewById<TextView>(R.id.settingsHeader)
        val descriptionView = view.findViewById<TextView>(R.id.settingsDescription)
        headerView.setTextAppearance(activity, R.style.BodySecondary)
        descriptionView.setTextAppearance(activity, R.style.Caption)
        // The colour is set after the text appearance, so a colour from the BodySecondary style
        // cannot override it.
        headerView.setTextColor(ContextCompat.getColor(activity, R.color.textPrimary))
    }

}
