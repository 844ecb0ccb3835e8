/*
 * Failure listener for Firestore tasks; CustomerApi.observeCustomers reuses its single shared
 * instance.
 */
package com.valritor.android.customer

import com.google.android.gms.tasks.OnFailureListener

class SnapshotFailureHandler: OnFailureListener {
  companion object {
    val instance: SnapshotFailureHandler = SnapshotFailureHandler()
  }

  override fun onFailure(e: Exception) {
    e.message
  }
}
