/*
 * Robolectric tests of the subscription screen, fed by subscription documents written straight
 * into Firestore. `plan` writes one document whose end date is offset from now by a number of days
 * and returns that end date for building the expected text. `openSubscriptions` follows the
 * SUBSCRIPTIONS route and builds the activity from the intent it started. `rows` waits for a
 * list's adapter, then binds every item directly, without a layout pass. `row` renders each bound
 * item as "name | details" for comparison.
 */
package com.valritor.android.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.AppTestRunner;
import com.valritor.android.R;
import com.valritor.android.SignedInOwner;
import com.valritor.android.chat.FirestoreProvider;
import com.valritor.android.common.ActionType;
import com.valritor.android.search.RouteNavigator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class SubscriptionInfoTest {
    /**
     * Milliseconds in one day, 24 × 3600 × 1000 = 86,400,000; the L suffix keeps the product and
     * later multiples in long.
     */
    private static final long DAY = 24L * 3600 * 1000;

    /** A plan document as the backend writes it; answers its end date. */
    private static Date plan(String storeId, String type, int endInDays, Integer quota) {
        // The int day count is widened by multiplying by the long DAY; a negative count puts the
        // end in the past, so -10 means ten days ago.
        Date end = new Date(System.currentTimeMillis() + endInDays * DAY);
        Map<String, Object> doc = new HashMap<>();
        doc.put("storeId", storeId);
        doc.put("subscriptionType", type);
        // The start is always 30 days before the end.
        doc.put("startTime", new Date(end.getTime() - 30 * DAY));
        doc.put("endTime", end);
        // Only plans given a quota carry remainingQuota, which is what marks a plan as having a
        // balance.
        if (quota != null) doc.put("remainingQuota", quota);
        FirestoreProvider.getFirestore().collection("subscriptions").add(doc);
        return end;
    }

    /** The screen as the home menu and the store menu open it: the SUBSCRIPTIONS route. */
    private static SubscriptionInfoActivity openSubscriptions() {
        RouteNavigator.INSTANCE.navigate(RuntimeEnvironment.getApplication(), ActionType.SUBSCRIPTIONS, Collections.emptyMap());
        // The started intent is read from the application's shadow, so the screen is built exactly
        // as the route launches it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(SubscriptionInfoActivity.class, intent).setup().get();
    }

    /** Each row of the list as "name | details", once the repository has answered. */
    private static List<TextView> rows(SubscriptionInfoActivity screen, int listId) throws InterruptedException {
        RecyclerView list = screen.findViewById(listId);
        // Polls up to 100 times, idling the main looper and sleeping 20 ms each time; if no
        // adapter is set by then, the returned list is empty.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        List<TextView> details = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // Creating and binding each holder by hand reads every item without a layout pass.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            details.add(holder.itemView.findViewById(R.id.subscriptionDetails));
        }
        return details;
    }

    private static String row(TextView details) {
        // The details view sits two levels below the item view, so its grandparent is the row that
        // also holds the name.
        View item = (View) details.getParent().getParent();
        return ((TextView) item.findViewById(R.id.subscriptionName)).getText() + " | " + details.getText();
    }

    private static String day(Date date) {
        // Formats the date as the screen does: two-digit day, full month name, four-digit year, in
        // the default locale.
        return new SimpleDateFormat("dd MMMM yyyy").format(date);
    }

    // The screen lists the store's current plans and, apart, its past ones, from Firestore.
    @Test
    public void showsTheStoresCurrentAndPastPlans() throws Exception {
        SignedInOwner.seed("owner-plans", null);
        Date proEnd = plan("owner-plans", "PRO_12_MONTHS", 40, null);
        Date basicEnd = plan("owner-plans", "PLAN_1_MONTH", -10, null);
        // Belongs to another store, so it must not appear in either list.
        plan("someone-else", "VIP_12_MONTHS", 40, null);

        SubscriptionInfoActivity screen = openSubscriptions();

        List<TextView> current = rows(screen, R.id.activeRecyclerView);
        List<TextView> past = rows(screen, R.id.inActiveRecyclerView);
        assertEquals(1, current.size());
        assertEquals("Pro | Yearly • Expires on " + day(proEnd), row(current.get(0)));
        assertEquals(1, past.size());
        assertEquals("Basic | Monthly • Expired on " + day(basicEnd), row(past.get(0)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.activePlanCard).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.inActivePlanCard).getVisibility());
    }

    // A plan with a balance is current while balance is left, whatever its date; each type is listed
    // once, phone-login balances and unknown types not at all; an ended plan shows in red.
    @Test
    public void balancesCountUntilSpentAndEachTypeIsListedOnce() throws Exception {
        SignedInOwner.seed("owner-rules", null);
        // A message balance of 50 that ended five days ago still counts as current. The
        // phone-login balance and the unknown GOLD type are not listed, and the two ended yearly
        // plans collapse into one past row.
        plan("owner-rules", "WHATSAPP_MESSAGES", -5, 50);
        plan("owner-rules", "PHONE_LOGIN", 40, 20);
        plan("owner-rules", "GOLD", 40, null);
        plan("owner-rules", "PLAN_12_MONTHS", -400, null);
        plan("owner-rules", "PLAN_12_MONTHS", -30, null);

        SubscriptionInfoActivity screen = openSubscriptions();

        List<TextView> current = rows(screen, R.id.activeRecyclerView);
        assertEquals(1, current.size());
        assertEquals("Whatsapp message balance | Remaining Balance 50", row(current.get(0)));
        List<String> past = new ArrayList<>();
        // The two ended yearly plans give one row, whichever comes first.
        for (TextView details : rows(screen, R.id.inActiveRecyclerView)) {
            // Cutting from " on " to the end drops the expiry date, so the check holds whichever
            // of the two yearly plans is shown.
            past.add(row(details).replaceAll(" on .*", ""));
            // Every past row's details text must be drawn in the red colour resource.
            assertEquals(ContextCompat.getColor(screen, R.color.red), details.getCurrentTextColor());
        }
        assertEquals("[Basic | Yearly • Expired]", past.toString());
    }
}
