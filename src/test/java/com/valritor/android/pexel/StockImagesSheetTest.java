package com.valritor.android.pexel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.ReactInstanceManager;
import com.valritor.android.AppTestRunner;
import com.valritor.android.R;
import com.valritor.android.SignedInOwner;
import com.valritor.android.Suspended;
import com.valritor.android.common.firebase.Authenticator;
import com.valritor.android.react_native.ProductBridgeModule;
import com.valritor.android.react_native.RNModuleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import backend.FunctionsServer;

/** The stock photo search sheet that JS opens for a product's images. */
@RunWith(AppTestRunner.class)
public class StockImagesSheetTest {
    private FunctionsServer backend;

    // The picker's state is the app's one helper: the screens and calls of earlier tests stop waiting on it.
    @Before
    public void startBackend() throws Exception {
        backend = FunctionsServer.start();
        ImageSuggestionHelper.getInstance().reset();
    }

    @After
    public void signOut() {
        backend.stop();
        Authenticator.signOut(RuntimeEnvironment.getApplication());
    }

    /** The shell's product module, as JS calls it. */
    private static ProductBridgeModule bridge(RNModuleActivity shell) throws ReflectiveOperationException {
        Field instance = RNModuleActivity.class.getDeclaredField("reactInstanceManager");
        instance.setAccessible(true);
        return ((ReactInstanceManager) instance.get(shell)).getCurrentReactContext().getNativeModule(ProductBridgeModule.class);
    }

    // The sheet comes up with its photo grid, and the "use" button waits for a pick;
    // a search fills the grid with the stock photos that match it.
    @Test
    public void sheetShowsAPhotoGridAndWaitsForAPick() throws Exception {
        SignedInOwner.seed("owner-stock", null);
        RNModuleActivity shell = Robolectric.buildActivity(RNModuleActivity.class).setup().get();
        bridge(shell).getReadyMadeImages(args -> { });
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = shell.getSupportFragmentManager().findFragmentByTag("PexelBingImageBottomSheet").requireView();
        RecyclerView grid = sheet.findViewById(R.id.searchViewList);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertTrue(sheet.findViewById(R.id.buttonCard).getVisibility() != View.VISIBLE);

        EditText search = sheet.findViewById(R.id.searchView).findViewById(R.id.editText);
        search.setText("cotton shirt");
        search.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Suspended.waitFor(() -> grid.getAdapter().getItemCount() == 1);
    }

    /** Searches the sheet that is up, picks its first photo and uses it. */
    private static void pickFirst(RNModuleActivity shell, String query) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = shell.getSupportFragmentManager().findFragmentByTag("PexelBingImageBottomSheet").requireView();
        EditText search = sheet.findViewById(R.id.searchView).findViewById(R.id.editText);
        search.setText(query);
        search.onEditorAction(EditorInfo.IME_ACTION_SEND);
        RecyclerView grid = sheet.findViewById(R.id.searchViewList);
        Suspended.waitFor(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();
        sheet.findViewById(R.id.buttonCard).findViewById(R.id.primaryButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Each call from JS is answered once, with the photo picked for it, and not before the pick.
    @Test
    public void eachCallIsAnsweredOnceWithItsOwnPick() throws Exception {
        SignedInOwner.seed("owner-stock", null);
        RNModuleActivity shell = Robolectric.buildActivity(RNModuleActivity.class).setup().get();
        ProductBridgeModule bridge = bridge(shell);
        List<Object> first = new ArrayList<>();
        List<Object> second = new ArrayList<>();
        bridge.getReadyMadeImages(args -> first.add(args[0]));
        pickFirst(shell, "shoes");
        bridge.getReadyMadeImages(args -> second.add(args[0]));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, second.size());
        pickFirst(shell, "mug");
        assertEquals(1, first.size());
        assertTrue(first.get(0).toString().endsWith("/stock/leather-shoes.jpg]"));
        assertEquals(1, second.size());
        assertTrue(second.get(0).toString().endsWith("/stock/ceramic-coffee-mug.jpg]"));
    }
}
