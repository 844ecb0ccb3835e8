package com.valritor.android

import androidx.appcompat.app.AppCompatActivity

/**
 * The order screen's way into PhoneNumberSelectionBottomSheet: attach the screen as the sheet's
 * listener, then show the sheet to choose which of a customer's numbers WhatsApp uses, or, when
 * sharing, which number the message goes to.
 */
object ContactPicker {

    /**
     * A screen that hears from the sheet. The sheet reports a saved choice through its
     * SelectionCallback, which is handed on to onProgressDismissed.
     */
    interface Listener : PhoneNumberSelectionBottomSheet.SelectionCallback {
        fun onProgressDismissed()

        override fun onNumberSaved() = onProgressDismissed()
    }

    val launcher = Launcher

    object Launcher {
        /** The sheet keeps a single callback, so the last screen attached receives the result. */
        fun attach(listener: Listener) {
            PhoneNumberSelectionBottomSheet.callback = listener
        }

        fun show(
            activity: AppCompatActivity,
            title: String,
            primaryNumber: String,
            alternateNumber: String,
            userId: String,
            isForSharingViaWhatsapp: Boolean = false,
            sharingMessage: String = "",
        ) = PhoneNumberSelectionBottomSheet.showSheet(
            activity,
            headerText = title,
            primaryNumber = primaryNumber,
            alternateNumber = alternateNumber,
            userId = userId,
            isForSharingViaWhatsapp = isForSharingViaWhatsapp,
            sharingMessage = sharingMessage,
        )
    }
}
