/*
 * A subscription period with start and end times, an optional remaining quota and a type,
 * extending FirebaseModel.
 */
package com.valritor.android.models

import androidx.annotation.Keep
import com.valritor.android.common.firebase.FirebaseModel
import java.util.Date

@Keep
data class Subscription (
    var startTime: Date = Date(),
    var endTime: Date = Date(),
    var remainingQuota: Int? = null,
    var subscriptionType: String = ""
): FirebaseModel()
