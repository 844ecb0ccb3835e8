/*
 * Titled group of description points, with every property defaulted so an empty one can be
 * created.
 */
package com.valritor.android.valritor_platform.apps

import androidx.annotation.Keep

@Keep
data class PlatformDescriptionSection(val title: String = "", val points: MutableList<PlatformDescriptionSectionPoint> = mutableListOf())
