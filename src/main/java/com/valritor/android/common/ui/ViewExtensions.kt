package com.valritor.android.common.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.chip.Chip
import com.valritor.android.assets.FbSettingItem
import com.valritor.android.common.ViewUtilities
import com.valritor.android.models.ItemPhoto

/**
 * The view, image and contact helpers of UiExtensions.kt under the other names and forms that
 * callers import from this package. Each hands on to the function that does the work.
 */

fun show(vararg views: View?) = UiExtensions.showViews(*views)

fun hide(vararg views: View?) = hideViews(*views)

fun View.hideViews() = hideViews(this)

/** Styles a toolbar or its action button the way the shared screens do: shown. */
fun applyStyle(view: View?) = ViewUtilities.ViewUtils.setToolbarStyle(view)

fun Chip.applySelectedChipStyle(activity: AppCompatActivity) = chipSelected(activity)

fun Chip.applyDeselectedChipStyle(activity: AppCompatActivity) = chipDeselected(activity)

@JvmName("applySelectedChipStyleOf")
fun applySelectedChipStyle(chip: Chip, activity: AppCompatActivity) = chip.applySelectedChipStyle(activity)

@JvmName("applyDeselectedChipStyleOf")
fun applyDeselectedChipStyle(chip: Chip, activity: AppCompatActivity) = chip.applyDeselectedChipStyle(activity)

@JvmName("setMaxHeightPercentageOf")
fun setMaxHeightPercentage(sheet: BottomSheetDialogFragment, percentage: Double) = sheet.setMaxHeightPercentage(percentage)

fun Drawable.tintDrawableWithColor(context: Context, @ColorRes color: Int) = UiExtensions.tintDrawableWithColor(this, context, color)

@JvmName("tintDrawable")
fun tintDrawableWithColor(drawable: Drawable, context: Context, @ColorRes color: Int) = drawable.tintDrawableWithColor(context, color)

@JvmName("setCurvedBackgroundOf")
fun setCurvedBackground(sheet: BottomSheetDialogFragment, view: View) = sheet.setCurvedBackground(view)

fun EditText.getTextOrEmpty(): String = value()

fun bindText(editText: EditText, text: String) = editText.bind(text)

suspend fun <T> LiveData<T>.awaitLiveDataValue(): T = awaitValue(this)

fun SimpleDraweeView.loadImage(url: String?, analyticsKey: String) = UiExtensions.loadImage(this, image_url = url, placeholder = analyticsKey)

/** Loads [url], or [thumbnailUrl] when there is no [url]. */
fun <T> SimpleDraweeView.loadImage(url: String, thumbnailUrl: String = "", width: Int = 100, height: Int = 100) =
    UiExtensions.loadImage(this, image_url = url.ifEmpty { thumbnailUrl }, width = width, height = height)

fun loadImage(view: SimpleDraweeView, localPath: String?, localUrl: String?, imageURI: String?, key: String, width: Int, height: Int) =
    UiExtensions.loadImage(view, localPath, localUrl, imageURI, key, width, height)

fun loadItemPhotoEntry(view: SimpleDraweeView, image: FbSettingItem, width: Int = 100, height: Int = 100) =
    UiExtensions.loadItemPhotoEntry(view, image, width, height)

fun AppCompatActivity.sendWhatsapp(phoneNumber: String, message: String) = contactWhatsapp(phoneNumber, message)

fun openWhatsapp(activity: AppCompatActivity, phoneNumber: String, message: String, isBiz: Boolean = true) =
    activity.contactWhatsapp(phoneNumber, message, isBiz)

fun sendSms(activity: AppCompatActivity, phoneNumber: String, message: String) = activity.contactSms(phoneNumber, message)

fun dial(activity: AppCompatActivity, phoneNumber: String) = activity.contactCall(phoneNumber)

fun openMap(lat: Double, lon: Double, activity: AppCompatActivity) = openLocationInMaps(lat, lon, activity)

fun openLink(activity: AppCompatActivity, link: String?) = ViewUtilities.DialogUtils.openLink(activity, link, null)

