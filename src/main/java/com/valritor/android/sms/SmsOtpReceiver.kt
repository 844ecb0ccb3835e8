/*
 * Listens for SMS Retriever broadcasts, takes the first six-digit code out of a delivered message
 * and passes it to the registered listener. A timeout status is passed on as onTimeout. The
 * listener sits in one nullable field set through setListener, so broadcasts that arrive before it
 * is set only show the toast, or nothing at all for a timeout.
 */
package com.valritor.android.sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import java.util.regex.Pattern

class SmsOtpReceiver : BroadcastReceiver() {
    private var listener: OtpListener? = null

    interface OtpListener {
        fun onTimeout()
        fun onOtpReceived(otp: String, context: Context)
    }

    fun setListener(listener: OtpListener) {
        this.listener = listener
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            // Expects every retrieval broadcast to carry extras holding a Status, and a message
            // string on success.
            val extras = intent.extras!!
            // Status codes other than SUCCESS and TIMEOUT are ignored.
            when ((extras[SmsRetriever.EXTRA_STATUS] as Status).statusCode) {
                CommonStatusCodes.SUCCESS ->
                    (extras[SmsRetriever.EXTRA_SMS_MESSAGE]
                        as String)
                            .let { message ->
                                // the OTP is the first run of six digits in the message
                                val compiledPatter = Pattern.compile("\\d{6}")
                                val matcher = compiledPatter.matcher(message)
                                // If the message has no run of six digits, nothing is reported.
                                // For example, "482913 is your code" yields "482913".
                                if (matcher.find()) {
                                    Toast.makeText(context, "Your OTP is :" + matcher.group(0),
                                        Toast.LENGTH_SHORT).show()
                                    listener?.onOtpReceived(matcher.group(0), context);
                                }
                            }
                // Both listener calls are skipped when no listener has been set.
                CommonStatusCodes.TIMEOUT -> listener?.onTimeout()
            }
        }
    }
}
