/*
 * Extension builders that put categories and rows onto a preference screen. Categories are looked
 * up by key before one is made, so calling addCategory twice with one key yields the same
 * category, and rows are appended in call order. The last builders pass straight to
 * PreferenceExtensionsKt.
 */
package com.valritor.android.common.preferences

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceScreen
import com.valritor.android.R
import com.valritor.android.models.ItemPhoto

/** The category under [key], added with [title] when the screen has none yet. */
fun PreferenceScreen.addCategory(key: String, title: String): PreferenceCategory =
    findPreference(key) ?: PreferenceCategory(context).also {
        it.layoutResource = R.layout.category_header
        // The key is set before the category is added, so a later addCategory with the same key
        // finds this category instead of adding a second one.
        it.key = key
        it.title = title
        addPreference(it)
    }

/** Appends a row; when [isClickable], a tap hands the row to [onClickListener]. */
fun PreferenceCategory.addClickablePreference(title: String, summary: String = "", isClickable: Boolean = false,
                                              onClickListener: (Preference) -> Unit = {}) {
    val preference = Preference(context)
    preference.title = title
    preference.summary = summary
    // A row that isn't clickable is also made unselectable, so it ignores taps. Returning true
    // from the listener marks the click as handled.
    preference.isSelectable = isClickable
    if (isClickable) preference.setOnPreferenceClickListener { onClickListener(it); true }
    addPreference(preference)
}

/* Kotlin's receiver forms of the builders in PreferenceExtensionsKt, with the defaults its mask forms fill in. */

fun PreferenceCategory.addSimplePreference(text: String, summary: String = "", isClickable: Boolean = false,
                                           callback: (Preference) -> Unit = {}) =
    PreferenceExtensionsKt.addSimplePreference(this, text, summary, isClickable, null, null, callback)

fun PreferenceCategory.addPreferenceWithIconAndSummary(title: String, icon: Drawable?, summary: String = "",
                                                       callback: () -> Unit = {}) =
    PreferenceExtensionsKt.addPreferenceWithIconAndSummary(this, title, icon, summary, callback)

/**
 * The last argument to PreferenceExtensionsKt is always false here.
 */
fun PreferenceScreen.addCustomerContactPreference(phoneNumber: String, activity: AppCompatActivity, message: String) =
    PreferenceExtensionsKt.addCustomerContactPreference(this, phoneNumber, activity, message, false)

fun loadItemPhotoDrawable(context: Context, itemPhoto: ItemPhoto?): Drawable? =
    PreferenceExtensionsKt.loadItemPhotoDrawable(context, itemPhoto)
