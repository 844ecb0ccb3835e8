/*
 * Exposes in-app navigation to JavaScript over the React Native bridge. Each method turns its call
 * arguments into a screen, a media view, a web page or a referral prompt on the module's current
 * activity. Every method casts the current activity to AppCompatActivity before it acts and does
 * nothing when no activity exists. getReferralDetailsIfPossible reads
 * the stored referral values and then removes them, so each stored pair reaches JavaScript at most
 * once.
 */
package com.valritor.android.react_native

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.valritor.android.analytics2.asAppCompat
import com.valritor.android.common.Screen
import com.valritor.android.common.preferences.GlobalPreferenceStore
import com.valritor.android.common.preferences.PreferenceKeys
import com.valritor.android.helpers.ExtrasHelper
import com.valritor.android.models.Config
import com.valritor.android.storemeta.StoreMetaViewModel
import com.valritor.android.search.SearchNavigator
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableNativeArray

class ReactNativeRoutingConfigModule(private val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {


    /**
     * JavaScript looks the module up in NativeModules by this string, so renaming it breaks every
     * JavaScript caller.
     */
    override fun getName(): String {
        return "ReactNativeRoutingConfigModule"
    }

    @ReactMethod
    fun route(key: String, routeDetailsMap: ReadableMap) {
        (currentActivity as? AppCompatActivity)?.apply {
            // The JavaScript map is turned into a Java HashMap so that it can be passed to
            // SearchNavigator as the route parameters.
            val routeDetails = routeDetailsMap.toHashMap() as HashMap<String, String>
            // Keys that SearchNavigator does not know are dropped silently, and the check runs
            // before Screen.valueOf, which throws IllegalArgumentException for a name that matches
            // no constant.
            if (SearchNavigator.hasRoute(key)) {
                SearchNavigator.navigate(this, Screen.valueOf(key), routeDetails)
            }
        }
    }

    @ReactMethod
    fun routeMedia(imageUrl: String, route: String, link: String, isVideo: Boolean) {
        (currentActivity as? AppCompatActivity)?.apply {
            // An empty route becomes null, so routeMedia(url, "", link, false) builds a Media with
            // route = null rather than one with an empty route string. Config.Media has no video
            // flag and openMedia opens routes and links alike, so isVideo is not passed on.
            val media = Config.Media(
                imageUrl = imageUrl, route = route.ifEmpty { null },
                link = link
            )
            SearchNavigator.openMedia(this, media)
        }
    }



    @ReactMethod
    fun routePlatformApp(appId: String) {
        // The app id is the only route parameter, and it is sent under the key "id" to the
        // platform app screen.
        val params = hashMapOf("id" to appId)
        (currentActivity as? AppCompatActivity)?.apply {
            SearchNavigator.navigate(this, Screen.PLATFORM_APP, params)
        }
    }

    /**
     * Opens a fixed external page through ExtrasHelper, with the activity as the context.
     */
    @ReactMethod
    fun openAboutApp() {
        (currentActivity as? AppCompatActivity)?.asAppCompat()
            ?.run { ExtrasHelper.ActivityEvents.openUrl(this, "https://www.shop.example") }
    }

    @ReactMethod
    fun openPrivacyPolicy() {
        (currentActivity as? AppCompatActivity)?.asAppCompat()?.run {
            ExtrasHelper.ActivityEvents.openUrl(this, "https://shop.example/terms-and-conditions")
        }
    }

    @ReactMethod
    fun openAuthLogin() {
        (currentActivity as? AppCompatActivity)?.asAppCompat()?.apply {
        }
    }

    @ReactMethod
    fun showReferralNotifications() {
        // When no activity is attached, the call returns quietly and never reaches the cast.
        if (currentActivity != null) {
            (currentActivity as AppCompatActivity).asAppCompat()?.apply {
                // A ViewModelProvider scoped to the activity gives back the same ReferralViewModel
                // for the whole life of that activity, so any state it holds is shared with the
                // rest of the activity.
                val referralViewModel = ViewModelProvider(this).get(StoreMetaViewModel::class.java)
                referralViewModel.showReferralNotification(this)
            }
        }
    }

    @ReactMethod
    fun getReferralDetailsIfPossible(callback: Callback) {
        if (currentActivity != null) {
            (currentActivity as AppCompatActivity).asAppCompat()?.apply {
                val preference = GlobalPreferenceStore(this)
                val key = PreferenceKeys.instance
                // Both values are read before the removal below, because once they are removed
                // they cannot be read again.
                val referralStoreId = preference.getString(key.referralStoreId)
                val referralStorePhone = preference.getString(key.referralPhoneNumber)
                // flush
                preference.remove(key.referralStoreId)
                preference.remove(key.referralPhoneNumber)
                // Each value is pushed only when it is non-empty, store id first and then phone,
                // so if only a phone is stored the array has a single element, the phone.
                val arr: WritableArray = WritableNativeArray()
                if (!referralStoreId.isNullOrEmpty()) arr.pushString(referralStoreId)
                if (!referralStorePhone.isNullOrEmpty()) arr.pushString(referralStorePhone)
                // The callback runs only on this path, so with no activity JavaScript never hears
                // back.
                callback.invoke(arr)
            }
        }

    }

}
