/*
 * Holds one platform app record read from and written to Firestore; every parameter has a default,
 * so Firestore can build it through the generated no-argument constructor and fill it via setters.
 */
package com.valritor.android.valritor_platform.apps

import androidx.annotation.Keep
import com.google.firebase.firestore.PropertyName

/**
 * Keep stops shrinking from renaming properties Firestore maps by reflection; PropertyName pins
 * names like isAddOn, which the is-prefixed getter would map to addOn.
 */
@Keep
data class PlatformApp(
    var key: String = "",
    val appId: String = "",
    var name: String = "",
    @get:PropertyName("homePageURL")
    @set:PropertyName("homePageURL")
    var homePageUrl: String = "",
    var orderPageURL: String = "",
    var type: String = "",
    @get:PropertyName("isSubscriptionRequired")
    @set:PropertyName("isSubscriptionRequired")
    var isSubscriptionRequired: Boolean? = null,
    @get:PropertyName("isInternalApp")
    @set:PropertyName("isInternalApp")
    var isInternalApp: Boolean? = null,
    @get:PropertyName("isAddOn")
    @set:PropertyName("isAddOn")
    var isAddOn: Boolean? = null,
    @get:PropertyName("version")
    @set:PropertyName("version")
    var version: Long? = null,
    var route: String? = null,
    var publishState: String? = null,
    var sections: MutableList<PlatformDescriptionSection> = arrayListOf(),
    var meta: PlatformMeta = PlatformMeta(),
)
