package com.valritor.android.common.extensions

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.annotation.DrawableRes
import com.facebook.drawee.view.SimpleDraweeView
import com.valritor.android.common.ui.DialogsKt
import com.valritor.android.common.ui.UiExtensions
import com.valritor.android.common.ui.getUriForResource

/**
 * View helpers under the names the preference rows import from this package; each hands on to
 * the common.ui helper that does the work.
 */

fun View.show() = UiExtensions.showViews(this)

fun View.hide() = UiExtensions.hideViews(this)

fun View.makeVisible() = show()

@JvmName("showViews")
fun show(vararg views: View?) = UiExtensions.showViews(*views)

@JvmName("hideViews")
fun hide(vararg views: View?) = UiExtensions.hideViews(*views)

fun Context.getResourceUri(@DrawableRes resId: Int): String = getUriForResource(resId)

/** Loads the local file [currentImageUri], else [storagePath], else the remote [caption] image. */
fun SimpleDraweeView.loadImage(currentImageUri: String, storagePath: String, caption: String, weight: String) =
    UiExtensions.setFromLocalOrUrl(this, currentImageUri, storagePath, caption, weight)

/** Loads the remote [imgUrl] at [width] x [height]; [source] names the screen in the image logs. */
fun SimpleDraweeView.loadImage(imgUrl: String, source: String, width: Int, height: Int) =
    UiExtensions.loadImage(this, image_url = imgUrl, placeholder = source, width = width, height = height)

/** Loads the local file [name], else the remote [url], at [width] x [height]; [folder] names the cached copy. */
fun SimpleDraweeView.loadImage(name: String = "", url: String, folder: String, width: Int, height: Int) =
    UiExtensions.setFromLocalOrUrl(this, name, "", url, folder, width, height)

/** Shows every view of the array. */
fun Array<View>.withVisible() = UiExtensions.showViews(*this)

/** Makes every view of the array invisible, keeping its space. */
fun Array<View>.withInvisible() = com.valritor.android.common.ui.makeViewsInvisible(*this)

/** Shows the image from [localPath] or [url] full size. */
fun Activity.showDetailsDialog(localPath: String?, url: String?) = DialogsKt.showZoomImageDialog(this, localPath, url)

/** Shows the help points in the help dialog. */
fun Activity.showHelpDialog(helpPoints: List<String>) = DialogsKt.showHelpDialog(this, helpPoints)

/** Shows every view given. */
fun setVisible(vararg views: View?) = UiExtensions.showViews(*views)

/** Gives both views of a pair the same [visibility], gone unless told otherwise. */
fun setVisibilityPair(first: View?, second: View?, visibility: Int = View.GONE) {
    first?.visibility = visibility
    second?.visibility = visibility
}

/** Asks [message] with a positive and a negative button; [onPositionButtonClick] runs on the positive one. */
fun showConfirmation(context: androidx.appcompat.app.AppCompatActivity, message: String, positiveButtonText: String,
                     negativeButtonText: String, onPositionButtonClick: () -> Unit) =
    com.valritor.android.common.ViewUtilities.DialogUtils.showChoiceDialog(context, message, positiveButtonText,
        negativeButtonText, onPositionButtonClick)

/** Tints the drawable with the colour resource [color]. */
fun android.graphics.drawable.Drawable.tintDrawable(context: Context, color: Int) =
    UiExtensions.tintDrawableWithColor(this, context, color)
