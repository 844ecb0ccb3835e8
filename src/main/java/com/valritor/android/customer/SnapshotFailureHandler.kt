/*
 * Failure listener for Firestore tasks; CustomerApi.observeCustomers reuses its single shared
 * instance.
 */
package com.valritor.android.customer

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener

class SnapshotFailureHandler: OnFailureListener {
  companion object {
    val instance: SnapshotFailureHandler = SnapshotFailureHandler()
  }

  override fun onFailure(e: Exception) {
    Log.e("SnapshotFailureHandler", "Customer observation task failed: ${e.message}", e)
  }
}
