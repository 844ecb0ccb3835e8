/*
 * Holds one platform app install record, tying an app to a store and merchant, with optional
 * signup contact details.
 */
package com.valritor.android.valritor_platform.app_install

import androidx.annotation.Keep
import java.util.Date

@Keep
data class PlatformAppInstall(
  val appId: String = "",
  val date: Date? = null,
  val storeId: String = "",
  var merchantId: String = "",
  var signupEmail: String? = null,
  var signupPhoneNumber: String? = null
)
