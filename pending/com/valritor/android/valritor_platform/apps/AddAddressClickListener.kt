package com.valritor.android.valritor_platform.apps

import android.view.View
import com.valritor.android.settings.AddAddressBottomSheet

class AddAddressClickListener(
    private val activity: PlatformAppActivity,
    private val presenter: PlatformAppChecklistPresenter,
) : View.OnClickListener {
  override fun onClick(p0: View?) {
    val addAddressBottomSheet = AddAddressBottomSheet()
    addAddressBottomSheet.setHostActivity(presenter.activity)
    addAddressBottomSheet.show(activity.supportFragmentManager, "addAddressBottomSheet")
  }
}
