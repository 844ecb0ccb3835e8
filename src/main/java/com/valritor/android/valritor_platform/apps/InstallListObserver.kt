/*
 * Reacts to a list of app installs. A null or empty list makes it apply the theme. Otherwise it
 * stores the first install and its merchant id as the app key in the activity's state, then asks
 * the presenter to refresh onboarding status.
 */
package com.valritor.android.valritor_platform.apps

import androidx.lifecycle.Observer
import com.valritor.android.valritor_platform.app_install.PlatformAppInstall
import java.util.concurrent.atomic.AtomicReference

class InstallListObserver(
    private val activity: PlatformAppActivity,
    private val state: AtomicReference<Boolean?>,
    private val presenter: PlatformAppChecklistPresenter,
) : Observer<List<PlatformAppInstall>> {
  override fun onChanged(t: List<PlatformAppInstall>?) {
    // The shared flag flips on every call, so only every other emission is handled.
    if (state.get() != true) {
      // A null starting value counts as not true, so the first emission is the one handled.
      state.set(true)
      if (t.isNullOrEmpty()) {
        presenter.activity.internalPlatformAppHelper.applyTheme()
      } else {
        // Only the first install is used; any later entries in the list are ignored.
        activity.getPlatformAppState().appInstall = t.first()
        // The key is read back from the install just stored, so a null merchantId leaves appKey
        // null.
        activity.getPlatformAppState().appKey = activity.getPlatformAppState().appInstall?.merchantId
        presenter.refreshOnboardingStatus()
      }
    } else {
      state.set(false)
    }
  }
}
