/*
 * Static helpers that build preference rows in code: a contact section with call, WhatsApp and SMS
 * rows, generic rows with an icon, summary and click callback, and keyed header categories. It
 * also has a loader that turns an item photo into a drawable and a fixed colour list.
 * addCustomerContactPreference creates a category, attaches it to the screen, then adds three rows
 * through addPreferenceWithIcon. That method resolves a drawable resource and hands off to
 * addPreferenceWithIconAndSummary. Each click runs a Function0 or Function1 from an
 * OnPreferenceClickListener that returns true. The overloads taking a mask and a trailing Object
 * fill in defaults and call the full versions.
 */
package com.valritor.android.common.preferences;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceScreen;

import com.valritor.android.R;
import com.valritor.android.analytics.AnalyticsTracker;
import com.valritor.android.helpers.ExtrasHelper;
import com.valritor.android.models.ItemPhoto;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class PreferenceExtensionsKt {
    /**
     * Parsed once when the class loads, and getPaletteColors returns this same list instance; it
     * holds four entries in the order written.
     */
    private static final List<Integer> paletteColors = CollectionsKt.listOf(Integer.valueOf(Color.parseColor("#F6ADAF")),
            Integer.valueOf(Color.parseColor("#8599FA")), Integer.valueOf(Color.parseColor("#ffff8800")),
            Integer.valueOf(Color.parseColor("#FFE01A")));

    /**
     * Appends a new category to the screen every time it runs, so calling it twice gives two
     * contact sections. The three rows share one AnalyticsTracker and capture phoneNumber,
     * activity and message. Each click logs a "use" event with its own label and then starts the
     * action through ExtrasHelper.ActivityEvents.
     */
    public static final void addCustomerContactPreference(final PreferenceScreen addCustomerContactPreference,
            final String phoneNumber, final androidx.appcompat.app.AppCompatActivity activity, final String message, boolean z) {
        Intrinsics.checkNotNullParameter(addCustomerContactPreference, "$this$addCustomerContactPreference");
        Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(message, "message");
        final AnalyticsTracker analyticsTracker = new AnalyticsTracker();
        PreferenceCategory preferenceCategory = new PreferenceCategory(addCustomerContactPreference.getContext());
        preferenceCategory.setTitle(addCustomerContactPreference.getContext().getString(R.string.user_contact));
        preferenceCategory.setLayoutResource(R.layout.category_header);
        addCustomerContactPreference.addPreference((Preference) preferenceCategory);
        String string = preferenceCategory.getContext().getString(R.string.call);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.call)");
        Function0<Unit> callAction = new Function0<Unit>() {
            public final void execute() {
                // Tracking comes first, so the event is sent before startCall is reached, even if
                // that call throws.
                AnalyticsTracker.trackServiceOperationDefault(analyticsTracker, activity, "use", null, "call", null, 20, null);
                ExtrasHelper.ActivityEvents.startCall(activity, phoneNumber);
            }

            @Override
            public Unit invoke() {
                execute();
                // Function0 must return a value; Unit.INSTANCE stands for no result.
                return Unit.INSTANCE;
            }
        };
        PreferenceExtensionsKt.addPreferenceWithIcon(preferenceCategory, string, R.drawable.ic_baseline_phone_24,
                callAction);
        String string2 = preferenceCategory.getContext().getString(R.string.whatsapp);
        Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.string.whatsapp)");
        Function0<Unit> whatsAppAction = new Function0<Unit>() {
            public final void execute() {
                AnalyticsTracker.trackServiceOperationDefault(analyticsTracker, activity, "use", null, "whataspp", null, 20, null);
                ExtrasHelper.ActivityEvents.openWhatsApp(activity, phoneNumber, message);
            }

            @Override
            public Unit invoke() {
                execute();
                return Unit.INSTANCE;
            }
        };
        PreferenceExtensionsKt.addPreferenceWithIcon(preferenceCategory, string2, R.drawable.whatsapp_logo,
                whatsAppAction);
        String string3 = preferenceCategory.getContext().getString(R.string.sms);
        Intrinsics.checkNotNullExpressionValue(string3, "context.getString(R.string.sms)");
        Function0<Unit> smsAction = new Function0<Unit>() {
            public final void execute() {
                AnalyticsTracker.trackServiceOperationDefault(analyticsTracker, activity, "use", null, "sms", null, 20, null);
                // The SMS row gets the same phoneNumber and message as the WhatsApp row.
                ExtrasHelper.ActivityEvents.sendSms(activity, phoneNumber, message);
            }

            @Override
            public Unit invoke() {
                execute();
                return Unit.INSTANCE;
            }
        };
        PreferenceExtensionsKt.addPreferenceWithIcon(preferenceCategory, string3, R.drawable.ic_baseline_chat_24,
                smsAction);
    }

    // Fills in the defaults for the arguments flagged in the mask i.
    public static void addCustomerContactPreference(PreferenceScreen preferenceScreen, String str,
            androidx.appcompat.app.AppCompatActivity activity, String str2, boolean z, int i, Object obj) {
        // When bit 8 is set, z falls back to false; all other arguments pass through unchanged.
        if ((i & 8) != 0) {
            z = false;
        }
        addCustomerContactPreference(preferenceScreen, str, activity, str2, z);
    }

    /**
     * Resolves resource i through getDrawable on the category's context and always passes "" as
     * the summary, so rows made here carry empty summary text.
     */
    public static final void addPreferenceWithIcon(PreferenceCategory preferenceCategory, String str, int i,
            Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(preferenceCategory, "$this$addPreferenceWithIcon");
        Intrinsics.checkNotNullParameter(str, "titleText");
        Intrinsics.checkNotNullParameter(callback, "callback");
        PreferenceExtensionsKt.addPreferenceWithIconAndSummary(preferenceCategory, str,
                preferenceCategory.getContext().getDrawable(i), "", callback);
    }

    /**
     * Builds one Preference from the title, icon and summary and appends it to the category, so
     * rows appear in the order the calls are made. The drawable argument gets no check here,
     * unlike the other arguments.
     */
    public static final void addPreferenceWithIconAndSummary(PreferenceCategory addPreferenceWithIconAndSummary,
            String str, final Drawable drawable, String str2, final Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(addPreferenceWithIconAndSummary, "$this$addPreferenceWithIcon");
        Intrinsics.checkNotNullParameter(str, "titleText");
        Intrinsics.checkNotNullParameter(str2, "_summary");
        Intrinsics.checkNotNullParameter(callback, "callback");
        Preference preference = new Preference(addPreferenceWithIconAndSummary.getContext());
        preference.setTitle(str);
        preference.setIcon(drawable);
        preference.setSummary(str2);
        // The listener returns true after running callback, which reports the click as handled.
        // callback takes no argument, so it must capture whatever it needs.
        preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public final boolean onPreferenceClick(Preference it) {
                callback.invoke();
                return true;
            }
        });
        Unit unit = Unit.INSTANCE;
        addPreferenceWithIconAndSummary.addPreference(preference);
    }

    // Fills in the defaults for the arguments flagged in the mask i.
    public static void addPreferenceWithIconAndSummary(PreferenceCategory preferenceCategory, String str,
            Drawable drawable, String str2, Function0 callback, int i, Object obj) {
        // Bit 4 defaults the summary to "" and bit 8 defaults the callback to the shared
        // EmptyAction.
        if ((i & 4) != 0) {
            str2 = "";
        }
        if ((i & 8) != 0) {
            callback = EmptyAction.instance;
        }
        addPreferenceWithIconAndSummary(preferenceCategory, str, drawable, str2, callback);
    }

    /**
     * Adds one row built from the text, summary, flag, optional str3 and optional icon resource
     * num. The row is appended at the end of the category.
     */
    public static final void addSimplePreference(PreferenceCategory addSimplePreference, String str, String str2,
            boolean z, String str3, Integer num, final Function1<? super Preference, Unit> callback) {
        Intrinsics.checkNotNullParameter(addSimplePreference, "$this$addSimplePreference");
        Intrinsics.checkNotNullParameter(str, "text");
        Intrinsics.checkNotNullParameter(callback, "callback");
        Preference preference = new Preference(addSimplePreference.getContext());
        preference.setTitle(str);
        // num is a drawable resource id; it is resolved through ContextCompat.getDrawable only when it is
        // non-null, so a null num leaves the row without an icon set here.
        if (num != null) {
            preference.setIcon(ContextCompat.getDrawable(preference.getContext(), num.intValue()));
        }
        preference.setSelectable(z);
        // The click listener is attached only when isSelectable() on the row is true after setSelectable(z); otherwise
        // callback is never wired to this row.
        if (preference.isSelectable()) {
            preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public final boolean onPreferenceClick(Preference preference) {
                    // Unlike addPreferenceWithIconAndSummary, the clicked Preference is passed to
                    // callback.
                    callback.invoke(preference);
                    return true;
                }
            });
        }
        // str2 is applied without a null check, whereas str3 and num are applied only when
        // non-null.
        preference.setSummary(str2);
        if (str3 != null) {
            preference.setKey(str3);
        }
        Unit unit = Unit.INSTANCE;
        addSimplePreference.addPreference(preference);
    }

    // Fills in the defaults for the arguments flagged in the mask i.
    public static void addSimplePreference(PreferenceCategory preferenceCategory, String str, String str2, boolean z,
            String str3, Integer num, Function1 callback, int i, Object obj) {
        // Bits 2, 4, 8, 16 and 32 default the summary to "", z to false, str3 and num to null, and
        // callback to the shared NoOpPreferenceListener.
        if ((i & 2) != 0) {
            str2 = "";
        }
        if ((i & 4) != 0) {
            z = false;
        }
        if ((i & 8) != 0) {
            str3 = null;
        }
        if ((i & 16) != 0) {
            num = null;
        }
        if ((i & 32) != 0) {
            callback = NoOpPreferenceListener.instance;
        }
        addSimplePreference(preferenceCategory, str, str2, z, str3, num, callback);
    }

    /**
     * Returns the photo decoded from the item's local path when that file exists. Otherwise, and
     * also for a null itemPhoto, it returns the icons_product placeholder.
     */
    public static final Drawable loadItemPhotoDrawable(Context context, ItemPhoto itemPhoto) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (itemPhoto != null) {
            String localPath = itemPhoto.getLocalPath();
            // Existence is checked first, so a missing file falls back to the placeholder instead
            // of reaching createFromPath.
            if (new File(localPath).exists()) {
                return Drawable.createFromPath(localPath);
            }
            return context.getDrawable(R.drawable.icons_product);
        }
        return context.getDrawable(R.drawable.icons_product);
    }

    public static final List<Integer> getPaletteColors() {
        return paletteColors;
    }

    /**
     * If findPreference finds a preference under key str, that preference is returned and no new header is
     * added, so repeated calls don't stack duplicate headers. The reused category keeps its old
     * title even when str2 differs. A match that is not a PreferenceCategory makes the cast throw
     * ClassCastException.
     */
    public static final PreferenceCategory setUpSimpleHeader(PreferenceScreen setUpSimpleHeader, String str,
            String str2) {
        Intrinsics.checkNotNullParameter(setUpSimpleHeader, "$this$setUpSimpleHeader");
        Intrinsics.checkNotNullParameter(str, "key");
        Intrinsics.checkNotNullParameter(str2, "title");
        Preference existing = setUpSimpleHeader.findPreference(str);
        if (existing != null) {
            return (PreferenceCategory) existing;
        }
        // No match was found, so a fresh category is built from str2 and str, appended to the
        // screen and returned.
        PreferenceCategory preferenceCategory = new PreferenceCategory(setUpSimpleHeader.getContext());
        preferenceCategory.setLayoutResource(R.layout.category_header);
        preferenceCategory.setTitle(str2);
        preferenceCategory.setKey(str);
        setUpSimpleHeader.addPreference(preferenceCategory);
        return preferenceCategory;
    }
}
