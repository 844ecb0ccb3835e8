/*
 * Holds an optional merchant id, integer status and error, each defaulting to null.
 */
package com.valritor.android.models

import androidx.annotation.Keep

@Keep
data class PlatformAppInstallResponse(val merchantId: String? = null, val status:Int? = null, val error: String?=null)
