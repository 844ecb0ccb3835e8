/*
 * Gathers the screens' view, image, toast and dialog helpers. Most members forward to UiExtensions
 * or DialogsKt, and many names are aliases for one call. The nested ViewUtils repeats the view
 * helpers as static members for Java, and DialogUtils holds the dialog helpers. Members without
 * JvmStatic are reached from Java through INSTANCE. Member extensions such as View.hide need
 * ViewUtilities in scope in Kotlin.
 */
package com.valritor.android.common

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.valritor.android.R
import com.valritor.android.assets.FbSettingItem
import com.valritor.android.common.ui.DialogsKt
import com.valritor.android.common.ui.UiExtensions
import com.valritor.android.common.ui.formatIndianCurrency
import com.valritor.android.common.ui.setAppLocaleFromMeta
import com.valritor.android.common.ui.setLanguage
import com.valritor.android.common.ui.copyToClipboard as copyText
import com.valritor.android.models.ItemPhoto
import com.valritor.android.models.Meta
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Shared view and dialog helpers under the names the screens use. View work hands on to
 * [UiExtensions], dialogs to [DialogsKt]; Kotlin may import the members of this object directly.
 */
object ViewUtilities {
    /**
     * Takes nullable views as a vararg and hands them all to UiExtensions.hideViews.
     */
    @JvmStatic
    fun hide(vararg views: View?) = UiExtensions.hideViews(*views)

    @JvmStatic
    fun show(vararg views: View?) = UiExtensions.showViews(*views)

    /**
     * A member extension: Kotlin callers need ViewUtilities in scope, while JvmStatic gives Java a
     * static hide that takes the View as its argument.
     */
    @JvmStatic
    fun View.hide() = UiExtensions.hideViews(this)

    @JvmStatic
    fun View.show() = UiExtensions.showViews(this)

    /**
     * Not JvmStatic, so Java calls it through ViewUtilities.INSTANCE.
     */
    fun gone(view: View?) = UiExtensions.hideViews(view)

    fun visible(view: View?) = UiExtensions.showViews(view)

    /** Shows views that a layout starts hidden (toolbars, inputs, buttons). */
    @JvmStatic
    fun prepareViews(vararg views: View?) = UiExtensions.showViews(*views)

    /**
     * Same as prepareViews; it only makes the views visible.
     */
    @JvmStatic
    fun adjustViews(vararg views: View?) = UiExtensions.showViews(*views)

