/*
 * One description line and its display style, which defaults to DOT.
 */
package com.valritor.android.valritor_platform.apps

import androidx.annotation.Keep

@Keep
data class PlatformDescriptionSectionPoint(val point: String = "", val descType: PlatformPointType = PlatformPointType.DOT)
