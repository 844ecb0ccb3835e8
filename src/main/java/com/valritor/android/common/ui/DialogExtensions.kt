/*
 * Most helpers come in two Kotlin shapes: an extension on the activity, context, dialog or sheet,
 * and a plain function that takes that object first. Both compile to static methods of this file's
 * class, so a plain twin carries @JvmName where its JVM signature would match the extension's.
 * Most bodies forward to DialogsKt; toasts and messages go to UiExtensions, and the plain input
 * dialog goes to ViewUtilities.DialogUtils.
 */
package com.valritor.android.common.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valritor.android.R
import com.valritor.android.common.ViewUtilities
import com.valritor.android.merchant.MerchantFeedType
import com.valritor.android.models.Catalog

/**
 * The dialog helpers of [DialogsKt] under the Kotlin forms callers import from this package: as
 * extensions (`dialog.dismissSafely()`) and as plain calls (`dismissSafely(dialog)`). Each hands on
 * to the [DialogsKt] body.
 */

fun BottomSheetDialogFragment.dismissBottomSheetSafely() = DialogsKt.dismissBottomSheetSafely(this)

@JvmName("dismissBottomSheet")
fun dismissBottomSheetSafely(sheet: BottomSheetDialogFragment) = DialogsKt.dismissBottomSheetSafely(sheet)

fun dismissSheet(sheet: BottomSheetDialogFragment) = DialogsKt.dismissBottomSheetSafely(sheet)

fun Dialog.dismissSafely() = DialogsKt.dismissSafely(this)

@JvmName("dismissDialogSafely")
fun dismissSafely(dialog: Dialog?) {
    dialog?.let { DialogsKt.dismissSafely(it) }
}

/**
 * dismissDialog(null) therefore does nothing as well.
 */
fun dismissDialog(dialog: Dialog?) = dismissSafely(dialog)

fun Dialog.showSafely() = DialogsKt.showSafely(this)

/**
 * By default the message can be cancelled, and callback is an empty lambda.
 */
fun Activity.showMessageWithCallback(message: String, cancelable: Boolean = true, callback: () -> Unit = {}) =
    DialogsKt.showMessageWithCallback(this, message, cancelable, callback)

@JvmName("showMessageDialog")
fun showMessageWithCallback(activity: Activity, message: String, cancelable: Boolean = true, callback: () -> Unit = {}) =
    DialogsKt.showMessageWithCallback(activity, message, cancelable, callback)

/**
 * showDialog always passes cancelable = true. For a message that must not be cancelled, call
 * showMessageWithCallback directly.
 */
fun Activity.showDialog(message: String, callback: () -> Unit = {}) = showMessageWithCallback(message, true, callback)

@JvmName("showDialogIn")
fun showDialog(activity: Activity, message: String, callback: () -> Unit = {}) = activity.showDialog(message, callback)

/**
 * Unlike the extension below, this form lets a caller turn off the negative button or cancelling;
 * both default to true.
 */
fun showConfirmationDialog(activity: Activity, message: String, showNegative: Boolean = true, cancelable: Boolean = true,
                           callback: () -> Unit) =
    DialogsKt.showConfirmationDialog(activity, message, showNegative, cancelable, callback)

/**
 * Only the callback is named, so showNegative and cancelable keep their true defaults.
 */
fun Activity.showConfirmationDialog(message: String, onClick: () -> Unit) =
    showConfirmationDialog(this, message, callback = onClick)

/**
 * The Dialog is returned so the caller can dismiss it later. By default it is shown at once, has a
 * cancel button, has cancelable set to false, and has no description.
 */
fun AppCompatActivity.showProgressDialog(message: String, showCancel: Boolean = true, show: Boolean = true,
                                         cancelable: Boolean = false, description: String? = null,
                                         callback: () -> Unit = {}): Dialog =
    DialogsKt.showProgressDialog(this, message, showCancel, show, cancelable, description, callback)

@JvmName("showProgressDialogIn")
fun showProgressDialog(activity: AppCompatActivity, message: String, showCancel: Boolean = true, show: Boolean = true,
                       cancelable: Boolean = false, description: String? = null, callback: () -> Unit = {}): Dialog =
    activity.showProgressDialog(message, showCancel, show, cancelable, description, callback)

/** A progress dialog without a cancel button. */
fun showProgress(activity: AppCompatActivity, message: String): Dialog = activity.showProgressDialog(message, showCancel = false)

/**
 * Unless given, the positive button uses R.color.secondaryRed and the negative uses
 * R.color.uiBrand, with no background colour and with image and title empty. Every argument goes
 * to DialogsKt in its declared order.
 */
fun showCustomConfirmationDialog(activity: AppCompatActivity, description: String, positiveButtonText: String,
                                 negativeButtonText: String, filled: Boolean = false,
                                 @ColorRes positiveColor: Int = R.color.secondaryRed, @ColorRes negativeColor: Int = R.color.uiBrand,
                                 backgroundColor: Int? = null, image: String = "", title: String = "",
                                 onConfirmClick: () -> Unit) =
    DialogsKt.showCustomConfirmationDialog(activity, description, positiveButtonText, negativeButtonText, filled,
        positiveColor, negativeColor, backgroundColor, image, title, onConfirmClick)

