/*
 * Builds a shareable business card from the current store's details and lets the user recolor and
 * share it. Contact strings are read once when the view model is created, and each falls back to
 * an empty string when store data is missing. The two pickers open a color dialog, apply the
 * chosen color straight to views of the hosting activity and remember it in a field. Sharing saves
 * any chosen colors to preferences, renders the included card layout to a bitmap, writes it to a
 * temporary file off the main thread and passes it, with a text summary, to the share helper.
 */
package com.valritor.android.business_card

import android.app.ProgressDialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valritor.android.R
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.assets.ImageShareHelper
import com.valritor.android.assets.logging
import com.valritor.android.common.ErrorLogger
import com.valritor.android.common.FontAwesomeHolder
import com.valritor.android.common.MediaHelper
import com.valritor.android.common.ShareTextHelper
import com.valritor.android.common.preferences.PreferenceKey
import com.valritor.android.common.preferences.PreferenceStore
import com.valritor.android.common.ui.dismissSafely
import com.valritor.android.common.ui.showMessageWithCallback
import com.valritor.android.models.Meta
import com.valritor.android.models.Store
import com.valritor.android.repo.StoreRepo
import com.valritor.android.viewmodel.activity
import com.jaredrummler.android.colorpicker.ColorPickerDialog
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Keeps no view references between calls. Every method finds views through the activity of the
 * View it is given, so that view must belong to the screen that holds the card ids.
 */
class BusinessCardViewModel : ViewModel() {
    init {
        MutableLiveData<ThemeMode>().apply { value = ThemeMode.DARK }
    }

    /**
     * Becomes true as soon as sharing starts, even if the image then fails to generate, and is
     * read through isShared.
     */
    private var shared = false
    /**
     * Each color stays null until the user picks one, and a null color is not written to
     * preferences.
     */
    private var textColor: Int? = null
    private var backgroundColor: Int? = null

    enum class ThemeMode { LIGHT, DARK }

    val typeface: Typeface? = FontAwesomeHolder.regular
    val repository: StoreRepo by lazy { StoreRepo.getInstance() }
    private val analyticsLazy: AnalyticsTracker by lazy { AnalyticsTracker.getInstance() }
    /**
     * Store and meta are read once at construction, so later changes in the repository do not
     * reach the card strings.
     */
    private val store: Store? = repository.currentStore()
    private val meta: Meta? = store?.meta
    internal val name: String = meta?.name?.capitalize() ?: ""
    internal val phone: String = meta?.fetchPhoneNumber() ?: ""
    internal val email: String = meta?.fetchEmail() ?: ""
    private val merchantAddress = meta?.merchantAddress
    /**
     * A merchant address takes priority over the plain meta address. Its four parts are joined
     * with ", " in the order address, city, pin code, state.
     */
    internal val address: String = when {
        merchantAddress != null -> "${merchantAddress.address}, ${merchantAddress.city}, ${merchantAddress.pinCode}, ${merchantAddress.state}"
        meta != null -> meta.address ?: ""
        else -> ""
    }
    internal val url: String = store?.url()?.removePrefix("https://www.") ?: ""
    private val visibility: Int by lazy { if (email.isEmpty()) View.GONE else View.VISIBLE }

    val analytics: AnalyticsTracker
        get() = analyticsLazy

    fun isShared(): Boolean {
        return shared
    }

    fun pickTextColor(view: View) {
        val dialog = ColorPickerDialog.newBuilder().setDialogType(1).create()
        val activity = view.context.activity
        // If no activity can be resolved, the dialog is not shown and no analytics event fires.
        if (activity != null) {
            dialog.setColorPickerDialogListener(object : ColorPickerDialogListener {
                override fun onDialogDismissed(dialogId: Int) {}
                // The color is applied before the event is logged.
                override fun onColorSelected(dialogId: Int, color: Int) {
                    applyTextColor(view, color)
                    analytics.logEvent(activity, "use", "text_color")
                }
            })
            dialog.show(activity.supportFragmentManager, "fragment")
        }
    }

