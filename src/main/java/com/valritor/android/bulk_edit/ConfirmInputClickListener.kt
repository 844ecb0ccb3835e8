/*
 * Handles the confirm button of a dialog that has a spinner mode and an edit-text mode. In
 * edit-text mode, blank input shows an error and the dialog stays open. Otherwise the text or the
 * spinner's stored choice is passed to onConfirm after the dialog is dismissed.
 */
package com.valritor.android.bulk_edit

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import com.valritor.android.R
import com.valritor.android.common.ui.dismissSafely
import java.util.concurrent.atomic.AtomicReference

class ConfirmInputClickListener(
        private val selectedMode: AtomicReference<Int?>,
        private val editTextRadioButton: RadioButton,
        private val editText: EditText,
        private val selectedValue: AtomicReference<String?>,
        private val dialog: Dialog,
        private val onConfirm: (String) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when {
            // Edit-text mode applies if the radio listener recorded it or the button is checked,
            // which covers a dialog opened with that button already checked.
            selectedMode.get() == R.id.edittext_radioButton || editTextRadioButton.isChecked -> {
                when {
                    // Trimming means input of only spaces counts as blank.
                    editText.text.trim().length <= 0 -> editText.error = "Please add a sub category"
                    else -> {
                        selectedValue.set(editText.text.toString())
                        dismissSafely(dialog)
                        onConfirm(selectedValue.get()!!)
                    }
                }
            }
            else -> {
                dismissSafely(dialog)
                // Depends on SpinnerSelectionListener having set a value. If none was set, !!
                // throws a NullPointerException.
                onConfirm(selectedValue.get()!!)
            }
        }
    }

}
