/*
 * Opens an address bottom sheet on click and sets its address callback to the presenter's activity
 * before showing it.
 */
package com.valritor.android.valritor_platform.apps

import android.view.View
import com.valritor.android.settings.AddressBottomSheet

class AddAddressClickListener(
    private val activity: PlatformAppActivity,
    private val presenter: PlatformAppChecklistPresenter,
) : View.OnClickListener {
  override fun onClick(p0: View?) {
    val addAddressBottomSheet = AddressBottomSheet()
    // The callback target is taken from the presenter's activity, not from this listener's own
    // activity field.
    addAddressBottomSheet.addressCallback = presenter.activity
    addAddressBottomSheet.show(activity.supportFragmentManager, "addAddressBottomSheet")
  }
}
