/*
 * Navigates to the verification route through RouteNavigator on click, whichever view was clicked.
 */
package com.valritor.android.valritor_platform.apps

import android.view.View
import com.valritor.android.common.ActionType
import com.valritor.android.search.RouteNavigator

class VerificationSearchClickListener(
    private val activity: PlatformAppActivity,
) : View.OnClickListener {
  override fun onClick(p0: View?) {
    RouteNavigator.navigate(activity, ActionType.VERIFICATION)
  }
}
