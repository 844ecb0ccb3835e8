/*
 * Gathers the extension and top-level helpers that Android screens call for view visibility, the
 * keyboard, locale, formatting, contact intents and image loading. Most are thin wrappers over
 * platform or library calls. The process-wide state they touch is the default Locale, the
 * activity's resource configuration, the Fresco pipeline caches and files written at localPath.
 * Image loading funnels through the six-argument setFromLocalOrUrl, which picks a local file or a
 * remote URL, binds a Fresco controller and, for remote sources, also prefetches a full-size
 * bitmap that may be saved to disk. The UiExtensions object re-exposes many helpers as static
 * methods for Java callers, each delegating to a top-level function.
 */
package com.valritor.android.common.ui

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.os.ParcelFileDescriptor
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.LiveData
import com.valritor.android.R
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.assets.FbSettingItem
import com.valritor.android.assets.IntentHelper
import com.valritor.android.common.AppState
import com.valritor.android.common.FontAwesomeHolder
import com.valritor.android.common.MediaHelper
import com.valritor.android.DbTestStore
import com.valritor.android.models.Catalog
import com.valritor.android.models.Item
import com.valritor.android.models.ItemPhoto
import com.valritor.android.models.Meta
import com.valritor.android.models.Store
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.CloseableStaticBitmap
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.chip.Chip
import com.google.android.material.snackbar.Snackbar
import java.io.File
import java.io.FileDescriptor
import java.io.IOException
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.Format
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Only acts on Lollipop and later; the draw-system-bar-backgrounds flag is required for the window
 * to paint statusBarColor, and the colour resource is resolved against this activity.
 */
fun AppCompatActivity.changeStatusBarColor(@ColorRes color: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = ContextCompat.getColor(this@changeStatusBarColor, color)
        }
    }
}

fun setLanguage(context: AppCompatActivity, language: String?) {
    // A null language falls back to "en"; Locale.setDefault is process-wide, so later formatters
    // that read Locale.getDefault() also change.
    val locale = Locale(language ?: "en")
    Locale.setDefault(locale)
    val config = Configuration()
    config.locale = locale
    context.resources.updateConfiguration(config, context.resources.displayMetrics)
}

fun TextView.makeHyperLink(context: AppCompatActivity, url: String) {
    val text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        // The current text is wrapped in an anchor only for link styling; clicks are handled by
        // the listener below through IntentHelper.openUrl, not by link movement.
        Html.fromHtml("<a href='$url'>${this.text}</a>", Html.FROM_HTML_MODE_COMPACT)
    else Html.fromHtml("<a href='$url'>${this.text}</a>")
    this.text = text
    this.setOnClickListener {
        IntentHelper.openUrl(context, url)
    }
    this.isSingleLine = true
    this.ellipsize = TextUtils.TruncateAt.END
    this.isClickable = true
}

fun View.openKeyboard(context: AppCompatActivity) {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).apply {
        // toggleSoftInputFromWindow toggles, so calling this while the keyboard is already up can
        // hide it; SHOW_FORCED keeps it open until it is explicitly hidden.
        toggleSoftInputFromWindow(this@openKeyboard.applicationWindowToken, InputMethodManager.SHOW_FORCED, 0)
    }
}

fun View.hideKeyboard() {
    val imm: InputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Uses this view's window token; flags 0 hides the keyboard however it was shown.
    imm.hideSoftInputFromWindow(windowToken, 0)
}

fun Context.getUriForResource(@DrawableRes locationId: Int) = "android.resource://${resources.getResourcePackageName(locationId)}/${resources.getResourceTypeName(locationId)}/${resources.getResourceEntryName(locationId)}"

@Suppress("UNCHECKED_CAST")
suspend fun <T> awaitValue(data: LiveData<T>): T = withContext(Dispatchers.Main.immediate, AwaitLiveDataCoroutine(data as LiveData<Any?>)) as T

