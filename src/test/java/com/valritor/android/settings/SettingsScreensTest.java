/*
 * Drives several settings screens and checks what they write to the store's meta, Firestore's
 * store-meta document or the app's preferences. Each screen is reached by a route from a plain
 * host activity or through a row of the settings hub. @Before only seeds and signs in the owner;
 * each test writes any meta it needs and then loads the store itself, through StoreApi or
 * StoreRepo, before opening screens. @After resets the singletons and deletes the database node
 * and the Firestore document. The helpers read saved meta fresh, turn exceptions into false while
 * polling, open a route's screen, and fill the account sheet or the checkout amounts sheet.
 */
package com.valritor.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.valritor.android.settings.checkout.MinMaxCheckoutSettingsBottomSheet;
import com.valritor.android.uiComponents.GeneralBottomSheetCallback;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.DocumentSnapshot;
import com.valritor.android.AppTestRunner;
import com.valritor.android.b2b.AdvanceSettingsActivity;
import com.valritor.android.R;
import com.valritor.android.SignedInOwner;
import com.valritor.android.Suspended;
import com.valritor.android.chat.FirestoreProvider;
import com.valritor.android.common.ActionType;
import com.valritor.android.common.firebase.Authenticator;
import com.valritor.android.common.preferences.GlobalPreferenceStore;
import com.valritor.android.common.preferences.PreferenceKeys;
import com.valritor.android.enquiries.StoreRepository;
import com.valritor.android.models.Meta;
import com.valritor.android.repo.MetaRepo;
import com.valritor.android.repo.StoreRepo;
import com.valritor.android.search.RouteNavigator;
import com.valritor.android.search.RouteNavigatorTest;
import com.valritor.android.settings.notifications.NotificationSettingsActivity;
import com.valritor.android.store2.StoreApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The store settings hub, the weekly working hours, the notification settings and the account
 * screen, opened by their routes.
 */
@RunWith(AppTestRunner.class)
public class SettingsScreensTest {
    private static final String OWNER = "owner-set";
    /**
     * Host activity whose started intents are read to follow navigation; rebuilt before each test.
     */
    private Activity from;

    @Before
    public void signIn() {
        StoreRepository.getInstance().setNativeModeEnabled(true);
        SignedInOwner.seed(OWNER, null);
        from = Robolectric.buildActivity(RouteNavigatorTest.PlainScreen.class).setup().get();
    }

    @After
    public void signOut() {
        StoreRepository.getInstance().setNativeModeEnabled(false);
        StoreRepository.getInstance().setStore(null);
        StoreRepo.Companion.getInstance().setCached(null);
        FirebaseDatabase.getInstance().getReference("store/" + OWNER).removeValue();
        FirestoreProvider.getFirestore().collection("store-meta").document(OWNER).delete();
        Authenticator.signOut(RuntimeEnvironment.getApplication());
    }

    /** Makes the seeded store the current one, as the app's start does. */
    private void loadStore() throws InterruptedException {
        // Fetches through StoreApi; the working-hours row test calls it again after each meta
        // write, before reopening the hub.
        Suspended.await((scope, c) -> StoreApi.instance().fetchStore(OWNER, c));
    }

    private static Meta stored() throws InterruptedException {
        // Reads the store's meta fresh through MetaRepo on every call, so polling loops see new
        // writes; exceptions reach the caller, usually check.
        return Suspended.await((scope, c) -> MetaRepo.Companion.getInstance().getByStoreId(OWNER, c));
    }

