/*
 * Pairs a nullable contact name with a phone string, both defaulting empty.
 */
package com.valritor.android.models

import androidx.annotation.Keep
import com.google.firebase.database.Exclude

@Keep
data class InviteContact(@Exclude val name: String? = "", val phone: String = "")