fun Activity.showSnackBar(message: String, view: View? = null) {
    // Attaches to android.R.id.content, so the activity's content view must already be set; a
    // non-null view becomes the anchor and the snackbar appears above it.
    val snackBar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT)
    view?.let { snackBar.setAnchorView(it) }
    snackBar.setAnimationMode(0)
    snackBar.show()
}

fun openLocationInMaps(lat: Double, lon: Double, context: AppCompatActivity) {
    // Locale.ENGLISH keeps '.' as the decimal separator whatever the device locale; %f prints six
    // decimals, e.g. 12.5 becomes 12.500000. Without an app to handle ACTION_VIEW, startActivity
    // throws ActivityNotFoundException.
    val url = String.format(Locale.ENGLISH, "http://maps.google.com/maps?q=loc:%f,%f", lat, lon)
    context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(url))
    )
}

fun Date.toIndianDate(): String {
    return try {
        // Month names follow the default locale; any exception falls back to Date.toString().
        SimpleDateFormat("dd MMMM yyyy").format(this).replace("AM", "am").replace("PM", "pm")
    } catch (e: Exception) {
        this.toString()
    }
}

// Open from 09:30 until 19:00 on Sundays; on other days until midnight and again from 00:00 to 03:00.
fun isWithinTradingHours(): Boolean {
    // Times are parsed from HH:mm:ss only, so every Date here lands on the same epoch day and
    // compares by time of day. Checks are strict: exactly 09:30:00 counts as closed. Monday 02:15
    // matches the second window, Monday 05:00 matches neither, and Sunday 02:00 is closed because
    // Sunday checks only the first window.
    val isSunday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY
    val sdf = SimpleDateFormat("HH:mm:ss",
            Locale.getDefault())
    val currentTime = sdf.format(Date())
    val startTime = sdf.parse("09:30:00")
    val secondStartTime = sdf.parse("00:00:00")
    val firstEndTime = sdf.parse("03:00:00")
    val now = Date()
    // Formatting now and parsing it back drops the date part so current compares on the same day
    // as the fixed times.
    val current = sdf.parse(currentTime)
    val secondEndTime = if (isSunday) sdf.parse("19:00:00") else sdf.parse("23:59:59")

    if (isSunday) {
        if (current.before(secondEndTime) && current.after(startTime)) return true
        return false
    } else {
        if ((current.before(secondEndTime)) && current.after(startTime)) {
            return true
        }
        if ((current.before(firstEndTime)) && current.after(secondStartTime)) {
            return true
        }

        return false
    }
}

fun formatDecimal(value: Double): String {
    // Up to two decimals, rounding toward positive infinity: 2.341 gives "2.35", 2.0 gives "2",
    // -1.234 gives "-1.23"; the separator follows the default locale.
    val df = DecimalFormat("#.##")
    df.roundingMode = RoundingMode.CEILING
    val formatted = df.format(value)
    return formatted.toString()
}

/**
 * Twelve-hour clock with the locale's AM/PM marker; the long form below lower-cases AM and PM.
 */
fun Date.toIndianTime(): String = SimpleDateFormat("dd/MM - hh:mm a").format(this)
fun Date.toIndianLongTime(): String {
    return SimpleDateFormat("dd MMMM yyyy 'at' hh:mm a").format(this).replace("AM", "am").replace("PM", "pm")
}

fun String.sanitizeForUrl(): String {
    // Removes the listed punctuation, lower-cases, trims, then turns spaces into hyphens and
    // strips hyphens at both ends: "Fresh Fruits & Veg." becomes "fresh-fruits--veg", since each
    // of the two spaces left by the removed '&' becomes a hyphen.
    val regexSpecialChars = "[$&+,:;=\\\\?@#|/'<>.^*()%!]".toRegex()
    return this.replace(regexSpecialChars, "").toLowerCase(Locale.ROOT).trim().replace(' ', '-').trim { it == '-' }
}

/**
 * SRC_IN replaces the drawable's colours with the given colour while keeping its alpha shape.
 */
fun Drawable.setColor(context: Context, @ColorRes color: Int) = setColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_IN)