    /** Pads each view by the status-bar inset so it sits below the status bar. */
    @JvmStatic
    fun applyInsets(vararg views: View?) {
        // Null entries are skipped.
        for (view in views.filterNotNull()) {
            // The original top padding is captured once, because the listener runs on every insets
            // dispatch. With padding 8 and inset 24, each run gives 32 and not 56, 80 and so on.
            val top = view.paddingTop
            // Setting this listener replaces any insets listener the view already had.
            ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
                v.setPadding(v.paddingLeft, top + insets.systemWindowInsetTop, v.paddingRight, v.paddingBottom)
                // The insets are returned unconsumed, so child views still receive them.
                insets
            }
            // Asks for a new dispatch, so the listener runs even if the insets were already
            // dispatched before it was attached.
            ViewCompat.requestApplyInsets(view)
        }
    }

    @JvmStatic
    fun applyStatusBarPadding(vararg views: View?) = applyInsets(*views)

    @JvmStatic
    fun tint(drawable: Drawable, context: Context, @ColorRes color: Int) = UiExtensions.tintDrawableWithColor(drawable, context, color)

    @JvmStatic
    fun tintDrawable(drawable: Drawable, context: Context, @ColorRes color: Int) = tint(drawable, context, color)

    @JvmStatic
    fun tintIcon(drawable: Drawable, context: Context, @ColorRes color: Int) = tint(drawable, context, color)

    /**
     * JvmOverloads gives Java overloads with trailing arguments left out. Empty strings and a
     * width and height ratio of 100 are passed to setFromLocalOrUrl by default.
     */
    @JvmStatic
    @JvmOverloads
    fun loadImage(view: SimpleDraweeView, localPath: String? = "", localUrl: String? = "", imageUrl: String? = "",
                  context: String = "", ratioWidth: Int = 100, ratioHeight: Int = 100) =
        UiExtensions.setFromLocalOrUrl(view, localPath, localUrl, imageUrl, context, ratioWidth, ratioHeight)

    /**
     * Renamed on the JVM because its signature (view, String, String) would clash with the
     * three-argument overload that JvmOverloads generates for loadImage.
     */
    @JvmName("loadImageInto")
    fun SimpleDraweeView.loadImage(imageUrl: String?, contentDescription: String = "") {
        this.contentDescription = contentDescription
        // Loads from the URL only, with empty local path and local URL. The description also fills
        // the context argument, and the ratio stays at 100 by 100.
        loadImage(this, "", "", imageUrl, contentDescription)
    }

    @JvmStatic
    fun loadImageWithPlaceholder(view: SimpleDraweeView, image: FbSettingItem, width: Int, height: Int) =
        UiExtensions.loadItemPhotoEntry(view, image, width, height)

    @JvmStatic
    fun showToast(context: Context, message: String) = UiExtensions.showToast(context, message)

    /**
     * Renamed on the JVM because the extension compiles to showToast(Context, String), the same
     * signature as the static showToast.
     */
    @JvmName("showToastIn")
    fun Context.showToast(message: String) = UiExtensions.showToast(this, message)

    /**
     * copyText is UiExtensions' copyToClipboard under an import alias. Inside this extension, a
     * plain copyToClipboard(text) would resolve to this member again.
     */
    fun Context.copyToClipboard(text: String) = copyText(text)

    /** Lets a bottom sheet's view take the sheet's curved, expanded look. */
    fun BottomSheetDialogFragment.bindView(view: View) = UiExtensions.setCurvedBackground(this, view)

    /**
     * Forwards to DialogUtils.dismissDialog, which ignores a null dialog.
     */
    @JvmStatic
    fun dismissDialog(dialog: Dialog?) = DialogUtils.dismissDialog(dialog)

    /** Applies the store's language to the screen before its layout is inflated. */
    @JvmStatic
    fun applyStoreMeta(meta: Meta, activity: AppCompatActivity) = setAppLocaleFromMeta(meta, activity)

    /**
     * Nested enum; Java names it ViewUtilities.PremiumPackage.
     */
    enum class PremiumPackage {
        ULTIMATE_12_MONTHS,
        VIP_12_MONTHS,
        TRIAL
    }

    /**
     * Static mirrors for Java. Here many setup, style and visibility names only make views visible
     * through show.
     */
    object ViewUtils {
        /**
         * hide and show each have a vararg and a single-view overload. A call with one view
         * resolves to the single-view one, because Kotlin prefers a non-vararg match.
         */
        @JvmStatic
        fun hide(vararg views: View?) = UiExtensions.hideViews(*views)

        @JvmStatic
        fun show(vararg views: View?) = UiExtensions.showViews(*views)

        @JvmStatic
        fun hide(view: View?) = UiExtensions.hideViews(view)

        @JvmStatic
        fun show(view: View?) = UiExtensions.showViews(view)

        /**
         * The following names are aliases that end in the same hide or show calls.
         */
        @JvmStatic
        fun hideViews(vararg views: View?) = hide(*views)

        @JvmStatic
        fun showViews(vararg views: View?) = show(*views)

        @JvmStatic
        fun hideView(view: View?) = hide(view)

        @JvmStatic
        fun showView(view: View?) = show(view)

        @JvmStatic
        fun setGone(view: View?) = hide(view)

        @JvmStatic
        fun makeVisible(view: View?) = show(view)

        @JvmStatic
        fun showAll(vararg views: View?) = show(*views)

        /**
         * Makes the view visible through show, whatever its current visibility.
         */
        @JvmStatic
        fun updateVisibility(view: View?) = show(view)

        /** Shows views that a layout starts hidden (toolbars, headers, inputs, buttons). */
        @JvmStatic
        fun prepareViews(vararg views: View?) = show(*views)

        /**
         * setupViews through updateHeader apply no styling; each only shows the view or views.
         */
        @JvmStatic
        fun setupViews(vararg views: View?) = show(*views)

        @JvmStatic
        fun setupView(view: View?) = show(view)

        @JvmStatic
        fun setupTextInput(view: View?) = show(view)

        @JvmStatic
        fun setupInputLayout(view: View?) = show(view)

        @JvmStatic
        fun setToolbarStyle(view: View?) = show(view)

        @JvmStatic
        fun styleHeader(view: View?) = show(view)

        @JvmStatic
        fun updateHeader(view: View?) = show(view)

        /**
         * Shares the outer applyInsets, so each view is padded from the top padding it had when
         * the call was made.
         */
        @JvmStatic
        fun applyInsets(vararg views: View?) = ViewUtilities.applyInsets(*views)

        @JvmStatic
        fun tint(drawable: Drawable, context: Context, @ColorRes color: Int) = ViewUtilities.tint(drawable, context, color)

        @JvmStatic
        fun tintDrawable(drawable: Drawable, context: Context, @ColorRes color: Int) = tint(drawable, context, color)

        @JvmStatic
        fun setTint(drawable: Drawable, context: Context, @ColorRes color: Int) = tint(drawable, context, color)

        @JvmStatic
        fun tintIcon(drawable: Drawable, context: Context, @ColorRes color: Int) = tint(drawable, context, color)

        /** Sets a Font Awesome icon face on a button. */
        @JvmStatic
        fun applyIconFont(button: android.widget.Button) = UiExtensions.setUpFontAwesome(button)

        @JvmStatic
        fun dpToPx(dp: Int): Int = UiExtensions.dpToPx(dp)

        @JvmStatic
        fun hideKeyboard(view: View) = UiExtensions.hideKeyboard(view)

        /**
         * Uses the given context's InputMethodManager with the view's window token. Flags 0 means
         * the keyboard is hidden even if the user opened it explicitly.
         */
        @JvmStatic
        fun hideKeyboard(view: View, context: Context) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        @JvmStatic
        fun showToast(context: Context, message: String) = UiExtensions.showToast(context, message)

        @JvmStatic
        fun showMessage(context: Context, message: String) = UiExtensions.showMessage(context, message)

        /**
         * A null anchor leaves the snackbar at its default bottom position. A non-null anchor
         * places it above that view, for example above a bottom bar.
         */
        @JvmStatic
        fun showSnackbar(activity: Activity, message: String, anchor: View?) {
            // The activity's root content frame is the view Snackbar.make starts from to find its
            // parent.
            val snackbar = Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT)
            anchor?.let { snackbar.setAnchorView(it) }
            snackbar.show()
        }

        @JvmStatic
        fun setStatusBarColor(activity: AppCompatActivity, @ColorRes color: Int) = UiExtensions.setStatusBarColor(activity, color)

        @JvmStatic
        fun animateIn(view: View, translationX: Float, duration: Long) = UiExtensions.animateTranslationX(view, translationX, duration)

        @JvmStatic
        fun applyLanguage(activity: AppCompatActivity, language: String?) = setLanguage(activity, language)

        @JvmStatic
        @JvmOverloads
        fun loadImage(view: SimpleDraweeView, localPath: String? = "", localUrl: String? = "", imageUrl: String? = "",
                      context: String = "", ratioWidth: Int = 100, ratioHeight: Int = 100) =
            ViewUtilities.loadImage(view, localPath, localUrl, imageUrl, context, ratioWidth, ratioHeight)

        /**
         * The width and height are passed as the ratio arguments of the full loadImage, with only
         * the URL set.
         */
        @JvmStatic
        fun loadImage(view: SimpleDraweeView, url: String?, width: Int, height: Int) = loadImage(view, "", "", url, "", width, height)

        /**
         * In Kotlin, a bare null photo argument is ambiguous between this overload and the String?
         * one, so the caller must type the null.
         */
        @JvmStatic
        fun loadImage(view: SimpleDraweeView, photo: ItemPhoto?, width: Int, height: Int) = UiExtensions.loadItemPhoto(view, photo, width, height)

        @JvmStatic
        fun loadPlaceholder(view: SimpleDraweeView, image: FbSettingItem, width: Int, height: Int) =
            UiExtensions.loadItemPhotoEntry(view, image, width, height)

        @JvmStatic
        fun setImage(view: SimpleDraweeView, url: String?, width: Int, height: Int) = loadImage(view, url, width, height)

        /**
         * Shows the asset's drawable resource directly, with no URL load.
         */
        @JvmStatic
        fun setImage(view: SimpleDraweeView, image: com.valritor.android.media.MediaAsset, width: Int, height: Int) =
            view.setActualImageResource(image.drawable)

        /** Shows the action tag over an image only while the image view is shown. */
        @JvmStatic
        fun bindActionTag(tag: View?, image: View?) {
            // A null image view counts as not visible, so the tag is hidden.
            if (image?.visibility == View.VISIBLE) show(tag) else hide(tag)
        }

        @JvmStatic
        fun formatCurrency(amount: Double): String = formatIndianCurrency(amount)

        /**
         * Locale.ENGLISH keeps a dot as the decimal separator on any device locale, and no
         * grouping is added, for example 1234.5 gives "1234.50".
         */
        @JvmStatic
        fun formatAmount(amount: Double): String = String.format(Locale.ENGLISH, "%.2f", amount)

        /**
         * Same two-decimal formatting as formatAmount.
         */
        @JvmStatic
        fun formatTax(tax: Double): String = String.format(Locale.ENGLISH, "%.2f", tax)

        /**
         * Day, month and four-digit year, then 24-hour time, in the device's default time zone.
         */
        @JvmStatic
        fun formatDate(date: Date): String = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH).format(date)

        @JvmStatic
        fun toUrlSlug(text: String): String = UiExtensions.sanitizeForUrl(text)

        /** Support chat is offered only when the phone's language is one the support team answers in (English). */
        @JvmStatic
        fun isSupportAvailable(): Boolean = Locale.getDefault().language == Locale.ENGLISH.language

        @JvmStatic
        fun setupBottomSheet(sheet: BottomSheetDialogFragment, view: View) = UiExtensions.setCurvedBackground(sheet, view)

        /**
         * Alias of setupBottomSheet that differs only in the capital U.
         */
        @JvmStatic
        fun setUpBottomSheet(sheet: BottomSheetDialogFragment, view: View) = setupBottomSheet(sheet, view)
    }

    object DialogUtils {
        @JvmStatic
        fun dismiss(dialog: Dialog?) = dismissDialog(dialog)

        /**
         * A bottom sheet goes to DialogsKt's safe dismissal. Any other fragment uses
         * dismissAllowingStateLoss, which does not throw once state is saved. A null sheet does
         * nothing.
         */
        @JvmStatic
        fun dismiss(sheet: DialogFragment?) {
            if (sheet is BottomSheetDialogFragment) DialogsKt.dismissBottomSheetSafely(sheet) else sheet?.dismissAllowingStateLoss()
        }

        @JvmStatic
        fun dismissDialog(dialog: Dialog?) {
            dialog?.let { DialogsKt.dismissSafely(it) }
        }

        @JvmStatic
        fun dismissSafely(dialog: Dialog?) = dismissDialog(dialog)

        /** Dismisses the dialog when owner is destroyed, so a dialog still showing then is not leaked. */
        @JvmStatic
        fun dismissAtDestroy(owner: LifecycleOwner, dialog: Dialog) = owner.runAtDestroy { dismissDialog(dialog) }

        @JvmStatic
        fun dismissProgressDialog(dialog: Dialog?) = dismissDialog(dialog)

        @JvmStatic
        fun show(dialog: Dialog) = DialogsKt.showSafely(dialog)

        /**
         * Unlike ViewUtils.showToast, this calls Toast directly with the short duration.
         */
        @JvmStatic
        fun showToast(context: Context, message: String) = Toast.makeText(context, message, Toast.LENGTH_SHORT).show()

        /**
         * Java gets overloads without cancelable and callback. These default to true and a no-op.
         */
        @JvmStatic
        @JvmOverloads
        fun showMessage(context: Activity, message: String, cancelable: Boolean = true, callback: () -> Unit = {}) =
            DialogsKt.showMessageWithCallback(context, message, cancelable) { callback() }

        /**
         * callback has no default, so the overloads JvmOverloads generates only leave out
         * showNegative and cancelable, which default to true.
         */
        @JvmStatic
        @JvmOverloads
        fun showConfirmationDialog(context: Activity, message: String, showNegative: Boolean = true, cancelable: Boolean = true,
                                   callback: () -> Unit) =
            DialogsKt.showConfirmationDialog(context, message, showNegative, cancelable) { callback() }

        /**
         * Hands on to showChoiceDialog, so the confirm button gets secondaryRed.
         */
        @JvmStatic
        fun showConfirmationDialog(context: AppCompatActivity, message: String, positiveText: String, negativeText: String,
                                   onPositiveClick: () -> Unit) = showChoiceDialog(context, message, positiveText, negativeText, onPositiveClick)

        /**
         * Uses the defaults, so the negative button is shown and the dialog can be cancelled.
         */
        @JvmStatic
        fun showConfirmation(context: Activity, message: String, onPositiveButtonClick: () -> Unit) =
            showConfirmationDialog(context, message, callback = onPositiveButtonClick)

        /**
         * With isDestructive, the confirm colour is secondaryRed, otherwise uiBrand.
         * cancelTextColor fills the next colour argument. The false, null and two empty strings
         * are fixed. Not JvmStatic, so Java reaches it through INSTANCE.
         */
        fun showConfirmDialog(context: AppCompatActivity, message: String, confirmText: String, cancelText: String,
                              isDestructive: Boolean = false, @ColorRes cancelTextColor: Int = R.color.uiBrand, onConfirm: () -> Unit) =
            DialogsKt.showCustomConfirmationDialog(context, message, confirmText, cancelText, false,
                if (isDestructive) R.color.secondaryRed else R.color.uiBrand, cancelTextColor, null, "", "") { onConfirm() }

        /**
         * Same argument layout as showConfirmDialog with isDestructive true: secondaryRed for the
         * confirm button, uiBrand for the cancel one.
         */
        @JvmStatic
        fun showChoiceDialog(context: AppCompatActivity, message: String, positiveText: String, negativeText: String,
                             callback: () -> Unit) =
            DialogsKt.showCustomConfirmationDialog(context, message, positiveText, negativeText, false,
                R.color.secondaryRed, R.color.uiBrand, null, "", "") { callback() }

        /**
         * Alias of showChoiceDialog, so its confirm button is also secondaryRed.
         */
        fun showDialog(context: AppCompatActivity, message: String, positiveText: String, negativeText: String, clickFxn: () -> Unit) =
            showChoiceDialog(context, message, positiveText, negativeText, clickFxn)

        /** A progress dialog without a cancel button. */
        fun showDialog(context: AppCompatActivity, message: String): Dialog =
            DialogsKt.showProgressDialog(context, message, false, true, false, null) {}

        /**
         * Alias of the single-message showDialog. The caller keeps the returned Dialog and must
         * dismiss it, for example with dismissProgressDialog.
         */
        fun showLoading(context: AppCompatActivity, message: String): Dialog = showDialog(context, message)

        /**
         * The third argument is true here, where showDialog, documented as having no cancel
         * button, passes false. onCancel is passed through.
         */
        @JvmStatic
        @JvmOverloads
        fun showProgressDialog(context: AppCompatActivity, message: String, onCancel: () -> Unit = {}): Dialog =
            DialogsKt.showProgressDialog(context, message, true, true, false, null) { onCancel() }

        /**
         * Only the title, initial text, hint, subheading, multi-line flag and maxLines come from
         * the caller. Every other argument is fixed, and onPositive receives the entered text.
         */
        fun showInputDialog(context: Activity, title: String, initialText: String = "", inputHint: String = "",
                            subHeading: String = "", isMultiLine: Boolean = false, maxLines: Int = Int.MAX_VALUE,
                            onPositive: (String) -> Unit) =
            DialogsKt.showSingleInputDialog(context, title, initialText, inputHint, subHeading, true, 1, false, false,
                isMultiLine, 0, maxLines, null) { onPositive(it) }

        /**
         * The two values prefill the fields; the three empty strings are fixed. The callback
         * receives both entered texts in order.
         */
        fun showTwoInputDialog(context: Activity, title: String, value1: String, value2: String, callback: (String, String) -> Unit) =
            DialogsKt.showDoubleInputDialog(context, title, value1, value2, "", "", "") { a, b -> callback(a, b) }

        /** Opens the deep link when there is one, otherwise the web link. */
        fun openLink(activity: AppCompatActivity, link: String?, deepLink: String?) {
            // The deep link wins when it is neither null nor empty. For example, a deepLink of ""
            // falls back to link.
            val target = if (!deepLink.isNullOrEmpty()) deepLink else link
            // Nothing opens when both links are null or empty.
            if (target.isNullOrEmpty()) return
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(target)))
            } catch (e: ActivityNotFoundException) {
                // Falls back only when the failed target was the deep link and a different,
                // non-empty web link exists. If both strings are equal, nothing more is tried.
                if (target != link && !link.isNullOrEmpty()) activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            }
        }
    }
}
