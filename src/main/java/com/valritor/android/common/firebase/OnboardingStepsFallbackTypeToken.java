/*
 * Captures Config.OnboardingSteps for Gson parsing of the plain onboardingQuesAnsV3 key.
 */
package com.valritor.android.common.firebase;

import com.valritor.android.models.Config;
import com.google.gson.reflect.TypeToken;

public final class OnboardingStepsFallbackTypeToken extends TypeToken<Config.OnboardingSteps> {
}
