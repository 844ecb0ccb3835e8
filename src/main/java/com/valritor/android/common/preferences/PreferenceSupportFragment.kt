package com.valritor.android.common.preferences

import androidx.preference.PreferenceFragmentCompat

/** A screen of preference rows that steps add to and remove from its preference screen. */
abstract class PreferenceSupportFragment : PreferenceFragmentCompat()
