/*
 * Shows the shared contact verification sheet for an email address on click, with a fixed English
 * title, example hint and subheader.
 */
package com.valritor.android.valritor_platform.apps

import android.view.View
import com.valritor.android.uiComponents.ContactVerificationSheet

class EmailVerificationClickListener(
    private val activity: PlatformAppActivity,
) : View.OnClickListener {
  override fun onClick(p0: View?) {
    // The key EMAIL marks this sheet as the email case, where the phone listener passes PHONE.
    ContactVerificationSheet(
            activity,
            "Add email address",
            "eg. user@example.com",
            subHeader = "Visible on the website, invoices, etc.",
            key = "EMAIL",
            )
        .show(activity.supportFragmentManager, "EmailVerification")
  }
}
