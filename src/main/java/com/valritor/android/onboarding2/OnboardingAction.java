/*
 * Lists onboarding actions; SKIP is the only value declared.
 */
package com.valritor.android.onboarding2;

public enum OnboardingAction {
    SKIP
}