fun BottomSheetDialogFragment.setCurvedBackground(view: View) {
    // Deferred to the first global layout so the dialog and its design_bottom_sheet container
    // exist; the listener removes itself so it runs once.
    view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            // The fragment's dialog must be a BottomSheetDialog, otherwise the cast throws.
            val bottomSheetDialog = dialog as BottomSheetDialog
            val wrapperBottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            wrapperBottomSheet.setBackgroundResource(R.drawable.generic_bottomsheet_curved_bg)
            val behavior = bottomSheetDialog.behavior
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            // After the background and state change, the container's grandparent is asked to lay
            // out again.
            wrapperBottomSheet.parent.parent.requestLayout()
        }

    })
}

fun SimpleDraweeView.setFromLocalOrUrl(itemPhoto: ItemPhoto, width: Int = 100, height: Int = 100) =
        setFromLocalOrUrl(itemPhoto.localPath, itemPhoto.localUrl, itemPhoto.imageUrl, itemPhoto.uid, width, height)

fun SimpleDraweeView.setFromLocalOrUrl(itemPhoto: FbSettingItem, width: Int = 100, height: Int = 100) =
        setFromLocalOrUrl(localPath = itemPhoto.localPath, urlToFetch = itemPhoto.globalUrl, key = "", width = width, height = height)

fun SimpleDraweeView.setFromLocalOrUrl(
        localPath: String = "",
        localUrl: String = "",
        urlToFetch: String = "",
        key: String,
        width: Int = 100,
        height: Int = 100
) {
    val tracker = DbTestStore.instance
    // When DbTestStore.instance.ready is true, the URL is only handed to addUrlToFetch and the
    // view is left untouched, even if a local file exists.
    if (tracker.ready) {
        tracker.addUrlToFetch(urlToFetch)
        return
    }
    val isUrlLocalFile: Boolean
    val uri: Uri?
    if (fileExists(localPath)) {
        isUrlLocalFile = false
        uri = Uri.fromFile(File(localPath))
    } else if (localUrl != "") {
        isUrlLocalFile = false
        uri = Uri.fromFile(File(localUrl))
    } else if (urlToFetch != "") {
        // isUrlLocalFile is true only in this remote branch, and that flag alone enables the
        // saving prefetch below.
        isUrlLocalFile = true
        uri = Uri.parse(urlToFetch)
    } else {
        isUrlLocalFile = false
        uri = null
    }
    uri?.let {
        // The display request is resized to width x height (100 x 100 by default).
        val request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(ResizeOptions(width, height))
                .build()

        // Remote images are also fetched separately so the bitmap can be saved to localPath.
        if (isUrlLocalFile) {
            // Built without resize options so the cached bitmap, and therefore the saved file, is
            // full size.
            val fallbackRequest = ImageRequestBuilder.newBuilderWithSource(uri).build()
            val dataSource = Fresco.getImagePipeline().prefetchToBitmapCache(fallbackRequest, context)
            // Callbacks run through the UI-thread immediate executor, so saving happens on the
            // main thread.
            dataSource.subscribe(object : BaseDataSubscriber<Void>() {
                override fun onNewResultImpl(dataSource: DataSource<Void>) {
                    // Expected to be served from the bitmap cache the prefetch just filled, so the
                    // result is read at once; if none is ready, the method returns without saving
                    // and the finally blocks still close everything.
                    val imageReference = Fresco.getImagePipeline().fetchDecodedImage(fallbackRequest, context)
                    val resultReference = imageReference.result
                    try {
                        if (resultReference == null) return
                        val imageResult = resultReference.get() as CloseableStaticBitmap
                        // The cloned reference keeps the bitmap alive while it is written; a null
                        // clone skips saving.
                        val closeableBitmap = imageResult.cloneUnderlyingBitmapReference() ?: return
                        try {
                            val bitmap: Bitmap = closeableBitmap.get()!!
                            // Saves only on first launch, with a non-empty localPath and a bitmap
                            // not yet recycled, at quality 100.
                            if (AppState.instance.isFirstLaunch && localPath.isNotEmpty() && !bitmap.isRecycled) {
                                MediaHelper.saveBitmap(localPath, bitmap, 100)
                            }
                        } finally {
                            closeableBitmap.close()
                        }
                    } finally {
                        // Each Fresco reference and data source is closed so pooled memory is
                        // released even when an early return or exception occurs.
                        resultReference?.close()
                        imageReference.close()
                    }
                }

                // Prefetch failures are ignored; the displayed image uses its own request and is
                // unaffected.
                override fun onFailureImpl(dataSource: DataSource<Void>) { /*no-op*/ }
            },
                    com.facebook.common.executors.UiThreadImmediateExecutorService.getInstance())
        }

        controller = Fresco.newDraweeControllerBuilder()
                .setOldController(controller)
                .setImageRequest(request)
                .build()

        // A new progress drawable is set on every call and shows while the request loads.
        hierarchy.setProgressBarImage(CircleProgressDrawable())
    }
}

