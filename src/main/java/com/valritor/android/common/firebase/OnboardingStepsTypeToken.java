/*
 * Captures Config.OnboardingSteps for Gson parsing of the onboardingQuesAnsV32792 key.
 */
package com.valritor.android.common.firebase;

import com.valritor.android.models.Config;
import com.google.gson.reflect.TypeToken;

public final class OnboardingStepsTypeToken extends TypeToken<Config.OnboardingSteps> {
}
