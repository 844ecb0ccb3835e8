/*
 * Holds one store's subscription record: its key, subscription type, and optional start and end
 * times.
 */
package com.valritor.android.valritor_platform.subscription

import androidx.annotation.Keep
import java.util.Date

@Keep
data class PlatformAppSubscription(
  val key: String = "",
  val endTime: Date? = null,
  val startTime: Date? = null,
  val storeId: String = "",
  val subscriptionType: String = ""
)
