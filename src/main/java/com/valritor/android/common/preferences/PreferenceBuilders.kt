package com.valritor.android.common.preferences

import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceScreen
import com.valritor.android.R

/** The category under [key], added with [title] when the screen has none yet. */
fun PreferenceScreen.addCategory(key: String, title: String): PreferenceCategory =
    findPreference(key) ?: PreferenceCategory(context).also {
        it.layoutResource = R.layout.category_header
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
    preference.isSelectable = isClickable
    if (isClickable) preference.setOnPreferenceClickListener { onClickListener(it); true }
    addPreference(preference)
}
