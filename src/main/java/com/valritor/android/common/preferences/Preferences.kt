package com.valritor.android.common.preferences

import android.content.Context

/** The app's preference store for [context], as AppComponent injects it. */
class Preferences(val context: Context) {
    fun getPreferences(): GlobalPreferenceStore = GlobalPreferenceStore(context)
}