/** The address form: the question is the title, the address the text under it. */
fun showCustomConfirmationDialog(activity: AppCompatActivity, addressString: String, success: String, failure: String,
                                 twoButton: Boolean, @ColorRes cancelTextColour: Int, content: String,
                                 onPrimaryAction: () -> Unit) =
    showCustomConfirmationDialog(activity, addressString, success, failure, filled = twoButton,
        negativeColor = cancelTextColour, title = content, onConfirmClick = onPrimaryAction)

/** DialogsKt's confirmation dialog can always be cancelled, which is the only form `shouldCancel` asks for. */
fun showConfirmDialog(activity: AppCompatActivity, message: String, positiveText: String, negativeText: String,
                      @Suppress("UNUSED_PARAMETER") shouldCancel: Boolean = true, @ColorRes color: Int = R.color.secondaryRed,
                      title: String = "", onConfirm: () -> Unit) =
    showCustomConfirmationDialog(activity, message, positiveText, negativeText, positiveColor = color, title = title,
        onConfirmClick = onConfirm)

/** `kb` asks for the number keyboard. */
fun showSingleInputDialog(activity: Activity, headerText: String, value: String = "", hint: String = "",
                          descriptionText: String = "", requireInput: Boolean = true, lines: Int = 1, kb: Boolean = false,
                          phone: Boolean = false, multiLine: Boolean = false, maxLength: Int = 0,
                          maxLines: Int = Int.MAX_VALUE, positiveButtonText: String? = null, onSubmit: (String) -> Unit) =
    DialogsKt.showSingleInputDialog(activity, headerText, value, hint, descriptionText, requireInput, lines, kb, phone,
        multiLine, maxLength, maxLines, positiveButtonText, onSubmit)

/**
 * This one goes to ViewUtilities.DialogUtils rather than DialogsKt, with maxLines and onPositive
 * passed by name.
 */
fun showInputDialog(activity: Activity, title: String, initialText: String = "", inputHint: String = "",
                    maxLines: Int = Int.MAX_VALUE, onPositive: (String) -> Unit) =
    ViewUtilities.DialogUtils.showInputDialog(activity, title, initialText, inputHint, maxLines = maxLines, onPositive = onPositive)

/**
 * Either path may be null; both are handed on unchanged.
 */
fun showZoomImageDialog(activity: Activity, localPath: String?, url: String?) = DialogsKt.showZoomImageDialog(activity, localPath, url)

/**
 * toast and showToast both reach UiExtensions.showToast, while showMessage reaches
 * UiExtensions.showMessage.
 */
fun Context.toast(message: String) = UiExtensions.showToast(this, message)

fun Context.showMessage(message: String) = UiExtensions.showMessage(this, message)

fun Context.showToast(message: String) = UiExtensions.showToast(this, message)

@JvmName("showToastIn")
fun showToast(context: Context, message: String) = context.showToast(message)

@JvmName("showMessageIn")
fun showMessage(context: Context, message: String) = context.showMessage(message)

/** Tells the merchant that something failed, in a message dialog. */
fun Activity.showErrorMessage(message: String) = showMessageWithCallback(message)

/**
 * Answers what DialogsKt.requestPermission returns; requestCode is 1 unless given.
 */
fun AppCompatActivity.requestPermission(permission: Permission, requestCode: Int = 1): Boolean =
    DialogsKt.requestPermission(this, permission, requestCode)

@JvmName("requestPermissionIn")
fun requestPermission(activity: AppCompatActivity, permission: Permission, requestCode: Int = 1): Boolean =
    activity.requestPermission(permission, requestCode)

fun AppCompatActivity.showPhoneNumberDialog(header: String, description: String, phoneNumber: String, buttonText: String,
                                            callback: (String) -> Unit) =
    DialogsKt.showPhoneNumberDialog(this, header, description, phoneNumber, buttonText, callback)

/**
 * The feed type must always be given. whatsappOnly and othersOnly default to false, and category
 * defaults to null.
 */
fun AppCompatActivity.showCatalogShare(catalog: Catalog, whatsappOnly: Boolean = false, othersOnly: Boolean = false,
                                       type: MerchantFeedType, category: String? = null) =
    DialogsKt.showCatalogShare(this, catalog, whatsappOnly, othersOnly, type, category)

/**
 * The parameter names here are feedType and subCategory, not type and category as on the
 * extension, so named-argument calls must use this form's own names.
 */
@JvmName("showCatalogShareIn")
fun showCatalogShare(activity: AppCompatActivity, catalog: Catalog, whatsappOnly: Boolean = false, othersOnly: Boolean = false,
                     feedType: MerchantFeedType, subCategory: String? = null) =
    activity.showCatalogShare(catalog, whatsappOnly, othersOnly, feedType, subCategory)

// for g2
fun AppCompatActivity.showCustomConfirmationDialog(description: String, positiveButtonText: String,
                                                   negativeButtonText: String, callback: () -> Unit) =
    DialogsKt.showCustomConfirmationDialog(this, description, positiveButtonText, negativeButtonText, false,
        R.color.secondaryRed, R.color.uiBrand, null, "", "", callback)

/**
 * A confirmation asked by its [title] alone, with [confirmText] and [cancelText] buttons; called
 * with named arguments ([onConfirm] comes second so that positional calls keep the form above).
 */
fun showCustomConfirmationDialog(activity: AppCompatActivity, onConfirm: () -> Unit, title: String, confirmText: String,
                                 cancelText: String) =
    showCustomConfirmationDialog(activity, "", confirmText, cancelText, title = title, onConfirmClick = onConfirm)
