/*
 * Gives screens one-call access to activity helpers: back presses turned into LiveData events, and
 * the intent starters for links, file sharing, contact picking, cropping, calls, messages and
 * support. The outer object's methods pass through, several in pairs under two names, to the
 * nested ActivityEvents, to the intent extension functions or to the dialog utility. Each call to
 * backPressEvents adds a new callback to the activity's dispatcher and returns its own LiveData.
 * The dispatcher hands a press to the most recently added enabled callback, so the newest
 * registration receives it.
 */
package com.valritor.android.helpers

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.valritor.android.assets.intents.pathsKey
import com.valritor.android.assets.intents.startIntentForCalling
import com.valritor.android.assets.intents.startIntentForContactPicker
import com.valritor.android.assets.intents.startIntentForCropping
import com.valritor.android.assets.intents.startIntentForFileSharing
import com.valritor.android.assets.intents.startIntentForGeneralTextSharing
import com.valritor.android.assets.intents.startIntentForSms
import com.valritor.android.assets.intents.startIntentForSupport
import com.valritor.android.assets.intents.startIntentForUrl
import com.valritor.android.assets.intents.startIntentForWhatsappMessage
import com.valritor.android.common.ViewUtilities
import java.io.File

/**
 * Activity helpers for screens: back presses as LiveData events, and the intents of
 * ShareIntents.kt (links, sharing, calls, messages, cropping, contact picking, support).
 */
object ExtrasHelper {
    /**
     * Registers a fresh callback each time it is called, the same as handleBackPress.
     */
    @JvmStatic
    fun backEvent(activity: AppCompatActivity): MutableLiveData<Unit> = ActivityEvents.backPressEvents(activity)

    @JvmStatic
    fun handleBackPress(activity: AppCompatActivity): MutableLiveData<Unit> = ActivityEvents.backPressEvents(activity)

    /**
     * The cropped image's result returns to the activity under requestCode; openEditor does
     * exactly the same.
     */
    @JvmStatic
    fun cropImage(activity: AppCompatActivity, path: String, toPath: String?, xRatio: Float?, yRatio: Float?, requestCode: Int) =
        ActivityEvents.cropImage(activity, path, toPath, xRatio, yRatio, requestCode)

    @JvmStatic
    fun openEditor(activity: AppCompatActivity, path: String, toPath: String?, xRatio: Float?, yRatio: Float?, requestCode: Int) =
        ActivityEvents.cropImage(activity, path, toPath, xRatio, yRatio, requestCode)

    /**
     * Starts the same url intent as openInBrowser.
     */
    @JvmStatic
    fun openUrl(activity: AppCompatActivity, url: String) = ActivityEvents.openUrl(activity, url)

    @JvmStatic
    fun openInBrowser(activity: AppCompatActivity, url: String) = ActivityEvents.openUrl(activity, url)

    @JvmStatic
    fun shareFile(activity: AppCompatActivity, message: String, file: File) = ActivityEvents.shareFile(activity, message, file)

    /**
     * Calls the intent extension directly rather than going through ActivityEvents.
     */
    @JvmStatic
    fun openContactPicker(activity: AppCompatActivity) = activity.startIntentForContactPicker()

    /**
     * Shows message in a dialog through the shared view utilities, not through an intent.
     */
    @JvmStatic
    fun showMessage(activity: AppCompatActivity, message: String) = ViewUtilities.DialogUtils.showMessage(activity, message)

    /**
     * Holds the real implementations; the outer object and the aliases below all end up here.
     */
    object ActivityEvents {
        /**
         * Back presses of [activity], while it is started, as events: the press is handed to the
         * observers instead of closing the screen. An observer that calls onBackPressed again gets
         * the default behaviour, since the callback is off while its event is delivered.
         */
        @JvmStatic
        fun backPressEvents(activity: AppCompatActivity): MutableLiveData<Unit> {
            val events = MutableLiveData<Unit>()
            // With activity as the lifecycle owner, the callback is removed on its own when the
            // activity is destroyed.
            activity.onBackPressedDispatcher.addCallback(activity, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    isEnabled = false
                    // LiveData keeps this last value, so an observer that attaches after a press
                    // still receives that press once.
                    events.value = Unit
                    isEnabled = true
                }
            })
            return events
        }

        // Both aliases register another callback, exactly like a direct backPressEvents call.
        @JvmStatic
        fun getBackPressEvent(activity: AppCompatActivity): MutableLiveData<Unit> = backPressEvents(activity)

        @JvmStatic
        fun backPressedEvent(activity: AppCompatActivity): MutableLiveData<Unit> = backPressEvents(activity)

        /** The result extra that holds the picked images' paths. */
        @JvmStatic
        fun selectedImagesKey(): String = pathsKey

        @JvmStatic
        fun openUrl(activity: AppCompatActivity, url: String) = activity.startIntentForUrl(url)

        // Starts the same url intent as openUrl.
        @JvmStatic
        fun openInChromeTab(activity: AppCompatActivity, url: String) = activity.startIntentForUrl(url)

        @JvmStatic
        fun shareFile(activity: AppCompatActivity, message: String, file: File) =
            activity.startIntentForFileSharing(message, file)

        @JvmStatic
        fun shareText(activity: AppCompatActivity, text: String) = activity.startIntentForGeneralTextSharing(text)

        @JvmStatic
        fun startCall(activity: AppCompatActivity, phoneNumber: String) = activity.startIntentForCalling(phoneNumber)

        @JvmStatic
        fun sendSms(activity: AppCompatActivity, phoneNumber: String, message: String) =
            activity.startIntentForSms(phoneNumber, message)

        // phoneNumber may be null; it is passed on unchanged.
        @JvmStatic
        fun openWhatsApp(activity: AppCompatActivity, phoneNumber: String?, message: String) =
            activity.startIntentForWhatsappMessage(phoneNumber, message)

        // Needs no data from the caller; the support intent gets everything it needs from the
        // extension.
        @JvmStatic
        fun contactSupport(activity: AppCompatActivity) = activity.startIntentForSupport()

        /** Opens the cropper on [path]; the result comes back to onActivityResult with [requestCode]. */
        @JvmStatic
        fun cropImage(activity: AppCompatActivity, path: String, toPath: String?, xRatio: Float?, yRatio: Float?, requestCode: Int) =
            activity.startIntentForCropping(path, toPath, xRatio, yRatio, requestCode)
    }
}
