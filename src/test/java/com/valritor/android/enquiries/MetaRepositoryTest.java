/*
 * One Robolectric test fetches the signed-in store, checks that MetaRepository, AuthHelper and
 * StoreRepository all see it as current, and then writes its meta back. The write goes through
 * MetaRepository.updateMeta. It is then read back from storage through MetaRepo by store id, so
 * the check covers the stored value and not only the object in memory. The teardown clears the
 * current store, deletes store/m1 and signs out.
 */
package com.valritor.android.enquiries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.valritor.android.AppTestRunner;
import com.valritor.android.Suspended;
import com.valritor.android.common.Result;
import com.valritor.android.common.firebase.AuthHelper;
import com.valritor.android.common.firebase.Authenticator;
import com.valritor.android.models.Meta;
import com.valritor.android.repo.MetaRepo;
import com.valritor.android.store2.StoreApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** The current store and its meta as the React Native shell fetches them, and meta written back. */
@RunWith(AppTestRunner.class)
public class MetaRepositoryTest {
    @After
    public void signOut() {
        StoreRepository.getInstance().setStore(null);
        FirebaseDatabase.getInstance().getReference("store/m1").removeValue();
        Authenticator.signOut(RuntimeEnvironment.getApplication());
    }

    @Test
    public void fetchedStoreIsCurrentAndItsMetaIsWrittenBackUnderIt() throws Exception {
        // Signing out first drops any session left behind, so the custom-token sign-in decides the
        // current store.
        Authenticator.signOut(RuntimeEnvironment.getApplication());
        // The token makes the signed-in id "m1", matching the seeded path store/m1.
        FirebaseAuth.getInstance().signInWithCustomToken("m1");
        Map<String, Object> meta = new HashMap<>();
        meta.put("id", "m1");
        meta.put("name", "Shop One");
        meta.put("username", "shopone");
        // The meta is seeded under the "meta" child of the store node.
        FirebaseDatabase.getInstance().getReference("store/m1").setValue(new HashMap<>(Map.of("meta", meta)));
        // What the shell's getStoreRawJsonLatest does.
        Suspended.await((scope, c) -> StoreApi.instance().fetchStore(StoreRepository.currentStoreId(), c));

        MetaRepository metas = MetaRepository.getInstance();
        // All three checks read the same fetched store: the meta's name, the slug taken from its
        // username, and the raw JSON.
        assertEquals("Shop One", metas.getMeta().getName());
        assertEquals("shopone", AuthHelper.Companion.getInstance().getStoreSlug());
        assertTrue(StoreRepository.getInstance().storeRawJson().contains("\"username\":\"shopone\""));

        // Logging out of every device stamps the meta (StoreBridgeModule.logoutAll); the start compares it.
        Meta current = metas.getMeta();
        // Any recognisable value works here; the read-back must return exactly 1234.
        current.setLastSignInTimestamp(1234L);
        Result<?> written = Suspended.await((scope, c) -> metas.updateMeta(current, c));
        assertTrue(written.isSuccess());
        Meta stored = Suspended.await((scope, c) -> MetaRepo.Companion.getInstance().getByStoreId("m1", c));
        assertEquals(Long.valueOf(1234L), stored.getLastSignInTimestamp());
    }
}