fun BottomSheetDialogFragment.setMaxHeightPercentage(percentage: Double) {
    val wrapperBottomSheet = dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet) as FrameLayout
    // Peek height is the given fraction of screen height, e.g. 0.6 on a 2000 px screen gives 1200
    // px. The dialog and its container must already exist or the cast throws.
    BottomSheetBehavior.from(wrapperBottomSheet).setPeekHeight(((requireActivity().resources.displayMetrics.heightPixels) * percentage).toInt())
}

fun Drawable.setTintColor(@ColorRes color: Int, context: AppCompatActivity): Drawable {
    val cloneDrawable = DrawableCompat.wrap(this)
    // Wrapping and mutating gives this drawable its own state, so the tint does not reach other
    // drawables loaded from the same resource; callers must use the returned drawable.
    DrawableCompat.setTint(cloneDrawable.mutate(), ContextCompat.getColor(context, color))
    // Bounds set to intrinsic size, which setCompoundDrawables requires.
    cloneDrawable.setBounds(0, 0, cloneDrawable.intrinsicWidth, cloneDrawable.intrinsicHeight)
    return cloneDrawable
}

fun Button.setUpFontAwesome() {
    typeface = FontAwesomeHolder.get()
}

fun setAppLocaleFromMeta(meta: Meta, context: AppCompatActivity) {
    // Unlisted or unmapped codes fall back to "en", e.g. "H" gives "hi"; the locale is then
    // applied exactly as setLanguage does.
    val language = when (meta.language) {
        "H" -> "hi"
        "S" -> "es"
        "FR" -> "fr"
        "GU" -> "gu"
        "KN" -> "kn"
        "ML" -> "ml"
        "MR" -> "mr"
        "TA" -> "ta"
        "TE" -> "te"
        "BN" -> "bn"
        else -> "en"
    }
    val myLocale = Locale(language)
    Locale.setDefault(myLocale)
    val config = Configuration()
    config.locale = myLocale
    context.resources.updateConfiguration(config, context.resources.displayMetrics)
}

/**
 * File.exists is also true for directories.
 */
