/*
 * Opens the shared contact verification sheet for a phone number on click, taking the title,
 * description and hint from string resources.
 */
package com.valritor.android.valritor_platform.apps

import android.view.View
import com.valritor.android.R
import com.valritor.android.uiComponents.ContactVerificationSheet

class PhoneVerificationClickListener(
    private val activity: PlatformAppActivity,
) : View.OnClickListener {
  override fun onClick(p0: View?) {
    val title = activity.getString(R.string.add_new_phone_number)
    val descMsg = activity.getString(R.string.visible_on_the_website)
    val inputHint = activity.getString(R.string.number_hint)

    // The arguments are positional: "+91" sits in the slot after the hint and before the
    // description, so reordering them changes which text lands where.
    ContactVerificationSheet(
            activity,
            title,
            inputHint,
            "+91",
            descMsg,
            "PHONE",
        )
        .show(activity.supportFragmentManager, "PhoneVerification")
  }
}
