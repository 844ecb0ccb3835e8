package com.valritor.android.onboarding;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.valritor.android.R;

import java.util.function.BooleanSupplier;

/** Waits for what the onboarding screens show; the app looks steps up on background threads. */
public final class OnboardingScreens {
    private OnboardingScreens() {
    }

    // Work the app does on background threads shows on the main looper.
    public static void waitFor(BooleanSupplier shown) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (shown.getAsBoolean()) return;
            Thread.sleep(50);
        }
    }

    // The step's screen once the nav host shows it.
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T shown(OnboardingActivity activity, Class<T> type) throws InterruptedException {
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
}
