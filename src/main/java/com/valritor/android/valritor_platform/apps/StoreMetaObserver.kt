/*
 * Stores incoming store metadata on the helper's UI state, using a default StoreMeta when null
 * arrives. Then it has the presenter sync checklist state before setting up the checklist.
 */
package com.valritor.android.valritor_platform.apps

import androidx.lifecycle.Observer
import com.valritor.android.models.StoreMeta

class StoreMetaObserver(
    private val helper: InternalPlatformAppHelper,
    private val presenter: PlatformAppChecklistPresenter,
    app: PlatformApp,
) : Observer<StoreMeta?> {
  override fun onChanged(t: StoreMeta?) {
    helper.uiState.storeMeta = t ?: StoreMeta()
    presenter.syncChecklistState()
    presenter.setupChecklist()
  }
}
