/*
 * Gates the presenter's primary action on click: when the activity's state is not marked selected,
 * it shows a pending-verification message and stops; otherwise it calls onPrimaryAction.
 */
package com.valritor.android.valritor_platform.apps

import android.view.View
import com.valritor.android.common.ui.showMessage

class VerificationGateClickListener(
    private val activity: PlatformAppActivity,
    private val presenter: PlatformAppChecklistPresenter,
) : View.OnClickListener {
  override fun onClick(p0: View?) {
    if (!activity.getPlatformAppState().isSelected) {
      showMessage(
          activity,
          "Document verification is pending, Please contact customer support.",
      )
      return
    }
    presenter.onPrimaryAction()
  }

}
