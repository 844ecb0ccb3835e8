/*
 * Bottom-sheet form for entering a postal address: address, city, state and a six-digit pin code.
 * onViewCreated fills each field's InputFieldHelper from the fragment arguments. The save button
 * checks the fields in a fixed order. Only when all of them pass does it hand the values to
 * addressCallback, which the host assigns beforehand; a sheet the system recreates takes its
 * activity instead.
 */
package com.valritor.android.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.valritor.android.R
import com.valritor.android.common.ViewUtilities.bindView
import com.valritor.android.uiComponents.InputFieldHelper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class AddressBottomSheet() : BottomSheetDialogFragment() {

    /**
     * These helpers are assigned in onViewCreated. Reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var addressInputHelper: InputFieldHelper
    lateinit var cityInputHelper: InputFieldHelper
    lateinit var stateInputHelper: InputFieldHelper
    lateinit var pinCodeInputHelper: InputFieldHelper
    /**
     * Set by the host, or in onViewCreated from the activity when the system recreated the sheet;
     * a sheet whose activity is no AddressCallback closes.
     */
    lateinit var addressCallback: AddressCallback

    /**
     * The receiver gets the sheet itself and the save-button layout along with the values, so it
     * can act on both after saving.
     */
    interface AddressCallback {
        fun onAddressSaved(
            bottomSheet: BottomSheetDialogFragment,
            address: String,
            city: String,
            pinCode: Int,
            state: String,
            buttonCard: ConstraintLayout,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, which is why it sits in onCreate rather
        // than onViewCreated.
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.add_address_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!::addressCallback.isInitialized) {
            addressCallback = activity as? AddressCallback ?: run { dismiss(); return }
        }
        this.bindView(view)
        val activity = this.activity as AppCompatActivity
        // If the fragment has no arguments, every value is null and every field starts empty.
        val address = arguments?.getString("address")
        val city = arguments?.getString("city")
        val pinCode = arguments?.takeIf { it.containsKey("pinCode") }?.getInt("pinCode")
        val state = arguments?.getString("state")
        addressInputHelper = InputFieldHelper(
            activity,
            view.findViewById(R.id.customerAddressLayout),
            labelText = "Address",
            value = address ?: "", maxLines = 5
        )
        addressInputHelper.setup()
        pinCodeInputHelper = InputFieldHelper(
            activity,
            view.findViewById(R.id.customerPinLayout),
            labelText = "Pin code",
            value = pinCode?.toString() ?: "",
            numericInput = true
        )
        pinCodeInputHelper.setup()
        stateInputHelper = InputFieldHelper(
            activity,
            view.findViewById(R.id.customerStateLayout),
            labelText = "State",
            value = state ?: ""
        )
        stateInputHelper.setup()
        cityInputHelper = InputFieldHelper(
            activity,
            view.findViewById(R.id.customerCityLayout),
            labelText = "City",
            value = city ?: ""
        )
        cityInputHelper.setup()


        val saveButtonLayout = view.findViewById<ConstraintLayout>(R.id.saveButtonLayout)
        saveButtonLayout.findViewById<Button>(R.id.primaryButton).setOnClickListener {
            // When all four fields fail isValid, errors are cleared and nothing else happens.
            // Otherwise only the first failing field in the order address, city, state, pin gets
            // an error. For example, a valid address with an empty city shows "Please enter city"
            // alone.
            if (!addressInputHelper.isValid() && !cityInputHelper.isValid() && !stateInputHelper.isValid() && !pinCodeInputHelper.isValid()) {
                addressInputHelper.clearError()
                cityInputHelper.clearError()
                stateInputHelper.clearError()
                pinCodeInputHelper.clearError()
            } else if (!addressInputHelper.isValid()) {
                addressInputHelper.showError("Please enter address")
            } else if (!cityInputHelper.isValid()) {
                cityInputHelper.showError("Please enter city")
            } else if (!stateInputHelper.isValid()) {
                stateInputHelper.showError("Please enter state")
            } else if (!pinCodeInputHelper.isValid() || pinCodeInputHelper.text.length != 6) {
                pinCodeInputHelper.showError("Please enter pincode")
            } else {
                addressCallback.onAddressSaved(
                    this,
                    addressInputHelper.text,
                    cityInputHelper.text,
                    pinCodeInputHelper.text.toInt(),
                    stateInputHelper.text,
                    saveButtonLayout
                )
            }
        }

        // Closing with the cross dismisses the sheet without calling addressCallback.
        view.findViewById<ImageView>(R.id.cross).setOnClickListener {
            dismiss()
        }


    }
}