fun fileExists(path: String): Boolean = File(path).exists()
fun Uri.toBitmap(activity: AppCompatActivity): Bitmap? {
    try {
        // Opens a read-only descriptor through the content resolver; an undecodable stream yields
        // null.
        val parcelFileDescriptor: ParcelFileDescriptor? = activity.contentResolver.openFileDescriptor(this, "r")
        val fileDescriptor: FileDescriptor? = parcelFileDescriptor?.fileDescriptor
        val image: Bitmap? = BitmapFactory.decodeFileDescriptor(fileDescriptor)

        parcelFileDescriptor?.close()
        return image
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return null
}

fun showViews(vararg views: View) {
    for (view in views)
        view.visibility = View.VISIBLE
}

/**
 * GONE removes views from layout; null entries are skipped.
 */
fun hideViews(vararg views: View?) {
    for (view in views)
        view?.visibility = View.GONE
}

fun makeViewsInvisible(vararg views: View?) {
    for (view in views)
        // INVISIBLE hides views but keeps their space in the layout.
        view?.visibility = View.INVISIBLE
}

fun formatNumberOrEmpty(value: Double?): String {
    return value?.let {
        // Null or 0.0 gives "", whole numbers drop the fraction (5.0 gives "5"), others use
        // Double.toString (5.25 gives "5.25").
        if (value != 0.0) if (value == Math.round(value).toDouble()) value.toInt().toString() else value.toString()
        else ""
    }
            ?: ""
}

/**
 * A null text gives an empty string.
 */
fun EditText.value(): String = text?.toString() ?: ""

fun formatIndianCurrency(amount: Double): String {
    // Symbol and digit grouping come from the runtime's en-IN locale data.
    val format: Format = NumberFormat.getCurrencyInstance(Locale("en", "in"))
    return format.format(amount)
}

fun formatDateDayFirst(time: Long): String {
    val date = Date(time)
    // Epoch milliseconds are formatted in the default time zone.
    val id = SimpleDateFormat("dd-MM-yyyy").format(date)
    return id
}

fun View.animateLeftOrRight(translationX: Float, duration: Long) {
    // Animates from the current translationX to this absolute value; 0 returns the view to its
    // layout position.
    ObjectAnimator.ofFloat(this, "translationX", translationX).apply {
        this.duration = duration
        start()
    }
}

fun <T> List<T>.toArrayList(): ArrayList<T> {
    // Copies into a new list, so later changes to either list do not affect the other.
    return ArrayList(this)
}

fun dpToPx(dp: Int): Int {
    // Uses system display density, unaffected by app configuration; the +0.5 rounds to nearest,
    // e.g. 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
    val d = Resources.getSystem().displayMetrics.density
    return (dp * d + 0.5f).toInt()
}

/**
 * Debounces edits: the callback fires 500 ms after the last change, and the progress bar is shown
 * as soon as non-blank text is typed.
 */
fun EditText.afterTextChangedDelayed(progressBar: ProgressBar, afterTextChanged: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        private var timer: CountDownTimer? = null
        override fun afterTextChanged(p0: Editable?) {
            // Each change cancels the pending timer, so quick typing fires the callback only once.
            timer?.cancel()
            timer = object : CountDownTimer(500, 500) {
                override fun onTick(p0: Long) {
                }

                override fun onFinish() {
                    // p0 is the live Editable, so this reads the text as it stands when the timer
                    // finishes.
                    afterTextChanged(p0.toString())
                }
            }
            timer?.start()
        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            // This listener only ever shows the progress bar; whitespace-only text does not show
            // it.
            if (p0 != null && p0.trim().isNotEmpty()) {
                showViews(progressBar)
            }
        }
    })
}

fun EditText.bind(string: String) {
    // Replaces all text and fires the EditText's TextWatchers, including one added by
    // afterTextChangedDelayed.
    setText(string, TextView.BufferType.EDITABLE)
}

fun Chip.chipSelected(activity: AppCompatActivity) {
    chipBackgroundColor = ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.uiBrand))
    chipStrokeColor= ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.uiBrand))
    // "lnum" is the OpenType lining-numerals feature, set in both chip states.
    fontFeatureSettings = "lnum"
    chipStrokeWidth = 1f
    setTextAppearanceResource(R.style.ChipTextStyleWhite)
}
fun Chip.chipDeselected(activity: AppCompatActivity) {
    chipBackgroundColor = ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.uiLightGray1))
    fontFeatureSettings = "lnum"
    chipStrokeColor= ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.innerBorder))
    setTextAppearance(R.style.DefaultChipTextStyle)
    chipStrokeWidth = 1f
}

fun <T> flattenLists(vararg lists: List<T>): List<T> {
    // Concatenates in argument order, keeping duplicates; no lists gives an empty list.
    return lists.toList().flatten()
}

