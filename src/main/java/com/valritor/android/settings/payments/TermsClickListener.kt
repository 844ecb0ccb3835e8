/*
 * Opens a fixed terms URL through IntentHelper when the net-banking fee description is tapped.
 */
package com.valritor.android.settings.payments

import android.view.View
import com.valritor.android.assets.IntentHelper

class TermsClickListener(
    private val activity: PaymentSettingsActivity
): View.OnClickListener {
    override fun onClick(v: View?) {
        IntentHelper.openUrl(activity, "https://app.store.example/t-n-c")
    }
}
