package com.valritor.android.onboarding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.valritor.android.AppTestRunner;
import com.valritor.android.R;
import com.valritor.android.bootstrap.LoadingActivity;
import com.valritor.android.common.preferences.GlobalPreferenceStore;
import com.valritor.android.common.preferences.PreferenceKeys;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Collections;

/** Onboarding from a new install, its steps in the order Remote Config gives. */
@RunWith(AppTestRunner.class)
public class OnboardingTest {

    // The steps as the Remote Config server sends them; the app activates them on its fetch.
    private static OnboardingActivity startWithSteps(String... keys) throws InterruptedException {
        StringBuilder steps = new StringBuilder();
        for (String key : keys) {
            steps.append(steps.length() == 0 ? "" : ",").append("{\"key\":\"").append(key).append("\",\"answers\":[]}");
        }
        FirebaseRemoteConfig.getInstance().setFetchedValues(
                Collections.singletonMap("onboardingQuesAnsV3", "{\"steps\":[" + steps + "]}"));
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(loading).getNextStartedActivity();
            if (next == null) Thread.sleep(50);
        }
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(OnboardingActivity.class, next).setup().get();
    }

    // The step's screen once the nav host shows it (steps are looked up on a background thread).
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T shown(OnboardingActivity activity, Class<T> type) throws InterruptedException {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.onboard_nav_host_fragment);
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Fragment fragment = host.getChildFragmentManager().getPrimaryNavigationFragment();
            if (type.isInstance(fragment) && fragment.getView() != null) return (T) fragment;
            Thread.sleep(50);
        }
        throw new AssertionError("not shown: " + type.getSimpleName() + ", on screen: "
                + host.getChildFragmentManager().getPrimaryNavigationFragment());
    }

    private static void chooseLanguage(LanguageFragment language, int card) {
        language.requireView().findViewById(card).performClick();
        language.requireView().findViewById(R.id.btnNext).performClick();
    }

    @Test
    public void stepsFollowRemoteConfigOrder() throws InterruptedException {
        OnboardingActivity activity = startWithSteps("LANGUAGE", "USP", "LOGIN");
        LanguageFragment language = shown(activity, LanguageFragment.class);
        chooseLanguage(language, R.id.englishCard);
        shown(activity, UspFragment.class);
    }

    @Test
    public void languageChoiceIsSaved() throws InterruptedException {
        OnboardingActivity activity = startWithSteps("LANGUAGE", "USP", "LOGIN");
        chooseLanguage(shown(activity, LanguageFragment.class), R.id.gujratiCard);
        assertEquals("gu", new GlobalPreferenceStore(activity).getString(PreferenceKeys.instance.getLanguagePreference()));
    }

    @Test
    public void emptyPhoneNumberIsRefused() throws InterruptedException {
        OnboardingActivity activity = startWithSteps("LOGIN", "HAVE_BUSINESS");
        LoginOtpFragment login = shown(activity, LoginOtpFragment.class);
        login.requireView().findViewById(R.id.btnGetOtp).findViewById(R.id.primaryButton).performClick();
        TextView error = login.requireView().findViewById(R.id.phoneNumberInputErrorText);
        assertEquals(activity.getString(R.string.enter_number_first), error.getText().toString());
    }
}