fun AppCompatActivity.contactCall(phoneNumber: String) {
    // The analytics event is logged before the intent starts, so it is recorded even if the call
    // does not begin.
    AnalyticsTracker.getInstance().trackServiceOperation(this, "use", "phone", "contacted", "")
    IntentHelper.startCall(this, phoneNumber)
}

fun AppCompatActivity.contactSms(phoneNumber: String, message: String) {
    AnalyticsTracker.getInstance().trackServiceOperation(this, "use", "sms", "contacted", "")
    IntentHelper.startSmsIntent(this, phoneNumber, message)
}

fun AppCompatActivity.contactWhatsapp(phoneNumber: String, message: String, isBiz: Boolean = true) {
    AnalyticsTracker.getInstance().trackServiceOperation(this, "use", "whatsapp", "contacted", "")
    // isBiz, true by default, is passed through to IntentHelper.
    IntentHelper.shareWhatsappText(this, phoneNumber, message, null, isBiz)
}

fun File.copyTo(file: File) {
    // Creates or overwrites the target; both streams are closed by use even on failure, and the
    // target's parent directory must already exist.
    this.inputStream().use { input ->
        file.outputStream().use { output ->
            input.copyTo(output)
        }
    }
}

fun Context.copyToClipboard(text: String) {
    val clipboard: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // The clip label is "text"; the previous primary clip is replaced.
    val clip: ClipData = ClipData.newPlainText("text", text)
    clipboard.setPrimaryClip(clip)
}

fun findCatalogOfItem(item: Item, store: Store): Catalog {
    var result = Catalog()

    // The loop never stops early, so the last catalog containing an equal item wins (in catalogs A
    // and C gives C); no match gives a new empty Catalog.
    store.catalogs.forEach {
        if (it.items.any { loopItem -> loopItem == item })
            result = it
    }

    return result
}

fun <K, V> findKeyByValue(hashMap: Map<K, V>, value: V?): K? {
    val newRep = linkedMapOf<K, V>()

    // Matching entries are collected in the source map's iteration order, so the first matching
    // key is returned; no match gives null, and a null value matches null-valued entries.
    for(entry in hashMap.entries) {
        if (value == entry.value) {
            newRep[entry.key] = entry.value
        }
    }
    return newRep.keys.firstOrNull()
}

/**
 * The helpers above under the names callers use: `UiExtensions.hideViews(...)` from Kotlin and Java.
 * Each member hands on to the function of this file that does the work.
 */
object UiExtensions {
    @JvmStatic
    fun hideViews(vararg views: View?) = com.valritor.android.common.ui.hideViews(*views)

    @JvmStatic
    fun showViews(vararg views: View?) = com.valritor.android.common.ui.showViews(*views.filterNotNull().toTypedArray())

    @JvmStatic
    fun hide(vararg views: View?) = hideViews(*views)

    @JvmStatic
    fun show(vararg views: View?) = showViews(*views)

    @JvmStatic
    fun makeViewsVisible(vararg views: View?) = showViews(*views)

    @JvmStatic
    fun hideBottomBar(bottomBar: View?, fab: View?) = hideViews(bottomBar, fab)

    @JvmStatic
    fun setUpFontAwesome(button: Button) = button.setUpFontAwesome()

    @JvmStatic
    fun setCurvedBackground(sheet: BottomSheetDialogFragment, view: View) = sheet.setCurvedBackground(view)

    @JvmStatic
    @JvmOverloads
    fun setFromLocalOrUrl(view: SimpleDraweeView, localPath: String? = "", localUrl: String? = "", urlToFetch: String?,
                          key: String, width: Int = 100, height: Int = 100) =
        view.setFromLocalOrUrl(localPath ?: "", localUrl ?: "", urlToFetch ?: "", key, width, height)

    @JvmStatic
    @JvmOverloads
    fun loadImage(view: SimpleDraweeView, localPath: String? = "", localUrl: String? = "", image_url: String? = "",
                  placeholder: String = "", width: Int = 100, height: Int = 100) =
        setFromLocalOrUrl(view, localPath, localUrl, image_url, placeholder, width, height)

