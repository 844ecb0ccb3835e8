/*
 * Holds a platform app's brand colours (white by default), button text, logo URL and an optional
 * required premium type. The getter and setter annotations map that type to the Firestore field
 * "requiredPackageType".
 */
package com.valritor.android.valritor_platform.apps

import androidx.annotation.Keep
import com.valritor.android.models.PremiumType
import com.google.firebase.firestore.PropertyName

@Keep
data class PlatformMeta(
        var primaryBrandColor: String = "#FFFFFF",
        var secondaryBrandColor: String = "#FFFFFF",
        var buttonText: String = "",
        var logoUrl: String = "",
        @get:PropertyName(value = "requiredPackageType")
        @set:PropertyName(value = "requiredPackageType")
        var requiredPackageType: PremiumType? = null
)