fun View.hide() = hideViews(this)

fun gone(vararg views: View?) = hideViews(*views)

fun makeViewsVisible(vararg views: View?) = UiExtensions.showViews(*views)

fun showView(view: View?) = UiExtensions.showViews(view)

fun formatAmount(amount: Double): String = ViewUtilities.ViewUtils.formatAmount(amount)

fun getDrawableUri(context: Context, @DrawableRes id: Int): String = context.getUriForResource(id)

fun EditText.bindDelayedTextChange(progressBar: ProgressBar, onChange: (String) -> Unit) = afterTextChangedDelayed(progressBar, onChange)

fun bindViews(sheet: BottomSheetDialogFragment, view: View) = sheet.setCurvedBackground(view)

fun dismiss(sheet: BottomSheetDialogFragment) = DialogsKt.dismissBottomSheetSafely(sheet)

fun SimpleDraweeView.loadItemPhoto(photo: ItemPhoto?, width: Int = 100, height: Int = 100) = UiExtensions.loadItemPhoto(this, photo, width, height)

@JvmName("loadItemPhotoInto")
fun loadItemPhoto(view: SimpleDraweeView, photo: ItemPhoto?, width: Int = 100, height: Int = 100) = view.loadItemPhoto(photo, width, height)

fun loadImage(view: SimpleDraweeView, photo: ItemPhoto?) = view.loadItemPhoto(photo)

fun SimpleDraweeView.setPlaceholderImage(image: FbSettingItem) = UiExtensions.loadItemPhotoEntry(this, image)

fun SimpleDraweeView.setImageFromUrl(localPath: String, localUrl: String, url: String, key: String) =
    setFromLocalOrUrl(localPath, localUrl, url, key)

/** Loads [url], or [placeholderUrl] when there is no [url]. */
fun SimpleDraweeView.loadImageUrl(url: String, placeholderUrl: String = "", width: Int = 100, height: Int = 100) =
    setFromLocalOrUrl(urlToFetch = url.ifEmpty { placeholderUrl }, key = "", width = width, height = height)

fun SimpleDraweeView.loadPhotoUrl(photoUrl: String, placeholderUrl: String = "", width: Int = 100, height: Int = 100) =
    loadImageUrl(photoUrl, placeholderUrl, width, height)

fun View.showViews() = showViews(this)
/** Shows a settings-image entry: its local copy when present, else its url. */
@JvmName("loadItemPhotoEntryInto")
fun SimpleDraweeView.loadItemPhotoEntry(photoEntry: FbSettingItem, width: Int = 100, height: Int = 100) =
    UiExtensions.loadItemPhotoEntry(this, photoEntry, width, height)

/** Loads from [localPath], else [localUrl], else [imageUrl]; [key] names the cached copy. */
fun SimpleDraweeView.loadImage(localPath: String?, localUrl: String?, imageUrl: String?, key: String) =
    UiExtensions.loadImage(this, localPath, localUrl, imageUrl, key)
/**
 * Sets up a row's icon pair for a local icon: the remote (Fresco) icon is hidden and the image
 * icon shows the notification icon. Showing the image icon is left to the caller.
 */
fun setupIcon(remoteIcon: SimpleDraweeView?, imageIcon: android.widget.ImageView?) {
    hide(remoteIcon)
    imageIcon?.setImageResource(com.valritor.android.R.drawable.ic_add_alert_white_24dp)
}

/** Drawable.setTintColor in the plain-function form some callers use. */
fun setTintColor(drawable: Drawable, @ColorRes color: Int, context: AppCompatActivity): Drawable =
    drawable.setTintColor(color, context)

/** Loads url into the view at width x height; cacheKey names the image (cache and logs). */
@JvmName("loadImageWithCacheKey")
fun SimpleDraweeView.loadImage(url: String, cacheKey: String, width: Int = 100, height: Int = 100) =
    UiExtensions.setFromLocalOrUrl(this, "", "", url, cacheKey, width, height)
