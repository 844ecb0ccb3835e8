package com.valritor.android.themes.components.core

import android.content.Context
import com.valritor.android.analytics.AnalyticsTracker

/** A use of the theme components (its mode, the component type and the action: save, edit, hide, delete). */
fun AnalyticsTracker.trackEvent(context: Context, mode: String, type: String? = null, action: String) =
    trackServiceOperation(context, mode, type ?: "theme", action, "")