    private static boolean check(BooleanSupplierWithException test) {
        // Any exception becomes false, so a read that fails while a write is still pending just
        // makes waitFor poll again.
        try {
            return test.get();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A throwing supplier is needed because java.util.function.BooleanSupplier cannot throw
     * checked exceptions such as the InterruptedException stored() declares.
     */
    private interface BooleanSupplierWithException {
        boolean get() throws Exception;
    }

    private <T extends Activity> T open(ActionType route, Class<T> screen) {
        // Navigates the route from the host, asserts that the started intent targets screen, then
        // builds and sets up that activity from it.
        RouteNavigator.INSTANCE.navigate(from, route, Collections.emptyMap());
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(View root, int row, int id) {
        // Hub rows share the same inner ids, so the row is found first and the child view inside
        // it.
        return ((TextView) root.findViewById(row).findViewById(id)).getText().toString();
    }

    // The store-status switch turns accepting orders off in the store's meta; the
    // working-hours row goes away while the store is off.
    @Test
    public void storeStatusSwitchStopsAcceptingOrders() throws Exception {
        loadStore();
        SettingsActivity settings = open(ActionType.ORDER_SETTINGS, SettingsActivity.class);
        View root = settings.getWindow().getDecorView();
        // The store-status row reuses the switch row layout, hence the inner switchButton lookup.
        SwitchCompat status = root.findViewById(R.id.workingHoursSwitch).findViewById(R.id.switchButton);
        assertTrue(status.isChecked());
        assertEquals("Accepting orders", text(root, R.id.workingHoursSwitch, R.id.settingsDescription));

        status.performClick();
        // Waits until the saved meta has ordering disallowed; check swallows read errors while
        // waiting.
        Suspended.waitFor(() -> check(() -> !stored().getStoreTimings().isOrderingAllowed()));
        // While ordering is off, the working-hours row is hidden.
        Suspended.waitFor(() -> root.findViewById(R.id.settingsWorkingHours).getVisibility() != View.VISIBLE);
        assertEquals("Not accepting orders", text(root, R.id.workingHoursSwitch, R.id.settingsDescription));
        assertFalse(status.isChecked());
    }

    // The hub's notification row opens the notification settings; view notifications,
    // on by default, switched off stay off in the app's preferences; the long-ring preview plays
    // the app's order tone.
    @Test
    public void notificationSettingsKeepTheViewSwitch() throws Exception {
        loadStore();
        SettingsActivity settings = open(ActionType.ORDER_SETTINGS, SettingsActivity.class);
        settings.findViewById(R.id.notificationSettings).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        NotificationSettingsActivity screen = Robolectric.buildActivity(NotificationSettingsActivity.class, intent).setup().get();
        SwitchCompat views = screen.findViewById(R.id.viewNotificationSwitch).findViewById(R.id.switchButton);
        // View notifications are on by default.
        assertTrue(views.isChecked());

        views.performClick();
        // The switch writes to the preferences at once, so it is read back with no waiting.
        assertEquals(false, new GlobalPreferenceStore(screen).getBoolean(PreferenceKeys.instance.getViewNotificationEnabled()));

        // Robolectric's MediaPlayer shadow plays a data source only once media info has been
        // registered for it; the URI names the raw resource order_notification in this package.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(screen, android.net.Uri.parse(
                "android.resource://" + screen.getPackageName() + "/" + R.raw.order_notification)), new ShadowMediaPlayer.MediaInfo());
        screen.findViewById(R.id.playTone).performClick();
        assertTrue(screen.getTonePlayer().getPlayer().isPlaying());
        screen.getTonePlayer().stop();
    }