    @JvmStatic
    fun loadImage(view: SimpleDraweeView, image: FbSettingItem, width: Int, height: Int) = loadItemPhotoEntry(view, image, width, height)

    @JvmStatic
    @JvmOverloads
    fun loadPhoto(view: SimpleDraweeView, localPath: String? = "", localUrl: String? = "", url: String? = "",
                  key: String = "", width: Int = 100, height: Int = 100) =
        setFromLocalOrUrl(view, localPath, localUrl, url, key, width, height)

    @JvmStatic
    @JvmOverloads
    fun loadItemPhotoEntry(view: SimpleDraweeView, image: FbSettingItem, width: Int = 100, height: Int = 100) =
        view.setFromLocalOrUrl(image, width, height)

    @JvmStatic
    @JvmOverloads
    fun loadItemPhotoEntry(view: SimpleDraweeView, photo: ItemPhoto, width: Int = 100, height: Int = 100) =
        view.setFromLocalOrUrl(photo, width, height)

    @JvmStatic
    @JvmOverloads
    fun loadItemPhoto(view: SimpleDraweeView, photo: ItemPhoto?, width: Int = 100, height: Int = 100) {
        // A null photo leaves the view untouched.
        photo?.let { view.setFromLocalOrUrl(it, width, height) }
    }

    @JvmStatic
    @JvmOverloads
    fun setItemPhoto(view: SimpleDraweeView, photo: ItemPhoto?, width: Int = 100, height: Int = 100) = loadItemPhoto(view, photo, width, height)

    @JvmStatic
    fun bindText(editText: EditText, text: String) = editText.bind(text)

    @JvmStatic
    fun setTextValue(editText: EditText, text: String) = editText.bind(text)

    @JvmStatic
    fun textOf(editText: EditText): String = editText.value()

    @JvmStatic
    fun showToast(context: Context, message: String) = android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show()

    /**
     * Same as showToast, but with Toast.LENGTH_LONG.
     */
    @JvmStatic
    fun showMessage(context: Context, message: String) = android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_LONG).show()

    suspend fun <T> awaitLiveDataValue(data: LiveData<T>): T = awaitValue(data)

    @JvmStatic
    fun copyFile(from: File, to: File) = from.copyTo(to)

    @JvmStatic
    fun animateTranslationX(view: View, translationX: Float, duration: Long) = view.animateLeftOrRight(translationX, duration)

    @JvmStatic
    fun toBitmap(uri: Uri, activity: AppCompatActivity): Bitmap? = uri.toBitmap(activity)

    @JvmStatic
    fun <T> toArrayList(list: List<T>): ArrayList<T> = list.toArrayList()

    @JvmStatic
    fun tint(drawable: Drawable, @ColorRes color: Int, activity: AppCompatActivity): Drawable = drawable.setTintColor(color, activity)

    @JvmStatic
    fun tintDrawableWithColor(drawable: Drawable, context: Context, @ColorRes color: Int) {
        // Tints the given drawable in place after mutate, with no wrapping and no return value.
        DrawableCompat.setTint(drawable.mutate(), ContextCompat.getColor(context, color))
    }

    @JvmStatic
    fun setStatusBarColor(activity: AppCompatActivity, @ColorRes color: Int) = activity.changeStatusBarColor(color)

    @JvmStatic
    fun sanitizeForUrl(text: String): String = text.sanitizeForUrl()

    @JvmStatic
    fun makeHyperLink(view: TextView, activity: AppCompatActivity, url: String) = view.makeHyperLink(activity, url)

    @JvmStatic
    fun hideKeyboard(view: View) = view.hideKeyboard()

    @JvmStatic
    fun getUriForResource(context: Context, @DrawableRes id: Int): String = context.getUriForResource(id)

    @JvmStatic
    fun dpToPx(dp: Int): Int = com.valritor.android.common.ui.dpToPx(dp)
}
