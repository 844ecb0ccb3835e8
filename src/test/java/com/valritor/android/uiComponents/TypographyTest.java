/*
 * Robolectric test of the Typography component screen, run against a local functions backend with
 * seeded catalogs and a seeded store. Each test starts the backend and the seed data, then builds
 * the activity through its full setup lifecycle. Tear-down undoes this in reverse: it destroys the
 * activity, clears the store and stops the backend. The single test checks the drawn labels and
 * row visibility. It then drives each picker and reads the result from the latest toast, opens the
 * bank sheet, and dismisses a tooltip from inside its own content view.
 */
package com.valritor.android.uiComponents;

import static com.valritor.android.theme.ThemePagesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.valritor.android.AppTestRunner;
import com.valritor.android.R;
import com.valritor.android.Suspended;
import com.valritor.android.theme.ThemeComponentsTest;
import com.valritor.android.theme.ThemePagesTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.FunctionsServer;

/** The component screen, for an owner whose store is loaded. */
@RunWith(AppTestRunner.class)
public class TypographyTest {
    private FunctionsServer server;
    private ActivityController<Typography> controller;

    /**
     * The order is fixed: the backend is started and the catalogs and store are seeded before the
     * activity is set up, so the screen finds its data when it loads.
     */
    @Before
    public void open() throws Exception {
        server = FunctionsServer.start();
        ThemeComponentsTest.seedCatalogs();
        ThemePagesTest.seedStore();
        controller = Robolectric.buildActivity(Typography.class).setup();
    }

    @After
    public void close() {
        // Walks the activity back through pause, stop and destroy before the store is cleared and
        // the backend stopped, so the screen is gone before its data and server are.
        controller.pause().stop().destroy();
        ThemePagesTest.clearStore();
        server.stop();
    }

    /**
     * Several cards reuse the same primaryButton id, so the card is looked up first to pick the
     * right button.
     */
    private View button(int card) {
        return controller.get().findViewById(card).findViewById(R.id.primaryButton);
    }

    // The rows are drawn, the pickers answer with what the owner picked, the bank row opens
    // its sheet and the tooltip's own view dismisses it.
    @Test
    public void componentsAreDrawnAndPickersAnswer() throws Exception {
        Typography screen = controller.get();
        assertEquals("Field Value", text(screen.findViewById(R.id.sampleEditText1), R.id.label));
        assertEquals("This is a hint of error text", text(screen.findViewById(R.id.sampleEditText1), R.id.hintText));
        View withAction = screen.findViewById(R.id.doubleReverseLayout3);
        assertEquals(View.GONE, withAction.findViewById(R.id.settingsHeader).getVisibility());
        assertEquals(View.VISIBLE, withAction.findViewById(R.id.switchButton).getVisibility());

        button(R.id.intentButtonCardStrip).performClick();
        ThemeComponentsTest.pick(screen, false, 1);
        // The picker answers asynchronously, so the test polls until any toast exists before
        // reading it.
        Suspended.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Catalog: Vegetables", ShadowToast.getTextOfLatestToast());

        button(R.id.intentButtonCardStrip4).performClick();
        ThemeComponentsTest.pick(screen, true, 0, 2);
        // The earlier "Catalog" toast is still the latest at first, so waiting for any toast would
        // pass too early; the test waits for one that starts with "Products".
        Suspended.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Products"));
        assertEquals("Products: [Apple, Carrot]", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.buttonWithLoader).performClick();
        // Running the main looper lets the queued fragment transaction commit before the test
        // checks that the bottom sheet is added.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("AddBankAccountBottomSheet").isAdded());

        button(R.id.toolTipCard2).performClick();
        // Takes the most recently shown popup from the application's shadow, which is the tooltip
        // the card button just opened.
        PopupWindow tooltip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tooltip.getContentView().findViewById(R.id.textView2).performClick();
        assertFalse(tooltip.isShowing());
        assertEquals("Dismiss", ShadowToast.getTextOfLatestToast());
    }
}
