/*
 * Shows the notification settings screen: a toolbar, switch rows for view, order, long-tone order
 * and enquiry notifications, and a control that previews the long tone. onCreate builds a
 * NotificationSettingsHelper from the injected preference store, and that helper gives each switch
 * its starting state. Each switch listener then writes its new value straight back to the same
 * store under a PreferenceKeys key. sharedPreferenceWrapper must be injected before onCreate reads
 * it, and notificationHelper must exist before any setup method runs, or they throw. A lazily
 * fetched shared tone player plays the preview and is stopped from a snackbar action or when the
 * activity is destroyed.
 */
package com.valritor.android.settings.notifications;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.valritor.android.R;
import com.valritor.android.ResourceIds;
import com.valritor.android.common.firebase.FirebaseSettings;
import com.valritor.android.common.preferences.GlobalPreferenceStore;
import com.valritor.android.common.preferences.GlobalPreferencesHolder;
import com.valritor.android.common.preferences.PreferenceKeys;
import com.valritor.android.common.ViewUtilities.ViewUtils;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class NotificationSettingsActivity extends NotificationSettingsBaseActivity {
    /**
     * Maps a view id to the view found for it; the map is created on the first lookup in
     * findCachedViewById.
     */
    private HashMap _$_findViewCache;
    /**
     * Filled by NotificationSettingsMembersInjector during injection; onCreate only reads it to
     * obtain the store.
     */
    public GlobalPreferencesHolder sharedPreferenceWrapper;
    /**
     * Taken from the wrapper in onCreate; every switch listener saves changes through it.
     */
    public GlobalPreferenceStore sharedPreferenceHelper;
    /**
     * Snapshot of the saved settings, built once in onCreate; the setup methods read initial
     * switch states from it.
     */
    public NotificationSettingsHelper notificationHelper;
    /**
     * Resolves the shared player instance only on the first getTonePlayer call, then keeps
     * returning that instance.
     */
    private final Lazy<FirebaseSettings> tonePlayer$delegate = LazyKt.lazy(() -> FirebaseSettings.Companion.getInstance());

    private final void setupViewSwitch() {
        // Each settings row has its own switchButton child, so searching inside this row view
        // finds this row's switch rather than another one with the same id.
        SwitchCompat viewSwitch = (SwitchCompat) findCachedViewById(ResourceIds.viewNotificationSwitch).findViewById(R.id.switchButton);
        Intrinsics.checkNotNullExpressionValue(viewSwitch, "viewSwitch");
        NotificationSettingsHelper notificationSettingsHelper = this.notificationHelper;
        if (notificationSettingsHelper != null) {
            // The state is restored before the listener is attached, so restoring it does not
            // write back to the store.
            viewSwitch.setChecked(notificationSettingsHelper.isViewNotificationEnabled());
            viewSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    NotificationSettingsActivity.this.getSharedPreferenceHelper().setBoolean(PreferenceKeys.instance.getViewNotificationEnabled(), isChecked);
                }
            });
            return;
        }
        // Reached only when onCreate did not assign notificationHelper before this call.
        Intrinsics.throwUninitializedPropertyAccessException("notificationHelper");
        throw null;
    }

    /**
     * Makes the toolbar visible, installs it as the support action bar, and configures that bar
     * through several calls that are skipped when no bar is returned.
     */
    private final void setupToolbar(AppCompatActivity activity) {
        Toolbar toolbar_layout = (Toolbar) findViewById(R.id.toolbarLayout);
        Intrinsics.checkNotNullExpressionValue(toolbar_layout, "toolbarLayout");
        ViewUtils.show(toolbar_layout);
        setSupportActionBar(toolbar_layout);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.show();
        }
        ActionBar supportActionBar2 = getSupportActionBar();
        if (supportActionBar2 != null) {
            supportActionBar2.setTitle(getString(R.string.notification_settings));
        }
        ActionBar supportActionBar3 = getSupportActionBar();
        if (supportActionBar3 != null) {
            supportActionBar3.setSubtitle("");
        }
        ActionBar supportActionBar4 = getSupportActionBar();
        if (supportActionBar4 != null) {
            supportActionBar4.setDisplayHomeAsUpEnabled(true);
        }
        // Navigation clicks go through onBackPressed, so they leave the screen the same way the
        // system back key does.
        toolbar_layout.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                NotificationSettingsActivity.this.onBackPressed();
            }
        });
    }

    /**
     * Shows all six long-tone views (divider, title, description, switch row, play label and icon)
     * when the flag is true and hides them otherwise. The caller passes
     * isLongNotificationAvailable, which the helper always sets to true.
     */
    private final void toggleLongNotificationViews(boolean z2) {
        if (z2) {
            View orderDivider = findCachedViewById(ResourceIds.orderDivider);
            Intrinsics.checkNotNullExpressionValue(orderDivider, "orderDivider");
            TextView longNotificationTitle = (TextView) findCachedViewById(ResourceIds.longNotificationTitle);
            Intrinsics.checkNotNullExpressionValue(longNotificationTitle, "longNotificationTitle");
            TextView longNotificationDescription = (TextView) findCachedViewById(ResourceIds.longNotificationDescription);
            Intrinsics.checkNotNullExpressionValue(longNotificationDescription, "longNotificationDescription");
            View longToneNotificationSwitch = findCachedViewById(ResourceIds.longToneNotificationSwitch);
            Intrinsics.checkNotNullExpressionValue(longToneNotificationSwitch, "longToneNotificationSwitch");
            TextView playTone = (TextView) findCachedViewById(ResourceIds.playTone);
            Intrinsics.checkNotNullExpressionValue(playTone, "playTone");
            ImageView playToneIcon = (ImageView) findCachedViewById(ResourceIds.playToneIcon);
            Intrinsics.checkNotNullExpressionValue(playToneIcon, "playToneIcon");
            ViewUtils.show(orderDivider, longNotificationTitle, longNotificationDescription, longToneNotificationSwitch, playTone, playToneIcon);
            return;
        }
        View findCachedViewById = findCachedViewById(ResourceIds.orderDivider);
        TextView textView = (TextView) findCachedViewById(ResourceIds.longNotificationTitle);
        TextView textView2 = (TextView) findCachedViewById(ResourceIds.longNotificationDescription);
        View findCachedViewById2 = findCachedViewById(ResourceIds.longToneNotificationSwitch);
        TextView textView3 = (TextView) findCachedViewById(ResourceIds.playTone);
        ImageView it = (ImageView) findCachedViewById(ResourceIds.playToneIcon);
        ViewUtils.hide(findCachedViewById, textView, textView2, findCachedViewById2, textView3, it);
    }

    /**
     * Works like setupViewSwitch for enquiry notifications: the initial state comes from the
     * helper (true when nothing is saved), and each change is stored under the enquiry key.
     */
    public final void setupEnquirySwitch() {
        SwitchCompat enquirySwitch = (SwitchCompat) findCachedViewById(ResourceIds.enquiryNotificationSwitch).findViewById(R.id.switchButton);
        Intrinsics.checkNotNullExpressionValue(enquirySwitch, "enquirySwitch");
        NotificationSettingsHelper notificationSettingsHelper = this.notificationHelper;
        if (notificationSettingsHelper != null) {
            enquirySwitch.setChecked(notificationSettingsHelper.isEnquiryEnabled());
            enquirySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    NotificationSettingsActivity.this.getSharedPreferenceHelper().setBoolean(PreferenceKeys.instance.getEnquiryNotificationEnabled(), isChecked);
                }
            });
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("notificationHelper");
        throw null;
    }

    /**
     * Locks the order switch on and shows or hides the long-tone views. It then restores the
     * long-tone switch and wires both the play label and its icon to the preview.
     */
    public final void setupLongNotificationSwitches() {
        SwitchCompat orderSwitch = (SwitchCompat) findCachedViewById(ResourceIds.orderNotificationSwitch).findViewById(R.id.switchButton);
        SwitchCompat longNotificationSwitch = (SwitchCompat) findCachedViewById(ResourceIds.longToneNotificationSwitch).findViewById(R.id.switchButton);
        Intrinsics.checkNotNullExpressionValue(orderSwitch, "orderSwitch");
        // Order notifications are always on and cannot be toggled.
        orderSwitch.setChecked(true);
        // This switch gets no listener, so it never writes to the store.
        orderSwitch.setClickable(false);
        NotificationSettingsHelper notificationSettingsHelper = this.notificationHelper;
        if (notificationSettingsHelper != null) {
            // Visibility is set before the listeners are wired, so the click handlers are attached
            // whether the views end up shown or hidden.
            toggleLongNotificationViews(notificationSettingsHelper.isLongNotificationAvailable());
            Intrinsics.checkNotNullExpressionValue(longNotificationSwitch, "longNotificationSwitch");
            NotificationSettingsHelper notificationSettingsHelper2 = this.notificationHelper;
            if (notificationSettingsHelper2 != null) {
                // Starts unchecked when the key was never saved, because the helper defaults this
                // value to false.
                longNotificationSwitch.setChecked(notificationSettingsHelper2.isLongNotificationEnabled());
                longNotificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        NotificationSettingsActivity.this.getSharedPreferenceHelper().setBoolean(PreferenceKeys.instance.getLongNotificationEnabled(), isChecked);
                    }
                });
                ((TextView) findCachedViewById(ResourceIds.playTone)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        NotificationSettingsActivity.this.playLongNotificationTone();
                    }
                });
                ((ImageView) findCachedViewById(ResourceIds.playToneIcon)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        NotificationSettingsActivity.this.playLongNotificationTone();
                    }
                });
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("notificationHelper");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("notificationHelper");
        throw null;
    }

    /**
     * The switch listeners call this; it throws if called before onCreate assigned the store.
     */
    public final GlobalPreferenceStore getSharedPreferenceHelper() {
        GlobalPreferenceStore globalPreferenceStore = this.sharedPreferenceHelper;
        if (globalPreferenceStore != null) {
            return globalPreferenceStore;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sharedPreferenceHelper");
        throw null;
    }

    /**
     * Looks the id up in the cache, creating the map on first use; on a miss it calls findViewById
     * and stores the result. For example, playTone is found once in toggleLongNotificationViews
     * and then served from the map in setupLongNotificationSwitches. A null result is stored as
     * well, but because get then returns null again, the next call repeats the lookup.
     */
    public View findCachedViewById(int i2) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i2));
        if (view == null) {
            view = findViewById(i2);
            this._$_findViewCache.put(Integer.valueOf(i2), view);
        }
        return view;
    }

    /**
     * The first call creates the player through the lazy delegate; later calls return that same
     * instance.
     */
    public final FirebaseSettings getTonePlayer() {
        return this.tonePlayer$delegate.getValue();
    }

    /**
     * Starts the tone, then shows a snackbar on the root content view whose Stop action dismisses
     * it and stops the player.
     */
    public final void playLongNotificationTone() {
        getTonePlayer().play(this);
        // The Stop listener is built before the snackbar exists, so it reaches the snackbar
        // through this holder, which is filled in just after.
        final Ref.ObjectRef<Snackbar> snackbarRef = new Ref.ObjectRef<>();
        snackbarRef.element = null;
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Playing long order notification tone", -2);
        snackbar.setAction("Stop", new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Snackbar shown = snackbarRef.element;
                // The holder is assigned before the snackbar is shown, so it is set by the time
                // Stop can be pressed.
                if (shown != null) {
                    shown.dismiss();
                }
                NotificationSettingsActivity.this.getTonePlayer().stop();
            }
        });
        // Must be assigned before the snackbar is shown, or the Stop action would find no snackbar
        // to act on.
        snackbarRef.element = snackbar;
        ((Snackbar) snackbar).show();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // super.onCreate fires the base class's context listener, which injects the activity, so
        // sharedPreferenceWrapper is set before it is read below.
        super.onCreate(bundle);
        // The layout must be set before the setup methods look up views, or findViewById returns
        // null.
        setContentView(R.layout.activity_notifcation_settings);
        setupToolbar(this);
        GlobalPreferencesHolder store = this.sharedPreferenceWrapper;
        if (store != null) {
            GlobalPreferenceStore store2 = store.getStore();
            // Kept in the field because the switch listeners later read it through
            // getSharedPreferenceHelper.
            this.sharedPreferenceHelper = store2;
            if (store2 != null) {
                // Built before the setup calls, so they all read one snapshot; each setup call
                // throws if it is missing.
                this.notificationHelper = new NotificationSettingsHelper(store2);
                setupViewSwitch();
                setupLongNotificationSwitches();
                setupEnquirySwitch();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferenceHelper");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sharedPreferenceWrapper");
        throw null;
    }

    @Override
    protected void onDestroy() {
        // Stops any preview still playing when the screen is destroyed; this also creates the
        // player if it was never used.
        getTonePlayer().stop();
        super.onDestroy();
    }
}
