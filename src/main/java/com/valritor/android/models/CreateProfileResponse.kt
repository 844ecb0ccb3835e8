/*
 * Carries the user profile as string pairs returned after profile creation.
 */
package com.valritor.android.models

import androidx.annotation.Keep
import java.util.HashMap

@Keep
data class CreateProfileResponse(
        val userProfile: HashMap<String, String>
)
