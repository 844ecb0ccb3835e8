/*
 * Shows a short error toast when fetching the OTP fails; the exception itself is not inspected.
 */
package com.valritor.android.onboarding

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.R
import com.google.android.gms.tasks.OnFailureListener

internal class OtpFetchFailureListener(private val activity: AppCompatActivity) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        Toast.makeText(
            activity,
            activity.getString(R.string.error_fetching_otp),
            Toast.LENGTH_SHORT
        ).show()
    }
}