    fun pickBackgroundColor(view: View) {
        val dialog = ColorPickerDialog.newBuilder().setDialogType(1).create()
        val activity = view.context.activity
        if (activity != null) {
            dialog.setColorPickerDialogListener(object :
                ColorPickerDialogListener {
                override fun onDialogDismissed(dialogId: Int) {}
                override fun onColorSelected(dialogId: Int, color: Int) {
                    applyBackgroundColor(view, color)
                    analytics.logEvent(activity, "use", "background_color")
                }
            })
            dialog.show(activity.supportFragmentManager, "fragment")
        }
    }

    /**
     * Stores the color so sharing can persist it, then paints it behind the card image. The view
     * must resolve to an activity, or the !! lookup throws.
     */
    fun applyBackgroundColor(view: View, color: Int) {
        backgroundColor = color
        val activity = view.context.activity!!
        activity.findViewById<ImageView>(R.id.businessCardImageView).setBackgroundColor(color)
    }

    /**
     * The coroutine stays on Main for capture and UI work and switches to IO only to write the
     * file.
     */
    fun shareOnWhatsapp(view: View) {
        shared = true
        val activity = view.context.activity!!
        val preferenceStore = PreferenceStore(activity)
        // Only colors picked during this view model's life are saved, so an earlier saved value is
        // kept when nothing new was picked.
        textColor?.let { preferenceStore.put(PreferenceKey.businessCardTextColor, it) }
        backgroundColor?.let { preferenceStore.put(PreferenceKey.businessCardBackgroundColor, it) }
        val progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.please_wait))
        viewModelScope.launch(Dispatchers.Main) {
            val bcView = activity.findViewById<View>(R.id.business_card_include)
            val bitmap = captureBitmap(bcView)
            // If capture fails, the user is asked to retry and imagePath becomes null, which leads
            // to the branch that only closes the progress dialog.
            val imagePath = if (bitmap == null) {
                showMessageWithCallback(activity, "Issue generating your business card, Please try again!")
                null
            } else {
                withContext(Dispatchers.IO) {
                    MediaHelper.saveToTemp("business-card", bitmap)
                }
            }
            if (imagePath != null) {
                Timber.tag(logging.tag).d("business_card_sharing sharing business card on whatsapp $imagePath")
                // Both branches close the progress dialog; here it is closed before sharing
                // starts.
                progressDialog.dismissSafely()
                ImageShareHelper.startSharing(
                    activity,
                    sharingText = ShareTextHelper.INSTANCE.buildBusinessDetails(name, phone, email, url, address),
                    file = File(imagePath),
                    useChooser = false
                )
                // These events are logged once startSharing returns, which does not show that the
                // user finished the share.
                analytics.trackShare(activity, "business_card", "single")
                analytics.logEvent(activity, "use", "share")
            } else {
                progressDialog.dismissSafely()
            }
        }
    }

    /**
     * Records the color and applies it to five title text views and three buttons by fixed ids.
     * All eight ids must exist in the activity's layout.
     */
    fun applyTextColor(view: View, color: Int) {
        textColor = color
        val activity = view.context.activity!!

        val textViewTitles = listOf<TextView>(
            activity.findViewById(R.id.yearlyBoxTitle),
            activity.findViewById(R.id.textView23),
            activity.findViewById(R.id.textView24),
            activity.findViewById(R.id.textView25),
            activity.findViewById(R.id.textView28)
        )
        textViewTitles.forEach { txtView -> txtView.setTextColor(color) }

        val ctaButtons = listOf<AppCompatButton>(
            activity.findViewById(R.id.businessCardHomeButton),
            activity.findViewById(R.id.businessCardHomeButton2),
            activity.findViewById(R.id.businessCardHomeButton3)
        )
        ctaButtons.forEach { btn -> btn.setTextColor(color) }
    }

    /**
     * Returns null instead of throwing. A view with zero width or height makes createBitmap throw,
     * and that exception is caught, logged and turned into null.
     */
    private fun captureBitmap(view: View): Bitmap? {
        return try {
            // ARGB_8888 uses four bytes per pixel, so a 1000 by 600 card takes 2,400,000 bytes.
            val returnedBitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(returnedBitmap)
            view.layout(view.left, view.top, view.right, view.bottom)
            view.draw(canvas)
            return returnedBitmap
        } catch (e: Exception) {
            ErrorLogger.instance.logError("business_card_api", e.message ?: "")
            return null
        }
    }
}
