/*
 * Static helpers that build and show the app's Android dialogs, plus a permission-request flow.
 * Each dialog is inflated from a layout and given a transparent window background. It is shown
 * through showSafely, then its window is sized to a fraction of the screen width. Button listeners
 * dismiss the dialog and then run the caller's callback, so the callback runs after the dialog is
 * gone. Each $default method applies the defaults for the parameters whose bit is set in mask,
 * where bit 1 << i stands for parameter i. requestPermission keeps a per-permission "asked before"
 * flag in SharedPreferences to decide between asking the system and pointing the user to the
 * settings screen.
 */
package com.valritor.android.common.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.R;
import com.valritor.android.ResourceIds;
import com.valritor.android.common.CommonConstants;
import com.valritor.android.common.resources.StringResources;
import com.valritor.android.merchant.MerchantFeedType;
import com.valritor.android.models.Catalog;
import com.valritor.android.models.Store;
import com.valritor.android.repo.MetaRepo;
import com.valritor.android.repo.StoreRepo;
import com.valritor.android.store.ShareBottomSheet;
import com.valritor.android.viewmodel.ActivityResolver;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

/**
 * Stateless holder; every method is static and reads only its arguments, the resources and the
 * shared repositories it calls.
 */
public final class DialogsKt {
    /**
     * Shows a message with one or two buttons; only the positive button runs callback, while the
     * negative button and a tap outside (when cancelable) just close the dialog.
     */
    public static final void showConfirmationDialog(final Activity context, String message, boolean showNegative, boolean cancelable, final Function0<Unit> callback) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.confirmation);
        dialog.setCanceledOnTouchOutside(cancelable);
        // The positive label is "yes" when a negative choice is offered, otherwise "ok", so a
        // single-button dialog reads as an acknowledgement.
        String string = context.getString(showNegative ? R.string.yes : R.string.ok);
        TextView header = (TextView) dialog.findViewById(R.id.chatHeader);
        header.setText(message);
        Button positiveButton = (Button) dialog.findViewById(R.id.confirmationPositiveButton);
        Button negativeButton = (Button) dialog.findViewById(R.id.removeLogoButton);
        positiveButton.setText(string);
        // The negative button is hidden only; its listener below is still attached but cannot be
        // reached while hidden.
        if (!showNegative) {
            UiExtensions.hideViews(negativeButton);
        }
        positiveButton.setOnClickListener(new OnClickListener() {
            public final void onClick(View it) {
                // Dismissing before invoking lets the callback open another dialog without
                // stacking on this one.
                DialogsKt.dismissSafely(dialog);
                callback.invoke();
            }
        });
        negativeButton.setOnClickListener(new OnClickListener() {
            public final void onClick(View it) {
                DialogsKt.dismissSafely(dialog);
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // If the activity is finishing, showSafely skips the show, but the window is still sized
        // below and no callback can fire.
        showSafely(dialog);
        Window window2 = dialog.getWindow();
        if (window2 != null) {
            Resources resources = context.getResources();
            // Width is 90% of the screen width, truncated to int; for example 1080 px gives 972
            // px. Height wraps the content.
            window2.setLayout((int) (((double) resources.getDisplayMetrics().widthPixels) * 0.9d), -2);
        }
    }

    // Applies the default arguments whose bits are set in mask.
    public static void showConfirmationDialog$default(Activity activity, String message, boolean showNegative, boolean cancelable, Function0 callback, int mask, Object handler) {
        // Bit 2 is message, bit 4 showNegative (defaults true) and bit 8 cancelable (defaults
        // true); callback has no default, so it must always be passed.
        if ((mask & 2) != 0) {
            message = StringResources.getDefaultConfirmationMessage();
        }
        showConfirmationDialog(activity, message, (mask & 4) != 0 ? true : showNegative, (mask & 8) != 0 ? true : cancelable, callback);
    }

    /**
     * Builds a styled confirmation with optional image and title. positiveColor, negativeColor and
     * backgroundColor are color resource ids that are resolved through ContextCompat, not raw
     * color values.
     */
    public static final void showCustomConfirmationDialog(final AppCompatActivity context, String description, String positiveButtonText, String negativeButtonText, boolean filled, int positiveColor, int negativeColor, Integer backgroundColor, String image, String title, final Function0<Unit> callback) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.confirmation_dialog);
        TextView content = (TextView) dialog.findViewById(R.id.dialogContent);
        TextView headerView = (TextView) dialog.findViewById(R.id.dialogTitle);
        MaterialButton positiveButton = (MaterialButton) dialog.findViewById(R.id.positiveButton);
        TextView negativeButton = (TextView) dialog.findViewById(R.id.negativeButton);
        SimpleDraweeView imageView = (SimpleDraweeView) dialog.findViewById(R.id.dialogImage);
        // Filled swaps the roles of the two colors. When filled, the positive color is the
        // background and white is the text; otherwise white is the background and the positive
        // color is the text.
        if (filled) {
            positiveButton.setBackgroundColor(ContextCompat.getColor(context, positiveColor));
            positiveButton.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
        } else {
            positiveButton.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            positiveButton.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, positiveColor)));
        }
        // A non-null backgroundColor is applied after the filled choice, so it replaces whichever
        // background that branch set.
        if (backgroundColor != null) {
            positiveButton.setBackgroundColor(ContextCompat.getColor(context, backgroundColor));
        }
        negativeButton.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, negativeColor)));
        // An empty image string hides the image view; anything else is loaded at 500 by 500 under
        // the "dialog_image" tag.
        if (image.length() == 0) {
            UiExtensions.hideViews(imageView);
        } else {
            UiExtensions.setFromLocalOrUrl(imageView, null, null, image, "dialog_image", 500, 500);
        }
        // Without a title the body text takes the primary style and color; with a title it steps
        // down to the secondary style. The color is set after setTextAppearance so the explicit
        // color wins over the style's own color.
        if (title.length() == 0) {
            UiExtensions.hideViews(headerView);
            content.setTextAppearance(context, R.style.BodyPrimary);
            content.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.textPrimary)));
        } else {
            UiExtensions.showViews(headerView);
            headerView.setText(title);
            content.setTextAppearance(context, R.style.BodySecondary);
            content.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.textSecondary)));
        }
        content.setText(description);
        positiveButton.setText(positiveButtonText);
        negativeButton.setText(negativeButtonText);
        positiveButton.setOnClickListener(new OnClickListener() {
            public final void onClick(View it) {
                // These listeners call dismiss directly, not dismissSafely, so no activity or
                // window check runs on this path.
                dialog.dismiss();
                callback.invoke();
            }
        });
        negativeButton.setOnClickListener(new OnClickListener() {
            public final void onClick(View it) {
                dialog.dismiss();
            }
        });
        headerView.setText(title);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        showSafely(dialog);
        Window window2 = dialog.getWindow();
        if (window2 != null) {
            Resources resources = context.getResources();
            // This dialog is narrower than the others: 80% of the screen width, for example 864 px
            // on a 1080 px screen.
            window2.setLayout((int) (((double) resources.getDisplayMetrics().widthPixels) * 0.8d), -2);
        }
    }

    // Applies the default arguments whose bits are set in mask.
    public static void showCustomConfirmationDialog$default(AppCompatActivity context, String description, String positiveButtonText, String negativeButtonText, boolean filled, int positiveColor, int negativeColor, Integer backgroundColor, String image, String title, Function0 callback, int mask, Object handler) {
        // Bits 16 to 512 default filled to false, the positive color to secondaryRed, the negative
        // color to uiBrand, backgroundColor to null, and image and title to empty strings. The
        // empty strings hide the image and the title.
        showCustomConfirmationDialog(context, description, positiveButtonText, negativeButtonText, (mask & 16) != 0 ? false : filled, (mask & 32) != 0 ? R.color.secondaryRed : positiveColor, (mask & 64) != 0 ? R.color.uiBrand : negativeColor, (mask & 128) != 0 ? null : backgroundColor, (mask & 256) != 0 ? "" : image, (mask & 512) != 0 ? "" : title, callback);
    }

    /**
     * Returns true only when no runtime request is needed, that is below API 23 or already
     * granted. Every other path returns false, and any system answer comes later through the
     * activity's permission-result callback with requestCode.
     */
    public static final boolean requestPermission(final AppCompatActivity context, Permission permission, int requestCode) {
        if (Build.VERSION.SDK_INT < 23 || hasPermission(context, permission)) {
            return true;
        }
        boolean shouldShowPermissionRationale = context.shouldShowRequestPermissionRationale(permission.getPermissionName());
        // The flag key is built from getPermissionKey, for example "camera" gives
        // "camera_ask_permission_first_time". It defaults to true until the first request is
        // recorded.
        SharedPreferences sharedPreferences = context.getSharedPreferences("permissions_editor", 0);
        // This branch covers two cases: the system says to show a rationale, or the permission was
        // already asked once and no rationale is offered.
        if (shouldShowPermissionRationale || !sharedPreferences.getBoolean(getPermissionKey(permission) + "_ask_permission_first_time", true)) {
            if (shouldShowPermissionRationale) {
                try {
                    // With a rationale pending the request is simply repeated. Only if the call
                    // throws does the user get a message whose button opens the settings screen.
                    context.requestPermissions(new String[]{permission.getPermissionName()}, requestCode);
                } catch (Exception e) {
                    // Opens the app's details page in the system settings.
                    showMessageWithCallback$default(context, getPermissionMessage(permission), false, () -> {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + context.getPackageName()));
                        intent.addCategory("android.intent.category.DEFAULT");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        return Unit.INSTANCE;
                    }, 4, null);
                    return false;
                }
            } else {
                // Opens the app's details page in the system settings.
                showMessageWithCallback$default(context, getPermissionMessage(permission), false, () -> {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + context.getPackageName()));
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return Unit.INSTANCE;
                }, 4, null);
            }
            return false;
        }
        try {
            // First request for this permission. A failure of the call is ignored, and the flag
            // below is still cleared so later calls take the branch above.
            context.requestPermissions(new String[]{permission.getPermissionName()}, requestCode);
        } catch (Exception e2) {
        }
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(getPermissionKey(permission) + "_ask_permission_first_time", false);
        // apply writes the flag asynchronously; the in-memory preferences already return false to
        // the next call.
        edit.apply();
        return false;
    }

    // Applies the default arguments whose bits are set in mask.
    public static boolean requestPermission$default(AppCompatActivity context, Permission permission, int requestCode, int mask, Object handler) {
        // Only requestCode has a default, 1, under bit 4.
        if ((mask & 4) != 0) {
            requestCode = 1;
        }
        return requestPermission(context, permission, requestCode);
    }

    /**
     * Collects two required text values and passes them to callback as (first, second) once both
     * are non-empty.
     */
    public static final void showDoubleInputDialog(final Activity context, String headerText, String value1, String value2, String hint1, String hint2, String descriptionText, final Function2<? super String, ? super String, Unit> callback) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.double_input_dialog);
        TextView header = (TextView) dialog.findViewById(R.id.inputHeader);
        header.setText(headerText);
        TextView description = (TextView) dialog.findViewById(R.id.inputDescription);
        if (descriptionText.length() == 0) {
            UiExtensions.hideViews(description);
        } else {
            description.setText(descriptionText);
        }
        final EditText inputField1 = (EditText) dialog.findViewById(R.id.inputField);
        final EditText inputField2 = (EditText) dialog.findViewById(R.id.inputField2);
        inputField1.setHint(hint1);
        inputField2.setHint(hint2);
        inputField1.setSingleLine(true);
        inputField2.setSingleLine(true);
        // Empty initial values leave the fields blank so their hints show.
        if (value1.length() > 0) {
            inputField1.setText(value1);
        }
        if (value2.length() > 0) {
            inputField2.setText(value2);
        }
        Button positiveButton = (Button) dialog.findViewById(R.id.confirmationPositiveButton);
        Button negativeButton = (Button) dialog.findViewById(R.id.negativeButton);
        positiveButton.setOnClickListener(new OnClickListener() {
            public final void onClick(View it) {
                CharSequence text = inputField1.getText();
                // Validation stops at the first empty field, so only one error shows at a time.
                // For example, with both fields empty only the first field gets an error until it
                // is filled.
                if (text == null || text.length() == 0) {
                    inputField1.setError("Location is required");
                } else {
                    CharSequence text2 = inputField2.getText();
                    if (text2 == null || text2.length() == 0) {
                        inputField2.setError("Rate is required");
                    } else {
                        // The raw text is passed without trimming, so input made only of spaces
                        // counts as filled.
                        DialogsKt.dismissSafely(dialog);
                        String first = inputField1.getText().toString();
                        callback.invoke(first, inputField2.getText().toString());
                    }
                }
            }
        });
        negativeButton.setOnClickListener(new OnClickListener() {
            public final void onClick(View it) {
                DialogsKt.dismissSafely(dialog);
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        showSafely(dialog);
        Window window2 = dialog.getWindow();
        if (window2 != null) {
            Resources resources = context.getResources();
            window2.setLayout((int) (((double) resources.getDisplayMetrics().widthPixels) * 0.9d), -2);
        }
    }

    // Applies the default arguments whose bits are set in mask.
    public static void showDoubleInputDialog$default(Activity activity, String headerText, String value1, String value2, String hint1, String hint2, String descriptionText, Function2 callback, int mask, Object handler) {
        // Bits 4 to 64 default both values, both hints and the description to empty strings. The
        // empty description hides its view.
        showDoubleInputDialog(activity, headerText, (mask & 4) != 0 ? "" : value1, (mask & 8) != 0 ? "" : value2, (mask & 16) != 0 ? "" : hint1, (mask & 32) != 0 ? "" : hint2, (mask & 64) != 0 ? "" : descriptionText, callback);
    }

    public static final boolean hasPermission(AppCompatActivity context, Permission permission) {
        // Compares the platform's self-permission check result with 0.
        return ContextCompat.checkSelfPermission(context, permission.getPermissionName()) == 0;
    }

    public static final String getPermissionMessage(Permission permission) {
        // Five enum constants are handled. Any other constant reaches the default and throws
        // NoWhenBranchMatchedException, so a new Permission value needs a case here and in
        // getPermissionKey.
        switch (permission) {
            case CAMERA:
                return "Camera permission required";
            case WRITE_EXTERNAL_STORAGE:
                return "Write Storage permission required";
            case READ_EXTERNAL_STORAGE:
                return "Read Storage permission required";
            case INTERNET:
                return "Internet permission required";
            case READ_CONTACTS:
                return "Contact reading permission required";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * These strings are prefixes of the stored preference keys. Renaming one makes
     * requestPermission treat that permission as never asked.
     */
    public static final String getPermissionKey(Permission permission) {
        switch (permission) {
            case CAMERA:
                return "camera";
            case WRITE_EXTERNAL_STORAGE:
                return "write_storage";
            case READ_EXTERNAL_STORAGE:
                return "read_storage";
            case INTERNET:
                return "internet";
            case READ_CONTACTS:
                return "read_contacts";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Dismisses only when the dialog's context resolves to an activity that is not finishing and
     * the dialog's decor view is attached to a parent. Otherwise it does nothing, so calling it on
     * a dialog that was never shown is harmless.
     */
    public static final void dismissSafely(Dialog safeDismiss) {
        View decorView;
        Activity activity = ActivityResolver.getActivity(safeDismiss.getContext());
        if (activity != null) {
            Window window = safeDismiss.getWindow();
            if (!(window == null || (decorView = window.getDecorView()) == null || decorView.getParent() == null || activity.isFinishing())) {
                safeDismiss.dismiss();
            }
        }
    }

    public static final void dismissBottomSheetSafely(BottomSheetDialogFragment safeDismiss) {
        // dismissAllowingStateLoss does not throw when the fragment's state has already been
        // saved.
        safeDismiss.dismissAllowingStateLoss();
    }

    /**
     * Skips showing when the context does not resolve to an activity or the activity is finishing,
     * so callers cannot assume the dialog is visible afterwards.
     */
    public static final void showSafely(Dialog safeShow) {
        Activity activity = ActivityResolver.getActivity(safeShow.getContext());
        if (activity != null && !activity.isFinishing()) {
            safeShow.show();
        }
    }

    /**
     * A single-button message: showNegative is false, so only the OK button shows, and callback
     * runs when it is tapped.
     */
    public static final void showMessageWithCallback(Activity context, String message, boolean cancelable, final Function0<Unit> callback) {
        showConfirmationDialog(context, message, false, cancelable, () -> {
            callback.invoke();
            return Unit.INSTANCE;
        });
    }

    // Applies the default arguments whose bits are set in mask.
    public static void showMessageWithCallback$default(Activity activity, String message, boolean cancelable, Function0 callback, int mask, Object handler) {
        // Bit 2 defaults the message, bit 4 sets cancelable to true, and bit 8 turns the callback
        // into a no-op.
        if ((mask & 2) != 0) {
            message = StringResources.getDefaultMessage();
        }
        if ((mask & 4) != 0) {
            cancelable = true;
        }
        if ((mask & 8) != 0) {
            callback = () -> Unit.INSTANCE;
        }
        showMessageWithCallback(activity, message, cancelable, callback);
    }

    /**
     * The first help point becomes the header, so an empty list throws on get(0). The context must
     * be an AppCompatActivity because of the cast passed to the adapter.
     */
    public static final void showHelpDialog(Activity context, List<String> helpPoints) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.help_dialog);
        TextView header = (TextView) dialog.findViewById(R.id.header);
        header.setText(helpPoints.get(0));
        ((Button) dialog.findViewById(R.id.confirmationPositiveButton)).setOnClickListener(new OnClickListener() {
            public final void onClick(View it) {
                DialogsKt.dismissSafely(dialog);
            }
        });
        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.emptyRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The whole list, including the header entry, is handed to the adapter.
        recyclerView.setAdapter(new HelpListAdapter((AppCompatActivity) context, helpPoints, null));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        showSafely(dialog);
        Window window2 = dialog.getWindow();
        if (window2 != null) {
            Resources resources = context.getResources();
            window2.setLayout((int) (((double) resources.getDisplayMetrics().widthPixels) * 0.9d), -2);
        }
    }

    public static final void showPhoneNumberDialog(AppCompatActivity activity, String header, String description, String phoneNumber, String buttonText, final Function1<? super String, Unit> callback) {
        // When there is no current meta the method returns without showing anything, and callback
        // is never called.
        if (MetaRepo.Companion.getInstance().getCurrentMeta() != null) {
            final Dialog dialog = new Dialog(activity);
            dialog.setContentView(R.layout.phone_number);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
            // This dialog uses show directly, without the showSafely check, and it is shown before
            // its views are filled in.
            dialog.show();
            Window window2 = dialog.getWindow();
            if (window2 != null) {
                Resources resources = activity.getResources();
                window2.setLayout((int) (((double) resources.getDisplayMetrics().widthPixels) * 0.9d), -2);
            }
            TextView headerView = (TextView) dialog.findViewById(R.id.chatHeader);
            TextView descriptionView = (TextView) dialog.findViewById(R.id.phoneNumberDescription);
            Button buttonPositive = (Button) dialog.findViewById(R.id.confirmationPositiveButton);
            Button buttonNegative = (Button) dialog.findViewById(R.id.removeLogoButton);
            final EditText givenNumber = (EditText) dialog.findViewById(R.id.customerPhoneNumber);
            buttonPositive.setText(buttonText);
            final EditText ccp = (EditText) dialog.findViewById(R.id.countryCodePicker);
            // The country-code field starts at "91" and the user may edit it.
            ccp.setText("91");
            headerView.setText(header);
            descriptionView.setText(description);
            // Only the last ten characters of the given number are prefilled; for example
            // "+919876543210" becomes "9876543210", and shorter strings are kept whole.
            givenNumber.setText(StringsKt.takeLast(phoneNumber, 10));
            buttonPositive.setOnClickListener(new OnClickListener() {
                public final void onClick(View it) {
                    String mobileNumber = givenNumber.getText().toString();
                    if (mobileNumber.length() == 0) {
                        givenNumber.setError("Please fill this!");
                        return;
                    }
                    // Despite its name, completeNumber holds the country-code field's text.
                    String completeNumber = ccp.getText().toString();
                    if (completeNumber.length() == 0) {
                        ccp.setError("Please add country code!");
                        return;
                    }
                    DialogsKt.dismissSafely(dialog);
                    // Code and number are joined with no separator, for example "91" and
                    // "9876543210" give "919876543210".
                    callback.invoke(completeNumber + mobileNumber);
                }
            });
            buttonNegative.setOnClickListener(new OnClickListener() {
                public final void onClick(View it) {
                    DialogsKt.dismissSafely(dialog);
                }
            });
        }
    }

    /**
     * Returns the dialog so the caller can dismiss it when the work ends. With show false it is
     * built but not shown, and the caller must show it.
     */
    public static final Dialog showProgressDialog(final AppCompatActivity context, String message, boolean showCancel, boolean show, boolean cancelable, String description, final Function0<Unit> callback) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.custom_progress_dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        Window window2 = dialog.getWindow();
        if (window2 != null) {
            Resources resources = context.getResources();
            window2.setLayout((int) (((double) resources.getDisplayMetrics().widthPixels) * 0.9d), -2);
        }
        TextView txtLoader = (TextView) dialog.findViewById(ResourceIds.txt_loader);
        txtLoader.setText(message);
        if (show) {
            showSafely(dialog);
        }
        // setCancelable is applied after a possible show and still takes effect on the visible
        // dialog.
        dialog.setCancelable(cancelable);
        // A null description hides the description view; an empty string keeps it visible with no
        // text.
        if (description != null) {
            TextView loaderDescription = (TextView) dialog.findViewById(ResourceIds.loader_description);
            UiExtensions.showViews(loaderDescription);
            TextView descriptionView = (TextView) dialog.findViewById(ResourceIds.loader_description);
            descriptionView.setText(description);
        } else {
            UiExtensions.hideViews((TextView) dialog.findViewById(ResourceIds.loader_description));
        }
        if (showCancel) {
            ImageView cancelButton = (ImageView) dialog.findViewById(ResourceIds.btn_cancel);
            UiExtensions.showViews(cancelButton);
        } else {
            UiExtensions.hideViews((ImageView) dialog.findViewById(ResourceIds.btn_cancel));
        }
        ((ImageView) dialog.findViewById(ResourceIds.btn_cancel)).setOnClickListener(new OnClickListener() {
            public final void onClick(View it) {
                DialogsKt.dismissSafely(dialog);
                callback.invoke();
            }
        });
        return dialog;
    }

    // Applies the default arguments whose bits are set in mask.
    public static Dialog showProgressDialog$default(AppCompatActivity context, String message, boolean showCancel, boolean show, boolean cancelable, String description, Function0 callback, int mask, Object handler) {
        // Bits 4 to 64 default showCancel to true, show to true, cancelable to false, description
        // to null and callback to a no-op.
        if ((mask & 64) != 0) {
            callback = () -> Unit.INSTANCE;
        }
        return showProgressDialog(context, message, (mask & 4) != 0 ? true : showCancel, (mask & 8) != 0 ? true : show, (mask & 16) != 0 ? false : cancelable, (mask & 32) != 0 ? null : description, callback);
    }

    public static final void showCatalogShare(AppCompatActivity context, Catalog catalog, boolean whatsappOnly, boolean othersOnly, MerchantFeedType mode, String subCategory) {
        // An empty catalog shows a message instead of the share sheet. Mask 12 makes that message
        // cancelable and gives it a no-op callback.
        if (catalog.getItems().size() == 0) {
            String string = context.getString(R.string.beforesharing);
            showMessageWithCallback$default(context, string, false, null, 12, null);
            return;
        }
        ShareBottomSheet shareSheet = new ShareBottomSheet();
        Store value = (Store) StoreRepo.Companion.getInstance().getValue();
        // Nothing opens when the store repository holds no value.
        if (value != null) {
            // The share sheet receives the catalog's index in the current store rather than the
            // catalog object, so the catalog must still be in that store.
            int catalogIdx = value.catalogIdx(catalog);
            Bundle bundle = new Bundle();
            bundle.putBoolean("whatsappOnly", whatsappOnly);
            bundle.putBoolean("othersOnly", othersOnly);
            bundle.putInt("catalogIdx", catalogIdx);
            bundle.putString("mode", mode.toString());
            // subCategory is put into the arguments only when it is not null, so the sheet sees it
            // as absent rather than null.
            if (subCategory != null) {
                bundle.putString("subCategory", subCategory);
            }
            Unit unit = Unit.INSTANCE;
            shareSheet.setArguments(bundle);
            shareSheet.show(context.getSupportFragmentManager(), CommonConstants.INSTANCE.getShareTab());
        }
    }

    // Applies the default arguments whose bits are set in mask.
    public static void showCatalogShare$default(AppCompatActivity context, Catalog catalog, boolean whatsappOnly, boolean othersOnly, MerchantFeedType mode, String subCategory, int mask, Object handler) {
        // Bits 4, 8 and 32 default whatsappOnly and othersOnly to false and subCategory to null.
        showCatalogShare(context, catalog, (mask & 4) != 0 ? false : whatsappOnly, (mask & 8) != 0 ? false : othersOnly, mode, (mask & 32) != 0 ? null : subCategory);
    }

    /**
     * Collects one text value with optional length, line and number checks, and hands the raw text
     * to callback after every check passes.
     */
    public static final void showSingleInputDialog(final Activity context, String headerText, String value, String hint, String descriptionText, final boolean requireInput, int lines, final boolean numeric, boolean phone, boolean multiLine, final int maxLength, final int maxLines, String positiveButtonText, final Function1<? super String, Unit> callback) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.single_input_dialog);
        TextView header = (TextView) dialog.findViewById(R.id.inputHeader);
        header.setText(headerText);
        TextView description = (TextView) dialog.findViewById(R.id.inputDescription);
        if (descriptionText.length() == 0) {
            UiExtensions.hideViews(description);
        } else {
            description.setText(descriptionText);
        }
        final EditText inputField = (EditText) dialog.findViewById(R.id.inputField);
        inputField.setHint(hint);
        // multiLine forces eight lines and skips the per-line character cap set below.
        if (multiLine) {
            lines = 8;
        }
        if (value.length() > 0) {
            inputField.setText(value);
        }
        // Any line count other than one takes this branch, which configures a fixed number of
        // lines. In that case numeric and phone are ignored.
        if (lines != 1) {
            inputField.setGravity(8388611);
            inputField.setMinLines(lines);
            inputField.setMaxLines(lines);
            inputField.setInputType(262144);
            inputField.setSingleLine(false);
            if (!multiLine) {
                // The cap is 40 characters per line, for example 3 lines allow 120 characters.
                inputField.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(lines * 40)});
            }
        } else if (numeric) {
            inputField.setInputType(8194);
            // Decimal number entry goes through NumberInputFilter; numeric wins over phone when
            // both are set.
            inputField.setFilters(new NumberInputFilter[]{new NumberInputFilter(0, 0, 3)});
        } else if (phone) {
            inputField.setInputType(2);
        }
        if (multiLine) {
            ViewGroup.LayoutParams layoutParams = inputField.getLayoutParams();
            // The height is fixed at 800 pixels, not density-scaled.
            layoutParams.height = 800;
            inputField.setLayoutParams(layoutParams);
        }
        Button positiveButton = (Button) dialog.findViewById(R.id.confirmationPositiveButton);
        // A null or empty label keeps the layout's own button text.
        if (!(positiveButtonText == null || positiveButtonText.length() == 0)) {
            positiveButton.setText(positiveButtonText);
        }
        positiveButton.setOnClickListener(new OnClickListener() {
            public final void onClick(View it) {
                if (requireInput) {
                    CharSequence text = inputField.getText();
                    if (text.length() == 0) {
                        inputField.setError(context.getString(R.string.fill_the_input));
                        return;
                    }
                }
                // The number check runs only when input is required. A value of 0 or below is
                // refused, for example "0" or "-5".
                if (requireInput && numeric) {
                    if (Double.parseDouble(inputField.getText().toString()) <= 0.0d) {
                        inputField.setError(context.getString(R.string.enter_valid_input));
                        return;
                    }
                }
                // The line limit is checked before the length limit; the default maxLines of
                // Integer.MAX_VALUE never triggers it.
                if (inputField.getLineCount() > maxLines) {
                    inputField.setError("Address should be of at max " + maxLines + " lines");
                } else if (maxLength == 0 || inputField.getText().toString().length() <= maxLength) {
                    DialogsKt.dismissSafely(dialog);
                    callback.invoke(inputField.getText().toString());
                } else {
                    inputField.setError("Name cannot be more than " + maxLength + " characters");
                }
            }
        });
        ((Button) dialog.findViewById(R.id.negativeButton)).setOnClickListener(new OnClickListener() {
            public final void onClick(View it) {
                DialogsKt.dismissSafely(dialog);
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        showSafely(dialog);
        Window window2 = dialog.getWindow();
        if (window2 != null) {
            Resources resources = context.getResources();
            window2.setLayout((int) (((double) resources.getDisplayMetrics().widthPixels) * 0.9d), -2);
        }
    }

    // Applies the default arguments whose bits are set in mask.
    public static void showSingleInputDialog$default(Activity activity, String headerText, String value, String hint, String descriptionText, boolean requireInput, int lines, boolean numeric, boolean phone, boolean multiLine, int maxLength, int maxLines, String positiveButtonText, Function1 callback, int mask, Object handler) {
        // Bits 4 to 4096 default the texts to empty strings and requireInput to true. They also
        // set lines to 1, numeric, phone and multiLine to false, maxLength to 0 (no limit),
        // maxLines to Integer.MAX_VALUE and the button text to null.
        showSingleInputDialog(activity, headerText, (mask & 4) != 0 ? "" : value, (mask & 8) != 0 ? "" : hint, (mask & 16) != 0 ? "" : descriptionText,
                (mask & 32) != 0 ? true : requireInput, (mask & 64) != 0 ? 1 : lines, (mask & 128) != 0 ? false : numeric,
                (mask & 256) != 0 ? false : phone, (mask & 512) != 0 ? false : multiLine, (mask & 1024) != 0 ? 0 : maxLength,
                (mask & 2048) != 0 ? Integer.MAX_VALUE : maxLines, (mask & 4096) != 0 ? null : positiveButtonText, callback);
    }

    /**
     * Shows a full image that closes on an outside tap. Either a local path or a URL may be given.
     */
    public static final void showZoomImageDialog(Activity context, String localPath, String url) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.zoom_image_dialog);
        dialog.setCanceledOnTouchOutside(true);
        SimpleDraweeView imageView = (SimpleDraweeView) dialog.findViewById(R.id.imageView);
        // Loading is skipped only when both sources are null or empty. Nulls are replaced by empty
        // strings before loading at 400 by 400 under the "zoom_image" tag.
        if (!(localPath == null || localPath.length() == 0) || !(url == null || url.length() == 0)) {
            UiExtensions.setFromLocalOrUrl(imageView, localPath != null ? localPath : "", "", url != null ? url : "", "zoom_image", 400, 400);
        }
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Sized like the other dialogs, 90% of the screen width after the guarded show.
        showSafely(dialog);
        Window window2 = dialog.getWindow();
        if (window2 != null) {
            Resources resources = context.getResources();
            window2.setLayout((int) (((double) resources.getDisplayMetrics().widthPixels) * 0.9d), -2);
        }
    }
}
