/*
 * Validates the delivery address form on the activity and saves it. save reads the required
 * fields, marks empty ones with an error state, and stops if any is empty. Otherwise it builds a
 * DeliveryAddress, shows a progress dialog, saves through CustomerRepo on the IO dispatcher, then
 * dismisses the dialog and finishes the activity.
 */
package com.valritor.android.customer

import android.app.ProgressDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valritor.android.R
import com.valritor.android.common.ui.dismissSafely
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeliveryAddressViewModel: ViewModel() {
    private val state by lazy { CustomerRepo() }

    /**
     * Empty or missing text turns the error state on and returns false; filled text clears both
     * the error state and the message.
     */
    private fun validateInput(inputLayout: TextInputLayout): Boolean {
        inputLayout.run {
            if (editText?.text.isNullOrEmpty()) {
                isErrorEnabled = true
                return false
            }
            isErrorEnabled = false
            error = null
        }
        return true
    }

    fun save(activity: AppCompatActivity) {
        with(activity) {
            val nameEditText = findViewById<TextInputLayout>(R.id.nameEditText)
            val addressEditText = findViewById<TextInputLayout>(R.id.addressEditText)
            val areaEditText = findViewById<TextInputLayout>(R.id.areaEditText)
            val landmarkEditText = findViewById<TextInputLayout>(R.id.landmarkEditText)
            val cityEditText = findViewById<TextInputLayout>(R.id.cityEditText)
            val stateEditText = findViewById<TextInputLayout>(R.id.stateEditText)
            val phoneNumberEditText = findViewById<TextInputLayout>(R.id.phoneNumberEditText)
            val inputFields = mutableSetOf<Boolean>()
            // The landmark field is optional and is not validated
            val input = arrayOf(
                nameEditText,
                addressEditText,
                areaEditText,
                cityEditText,
                stateEditText,
                phoneNumberEditText
            )
            // map runs validateInput on every field instead of stopping at the first failure, so
            // each empty field gets its error state at once; the set holds at most true and false.
            input.map {
                inputFields.add(validateInput(it))
            }
            if (inputFields.contains(false)) return

            val progressDialog = ProgressDialog.show(this, "", getString(R.string.please_wait))
            val deliveryAddress = DeliveryAddress().apply {
                // An edited address keeps its uid, so the save replaces it.
                uid = intent.getStringExtra("addressUId")
                name = nameEditText.editText?.text.toString()
                address = addressEditText.editText?.text.toString()
                area = areaEditText.editText?.text.toString()
                city = cityEditText.editText?.text.toString()
                state = stateEditText.editText?.text.toString()
                phNumber = phoneNumberEditText.editText?.text.toString()
                // An empty landmark leaves that field at DeliveryAddress's default.
                if (landmarkEditText.editText?.text.isNullOrEmpty().not()) {
                    landmark = landmarkEditText.editText?.text.toString()
                }
            }
            // The dialog is dismissed and the activity finished only after saveDeliveryAddress
            // returns.
            viewModelScope.launch(Dispatchers.IO) {
                state.saveDeliveryAddress(deliveryAddress)
                progressDialog.dismissSafely()
                finish()
            }
        }
    }
}
