package com.valritor.android.pexel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.ReactInstanceManager;
import com.valritor.android.AppTestRunner;
import com.valritor.android.R;
import com.valritor.android.SignedInOwner;
import com.valritor.android.common.firebase.Authenticator;
import com.valritor.android.react_native.ProductBridgeModule;
import com.valritor.android.react_native.RNModuleActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** The stock photo search sheet that JS opens for a product's images. */
@RunWith(AppTestRunner.class)
public class StockImagesSheetTest {
    @After
    public void signOut() {
        Authenticator.signOut(RuntimeEnvironment.getApplication());
    }

    // J-RN-6, J-PRD-8: the sheet comes up with its photo grid, and the "use" button waits for a pick.
    @Test
    public void sheetShowsAPhotoGridAndWaitsForAPick() throws Exception {
        SignedInOwner.seed("owner-stock", null);
        RNModuleActivity shell = Robolectric.buildActivity(RNModuleActivity.class).setup().get();
        Field instance = RNModuleActivity.class.getDeclaredField("reactInstanceManager");
        instance.setAccessible(true);
        ((ReactInstanceManager) instance.get(shell)).getCurrentReactContext()
                .getNativeModule(ProductBridgeModule.class).getReadyMadeImages(args -> { });
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = shell.getSupportFragmentManager().findFragmentByTag("PexelBingImageBottomSheet").requireView();
        RecyclerView grid = sheet.findViewById(R.id.searchViewList);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertTrue(sheet.findViewById(R.id.buttonCard).getVisibility() != View.VISIBLE);
    }
}
