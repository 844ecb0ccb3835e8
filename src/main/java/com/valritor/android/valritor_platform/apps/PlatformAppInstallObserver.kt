/*
 * Handles the result of an app install. It dismisses the progress dialog first in every case, then
 * shows either the returned error or a success message. On success it stores the merchant id as
 * the app key, marks the tick visible and refreshes onboarding status.
 */
package com.valritor.android.valritor_platform.apps

import android.app.ProgressDialog
import androidx.lifecycle.Observer
import com.valritor.android.common.ui.dismissSafely
import com.valritor.android.common.ui.showMessage
import com.valritor.android.models.PlatformAppInstallResponse

class PlatformAppInstallObserver(
    private val activity: PlatformAppActivity,
    private val progressDialog: ProgressDialog,
    private val presenter: PlatformAppChecklistPresenter,
) : Observer<PlatformAppInstallResponse> {
  override fun onChanged(t: PlatformAppInstallResponse?) {
    progressDialog.dismissSafely()
    // A null response, or a null or empty merchantId, counts as failure; the fallback text covers
    // a missing error.
    if (t?.merchantId.isNullOrEmpty()) {
      val error = t?.error ?: "Something went wrong!"
      showMessage(activity, error)
    } else {
      showMessage(activity, "App successfully installed")
      // The !! cannot throw here, because a null response already took the failure branch.
      activity.getPlatformAppState().appKey = t!!.merchantId
      activity.getPlatformAppState().isTickVisible = true
      presenter.refreshOnboardingStatus()
    }
  }
}
