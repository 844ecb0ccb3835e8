/*
 * Checks the onboarding-done flag that the start path reads. PreferenceStore returns null for it
 * until it is set. Once set, GlobalPreferenceStore sees the same value under the key name
 * IS_NEW_ONBOARDING_DONE. Putting null removes it, as a new PreferenceStore reading null again
 * shows.
 */
package com.valritor.android.common.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start reads the onboarding flag from the shared preferences to choose onboarding or home. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {
    @Test
    public void onboardingFlagIsAbsentUntilSetAndIsSharedWithTheGlobalStore() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceStore store = new PreferenceStore(context);
        assertNull(store.getBoolean(PreferenceKey.IS_NEW_ONBOARDING_DONE));

        store.put(PreferenceKey.IS_NEW_ONBOARDING_DONE, true);
        assertEquals(Boolean.TRUE, new GlobalPreferenceStore(context).getBoolean("IS_NEW_ONBOARDING_DONE"));

        // Null removes the entry rather than storing false, so the flag reads as absent again.
        store.put(PreferenceKey.IS_NEW_ONBOARDING_DONE, null);
        assertNull(new PreferenceStore(context).getBoolean(PreferenceKey.IS_NEW_ONBOARDING_DONE));
    }
}