    // The working-hours row opens the week (10:00-20:00 for a store with none stored);
    // switching schedules on and closing Sunday saves that week; Saturday closed and opened again
    // is saved open with those hours.
    @Test
    public void workingHoursAreSavedForTheWeek() throws Exception {
        loadStore();
        SettingsActivity settings = open(ActionType.ORDER_SETTINGS, SettingsActivity.class);
        settings.findViewById(R.id.settingsWorkingHours).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(WorkingHoursActivity.class.getName(), next.getComponent().getClassName());
        WorkingHoursActivity hours = Robolectric.buildActivity(WorkingHoursActivity.class, next).setup().get();

        SwitchCompat schedules = hours.findViewById(R.id.businessHoursSwitch);
        RecyclerView week = hours.findViewById(R.id.workTimingsRecyclerView);
        // Schedules start off, so the week stays hidden until the switch is turned on.
        assertEquals(View.GONE, week.getVisibility());
        schedules.setChecked(true);
        assertEquals(View.VISIBLE, week.getVisibility());
        // The RecyclerView binds no rows until laid out, so it is measured and laid out at a fixed
        // size large enough for the seven days.
        week.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        week.layout(0, 0, 1080, 4000);
        assertEquals(7, week.getChildCount());
        // Sunday sits at position 6 and Saturday at 5.
        View sunday = week.findViewHolderForAdapterPosition(6).itemView;
        assertEquals("Sunday", ((TextView) sunday.findViewById(R.id.dayHeader)).getText().toString());
        assertEquals("10:00 AM", ((TextView) sunday.findViewById(R.id.startTime)).getText().toString());
        ((CheckBox) sunday.findViewById(R.id.checkBox)).setChecked(false);
        View saturday = week.findViewHolderForAdapterPosition(5).itemView;
        ((CheckBox) saturday.findViewById(R.id.checkBox)).setChecked(false);
        ((CheckBox) saturday.findViewById(R.id.checkBox)).setChecked(true);
        // Saturday closed and checked again comes back with the default 10:00 AM start.
        assertEquals("10:00 AM", ((TextView) saturday.findViewById(R.id.startTime)).getText().toString());

        hours.findViewById(R.id.primaryButton).performClick();
        // Saving finishes the screen, and the saved week is read only after that.
        Suspended.waitFor(hours::isFinishing);
        Meta.StoreOrderingInfo saved = stored().getStoreTimings();
        assertTrue(saved.isBusinessHoursEnabled());
        assertEquals(7, saved.getDayTimings().size());
        // Open days are saved with the 10:00 to 20:00 default, including Saturday, which was
        // reopened.
        assertEquals(new Meta.DayTiming("10:00", "20:00"), saved.getDayTimings().get(0));
        assertEquals(new Meta.DayTiming("10:00", "20:00"), saved.getDayTimings().get(5));
        // Closed Sunday is saved with equal start and end hours, 09:00 to 09:00.
        assertEquals(new Meta.DayTiming("09:00", "09:00"), saved.getDayTimings().get(6));
    }

    // The hub's working-hours row reads the stored week: open all day today means the store turns
    // off tonight; a store without schedules keeps the plain hint.
    @Test
    public void workingHoursRowTellsWhenTheStoreTurnsOff() throws Exception {
        // All seven days run 00:00 to 23:59, so whatever today is, the row reports a turn-off at
        // 11:59 PM.
        List<Map<String, Object>> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            Map<String, Object> day = new HashMap<>();
            day.put("startHour", "00:00");
            day.put("endHour", "23:59");
            days.add(day);
        }
        Map<String, Object> timings = new HashMap<>();
        timings.put("orderingAllowed", true);
        timings.put("businessHoursEnabled", true);
        timings.put("dayTimings", days);
        // Written before loadStore so the loaded store carries these timings.
        FirebaseDatabase.getInstance().getReference("store/" + OWNER + "/meta/storeTimings").setValue(timings);
        loadStore();
        SettingsActivity settings = open(ActionType.ORDER_SETTINGS, SettingsActivity.class);
        assertEquals("Store will turn off today at 11:59 PM",
                text(settings.getWindow().getDecorView(), R.id.settingsWorkingHours, R.id.settingsDescription));

