/*
 * Captures Config.OnboardingSteps for Gson parsing in getOnboardingStepsV2.
 */
package com.valritor.android.common.firebase;

import com.valritor.android.models.Config;
import com.google.gson.reflect.TypeToken;

public final class OnboardingStepsV2TypeToken extends TypeToken<Config.OnboardingSteps> {
}
