/*
 * Shows a toast asking the user to wait a given number of seconds. That number is fixed when the
 * listener is built, so the text changes only when a new listener is set.
 */
package com.valritor.android.viewmodel

import android.view.View
import android.widget.Toast

//wait timer clicklistener
class WaitToastClickListener(private val timer: ResendTimer, private val seconds: Long) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        Toast.makeText(
            timer.activity,
            "Please wait $seconds seconds before resending OTP",
            Toast.LENGTH_SHORT
        ).show()
    }
}
