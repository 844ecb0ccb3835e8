/*
 * A function object that returns FirebaseManager.getInstance() each time it is invoked.
 */
package com.valritor.android.subscriptions

import com.valritor.android.common.firebase.FirebaseManager

internal object BottomSheetFirebaseProvider:  () -> FirebaseManager {
  override fun invoke(): FirebaseManager = FirebaseManager.getInstance()
}