        // The same timings with schedules off make the row fall back to its plain hint; the store
        // is reloaded and the hub reopened to see it.
        timings.put("businessHoursEnabled", false);
        FirebaseDatabase.getInstance().getReference("store/" + OWNER + "/meta/storeTimings").setValue(timings);
        loadStore();
        settings = open(ActionType.ORDER_SETTINGS, SettingsActivity.class);
        assertEquals("Turn your store on and off at scheduled times",
                text(settings.getWindow().getDecorView(), R.id.settingsWorkingHours, R.id.settingsDescription));
    }

    private static void enterInSheet(AccountSettingsActivity account, String value) {
        // Idles the main looper so the sheet the preceding click posted is showing before it is
        // looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = account.getSupportFragmentManager().findFragmentByTag("GeneralBottomSheetInputFragment").requireView();
        ((EditText) sheet.findViewById(R.id.inputBox)).setText(value);
        // The save button sits inside a buttonSave wrapper.
        sheet.findViewById(R.id.buttonSave).findViewById(R.id.primaryButton).performClick();
    }

    // The account screen (home menu ACCOUNT) adds the merchant's name and, on a new
    // account, the referral code it was referred by, both to the store-meta document.
    @Test
    public void accountSavesMerchantNameAndReferralCode() throws Exception {
        // ABOUT_STORE opens the account screen; this test loads no store before opening it.
        AccountSettingsActivity account = open(ActionType.ABOUT_STORE, AccountSettingsActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        View root = account.getWindow().getDecorView();
        // With no name stored, the row's navigation text reads Add.
        assertEquals("Add", text(root, R.id.nameWrapper, R.id.settingsNavigationText));

        account.findViewById(R.id.nameWrapper).performClick();
        enterInSheet(account, "Meera Kapoor");
        // Polls the Firestore store-meta document until merchantName holds the entered name.
        Suspended.waitFor(() -> "Meera Kapoor".equals(FirestoreProvider.getFirestore().collection("store-meta")
                .document(OWNER).get().getResult().getString("merchantName")));
        Suspended.waitFor(() -> "Meera Kapoor".equals(text(root, R.id.nameWrapper, R.id.settingsDescription)));
        // Once a name is set, the row's header shows the Name label.
        assertEquals("Name", text(root, R.id.nameWrapper, R.id.settingsHeader));

        // The enter-code text is visible for this freshly seeded account.
        assertEquals(View.VISIBLE, account.findViewById(R.id.enterCodeText).getVisibility());
        account.findViewById(R.id.enterCodeText).performClick();
        enterInSheet(account, "one@ravi123");
        // The lambda cannot assign a local variable, so a one-element array keeps the last
        // snapshot read for the check after waiting.
        DocumentSnapshot[] meta = new DocumentSnapshot[1];
        Suspended.waitFor(() -> {
            meta[0] = FirestoreProvider.getFirestore().collection("store-meta").document(OWNER).get().getResult();
            return "one@ravi123".equals(meta[0].getString("rB"));
        });
        // Saving the referral code under rB keeps the merchant name saved earlier in the same
        // document.
        assertNotNull(meta[0].getString("merchantName"));
    }

    /** The advanced settings, from the hub's row, with the switch of the password-protected store card. */
    private SwitchCompat privateStoreSwitch() {
        SettingsActivity settings = open(ActionType.ORDER_SETTINGS, SettingsActivity.class);
        settings.findViewById(R.id.advanceSettingsOption).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(AdvanceSettingsActivity.class.getName(), next.getComponent().getClassName());
        // Kept in the advanced field so tests can read its other cards and the intents it starts.
        advanced = Robolectric.buildActivity(AdvanceSettingsActivity.class, next).setup().get();
        return advanced.findViewById(R.id.privateCatalogsSettingsCard).findViewById(R.id.switchButton);
    }

    private AdvanceSettingsActivity advanced;

    /**
     * Loads through StoreRepo at the path it derives, unlike loadStore, which goes through
     * StoreApi.
     */
    private static void loadStoreAsTheAppStarts() throws InterruptedException {
        Suspended.await((scope, c) -> StoreRepo.Companion.getInstance().getLatest(StoreRepo.Companion.getStorePath(), c));
    }

    // Without the Ultimate plan, an advanced setting's switch opens the plans
    // instead and saves nothing; with it, the store is made password protected.
    @Test
    public void advancedSettingsNeedTheUltimatePlan() throws Exception {
        loadStoreAsTheAppStarts();
        SwitchCompat privateStore = privateStoreSwitch();
        privateStore.performClick();
        // Without the plan, the click leaves the switch unchecked and starts the subscription
        // table instead.
        assertFalse(privateStore.isChecked());
        assertEquals(com.valritor.android.subscriptions.SubscriptionTableActivity.class.getName(),
                shadowOf(advanced).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first lets any pending work run, and the meta still shows no private store.
        assertFalse(stored().isPrivateStoreEnabled());

        // The plan as the app's own check reads it: an Ultimate package on the store's meta.
        FirebaseDatabase.getInstance().getReference("store/" + OWNER + "/meta/isP").setValue(true);
        FirebaseDatabase.getInstance().getReference("store/" + OWNER + "/meta/packageType").setValue("ultimate");
        // Reloaded so the new plan fields reach the loaded store; privateStoreSwitch then opens a
        // fresh hub and advanced screen.
        loadStoreAsTheAppStarts();
        privateStore = privateStoreSwitch();
        privateStore.performClick();
        // With the plan, the click is saved to the meta, and the switch stays checked.
        Suspended.waitFor(() -> check(() -> stored().isPrivateStoreEnabled()));
        assertTrue(privateStore.isChecked());
    }

    // With the Ultimate plan, the abandoned cart notifications switch shows the saved setting.
    @Test
    public void advancedSettingsShowTheSavedAbandonedCartNotifications() throws Exception {
        // All three flags are set true along with the ultimate package before the store loads.
        for (String flag : new String[] {"isP", "isAbandonedCartEnabled", "isAbandonedCartNotificationEnabled"})
            FirebaseDatabase.getInstance().getReference("store/" + OWNER + "/meta/" + flag).setValue(true);
        FirebaseDatabase.getInstance().getReference("store/" + OWNER + "/meta/packageType").setValue("ultimate");
        loadStoreAsTheAppStarts();
        // Called only to open the advanced settings and fill the advanced field; its returned
        // switch is not needed.
        privateStoreSwitch();
        SwitchCompat notifications = advanced.findViewById(R.id.abandonedCartNotifications).findViewById(R.id.switchButton);
        assertTrue(notifications.isChecked());
    }

    /** A screen hosting the checkout amounts sheet, told by the sheet when it is done. */
    public static class CheckoutAmountsHost extends AppCompatActivity implements GeneralBottomSheetCallback {
        /**
         * Key of the last callBack; enterAmounts clears it before each round so it waits for a
         * fresh callback.
         */
        String done;

        @Override
        public void callBack(String key, String value, BottomSheetDialogFragment sheet, ConstraintLayout layout,
                             HashMap<String, Object> data) {
            done = key;
        }
    }

    private static void enterAmounts(CheckoutAmountsHost host, String minimum, String maximum) throws InterruptedException {
        // Cleared so the wait below cannot pass on the previous round's callback.
        host.done = null;
        MinMaxCheckoutSettingsBottomSheet sheet = new MinMaxCheckoutSettingsBottomSheet();
        sheet.show(host.getSupportFragmentManager(), "checkoutAmounts");
        // Idling lets the fragment transaction run so the sheet's view exists for requireView.
        shadowOf(Looper.getMainLooper()).idle();
        View root = sheet.requireView();
        ((EditText) root.findViewById(R.id.minAmountInput).findViewById(R.id.editText)).setText(minimum);
        ((EditText) root.findViewById(R.id.maxAmountInput).findViewById(R.id.editText)).setText(maximum);
        root.findViewById(R.id.buttonCard).findViewById(R.id.primaryButton).performClick();
        // The sheet calls back with CHECKOUT_SETTINGS for the refused entry as well as the saved
        // one, so every round waits for it.
        Suspended.waitFor(() -> "CHECKOUT_SETTINGS".equals(host.done));
    }

    // The minimum and maximum checkout amounts are saved to the store's meta; a minimum
    // above the store's maximum is refused with a message.
    @Test
    public void checkoutAmountsRefuseAMinimumAboveTheMaximum() throws Exception {
        // The store's maximum is set to 1000 through mxCV before the store loads.
        FirebaseDatabase.getInstance().getReference("store/" + OWNER + "/meta/mxCV").setValue(1000.0);
        loadStoreAsTheAppStarts();
        CheckoutAmountsHost host = Robolectric.buildActivity(CheckoutAmountsHost.class).setup().get();
        enterAmounts(host, "1500", "1000");
        // A minimum of 1500 above the stored maximum of 1000 is refused with a toast, and no
        // minimum is saved.
        assertEquals("The minimum amount can't be more than the maximum amount", ShadowToast.getTextOfLatestToast());
        assertNull(stored().getMinimumCheckoutValue());

        enterAmounts(host, "200", "800");
        // 200 and 800 are both saved; the wait checks them together.
        Suspended.waitFor(() -> check(() -> Double.valueOf(200).equals(stored().getMinimumCheckoutValue())
                && Double.valueOf(800).equals(stored().getMaximumCheckoutValue())));
    }
}
