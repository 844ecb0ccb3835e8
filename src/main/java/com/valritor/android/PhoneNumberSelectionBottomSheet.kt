/*
 * Shows a bottom sheet that the user can't dismiss by back press or by tapping outside it, where
 * they pick either a customer's primary or alternate phone number. The pick is used either to
 * share a message over WhatsApp or to store which number WhatsApp should use. A caller goes
 * through a companion showSheet, which packs the values into the fragment's arguments;
 * onViewCreated reads them back and bindViews wires the views. The first selection comes from the
 * customer in the activity-scoped CustomerViewModel, and two listeners keep the radio buttons
 * exclusive. In store mode, saving writes the choice through CustomerRepo and then reports to the
 * static callback, which must be attached before that tap.
 */
package com.valritor.android

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import com.valritor.android.assets.logging
import com.valritor.android.common.ui.dismissBottomSheetSafely
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.sendWhatsapp
import com.valritor.android.common.ui.setCurvedBackground
import com.valritor.android.common.ui.showViews
import com.valritor.android.customer.CustomerRepo
import com.valritor.android.customer.CustomerViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import timber.log.Timber

class PhoneNumberSelectionBottomSheet: BottomSheetDialogFragment() {

    /**
     * Filled by readArguments, and each keeps its empty default when its argument is absent.
     */
    private var headerText = ""
    private var primaryNumber = ""
    private var alternateNumber = ""
    private var userId = ""
    /**
     * Picks the mode: true sends sharingMessage to the chosen number over WhatsApp, false saves
     * the WhatsApp-number preference for userId.
     */
    private var isForSharingViaWhatsapp = false
    private var sharingMessage = ""
    /**
     * Fetched only on first use, which is a save tap in store mode.
     */
    private val customerService by lazy { CustomerRepo.getInstance() }

    /**
     * Reached through the companion's callback; onNumberSaved runs after the preference write is
     * requested and before the sheet dismisses.
     */
    interface SelectionCallback{
        fun onNumberSaved()
    }

    private fun readArguments() {
        // Without an arguments bundle every field keeps its default, so the sheet shows blank
        // numbers in store mode.
        val args = arguments ?: return
        headerText = args.getString(ARG_HEADER_TEXT, "")
        primaryNumber = args.getString(ARG_PRIMARY_NUMBER, "")
        alternateNumber = args.getString(ARG_ALTERNATE_NUMBER, "")
        userId = args.getString(ARG_USER_ID, "")
        isForSharingViaWhatsapp = args.getBoolean(ARG_IS_FOR_SHARING_VIA_WHATSAPP)
        sharingMessage = args.getString(ARG_SHARING_MESSAGE, "")
        args.getString(ARG_ORDER_ID, "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before the dialog is built, which is why this happens in onCreate
        // rather than with the view setup.
        setStyle(STYLE_NORMAL,R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.number_selection_bottomsheet,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.setCurvedBackground(view)
        // After this, only the close icon, Continue or save closes the sheet.
        isCancelable = false
        // Must run before bindViews, which reads every field filled here.
        readArguments()
        bindViews(view)
    }

    /**
     * Adds the fragment with a plain commit; the IllegalStateException that commit throws once the
     * activity has saved its state is logged, and the sheet then just doesn't appear.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try{
            val ft: FragmentTransaction = manager.beginTransaction()
            ft.add(this, tag)
            ft.commit()
        }catch (e: IllegalStateException) {
            Timber.tag(logging.tag).e(e)
        }
    }

    private fun bindViews(view:View) {
        val activity = this.activity as AppCompatActivity
        val header = view.findViewById<TextView>(R.id.header)
        // Scoped to the activity, so model.customer is whatever customer the hosting screen
        // already placed there.
        val model = ViewModelProvider(activity).get(CustomerViewModel::class.java)

        val primaryNoRB = view.findViewById<RadioButton>(R.id.primaryNumberRadio)
        val alternateNoRB = view.findViewById<RadioButton>(R.id.alternateNumberRadio)
        val editIcon = view.findViewById<ImageView>(R.id.editAlternateNumber)
        // The save button sits inside an included layout, so it is looked up in two steps.
        val saveButton = view.findViewById<ConstraintLayout>(R.id.buttonSave)
            .findViewById<AppCompatButton>(R.id.primaryButton)
        val closeIcon = view.findViewById<ImageView>(R.id.cross)
        val addAlternateNumber=view.findViewById<TextView>(R.id.addAlternateNumberText)
        val addAlternateLogo=view.findViewById<ImageView>(R.id.plusIcon)

        // In sharing mode the alternate number can't be edited, and when it is empty an add prompt
        // replaces its radio button.
        if(isForSharingViaWhatsapp){
            hideViews(editIcon)
            if(alternateNumber.isNotEmpty()){
                showViews(alternateNoRB)
                hideViews(addAlternateNumber, addAlternateLogo)
            }else{
                showViews(addAlternateNumber, addAlternateLogo)
                hideViews(alternateNoRB)
            }
            saveButton.text = "Continue"
        }
        else{
            showViews(alternateNoRB, editIcon)
            hideViews(addAlternateNumber, addAlternateLogo)
        }

        closeIcon.setOnClickListener {
            this.dismissBottomSheetSafely()
        }
        header.text = headerText
        primaryNoRB.text = primaryNumber
        alternateNoRB.text = alternateNumber
        val customer = model.customer

        // Only with a customer present do the add, edit, radio and save handlers get attached;
        // otherwise only the close icon responds.
        if (customer != null) {
            // Example: the flag is true in sharing mode and the alternate is empty, so its row is
            // hidden and primary is checked instead. A false or null flag also checks primary.
            if (customer.useAlternateNumberForWhatsapp == true &&
                !(isForSharingViaWhatsapp && alternateNumber.isEmpty())) {
                alternateNoRB.isChecked = true
            } else {
                primaryNoRB.isChecked = true
            }

            addAlternateNumber.setOnClickListener(
                AddNumberClickListener(activity))
            // The two listeners together keep at most one button checked.
            primaryNoRB.setOnCheckedChangeListener(
                UncheckAlternateListener(alternateNoRB))
            alternateNoRB.setOnCheckedChangeListener(
                UncheckPrimaryListener(primaryNoRB))
            editIcon.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    (this@PhoneNumberSelectionBottomSheet).dismissBottomSheetSafely()
                    GeneralBottomSheetInputFragment.Launcher.showInputSheet(
                        context = activity,
                        sheetHeader = "Edit alternate phone number",
                        prefilledText = alternateNumber,
                        includeCountryCodeSelection = true,
                        hasPhoneNumberInput = true,
                        additionalCheckbox = true,
                        phoneNumberLength = 10,
                        prefix = "+91",
                        additionalCheckboxMessage = "Use number for Whatsapp",
                        defaultCheckBoxState = true,
                        saveButtonText = "Save phone number",
                        requestKey = "EDIT_PHONE_NUMBER"
                    )
                }
            })
            saveButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {

                    // Sharing mode sends to the checked number and closes without calling the
                    // callback.
                    if(isForSharingViaWhatsapp){
                        if (primaryNoRB.isChecked) {
                            activity.sendWhatsapp(primaryNumber, sharingMessage)
                        } else {
                            activity.sendWhatsapp(alternateNumber,sharingMessage)
                        }
                        this@PhoneNumberSelectionBottomSheet.dismissBottomSheetSafely()
                    }
                    else{
                        // Primary checked stores false, and otherwise true, so the alternate is
                        // used.
                        if (primaryNoRB.isChecked) {
                            customerService.setUseAlternateNumberForWhatsapp(userId, false)
                        } else {
                            customerService.setUseAlternateNumberForWhatsapp(userId, true)
                        }
                        // Throws UninitializedPropertyAccessException if no callback was ever
                        // attached.
                        callback.onNumberSaved()
                        this@PhoneNumberSelectionBottomSheet.dismissBottomSheetSafely()
                    }
                }
            })
        }
    }

    private class AddNumberClickListener(private val activity: AppCompatActivity) :
        View.OnClickListener {
        override fun onClick(v: View) {
            // Unlike the edit flow, nothing is prefilled, no default checkbox state is passed, and
            // this sheet stays open underneath.
            GeneralBottomSheetInputFragment.Launcher.showInputSheet(
                context = activity,
                sheetHeader = "Add alternate phone number",
                includeCountryCodeSelection = true,
                hasPhoneNumberInput = true,
                additionalCheckbox = true,
                phoneNumberLength = 10,
                prefix = "+91",
                additionalCheckboxMessage = "Use number for Whatsapp",
                saveButtonText = "Save phone number",
                requestKey = "ADD_PHONE_NUMBER"
            )
        }
    }


    class UncheckAlternateListener(private val other: RadioButton): CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(
            buttonView: CompoundButton?,
            isChecked: Boolean
        ) {
            // Clearing the other button fires that button's listener with isChecked false, which
            // does nothing, so the pair never loops.
            if (isChecked) other.isChecked = false
        }
    }
    class UncheckPrimaryListener(private val other: RadioButton): CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(
            buttonView: CompoundButton?,
            isChecked: Boolean
        ) {
            if (isChecked) other.isChecked = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * One field shared by every instance, so the callback attached most recently receives all
         * saves.
         */
        lateinit var callback: SelectionCallback
        private const val ARG_HEADER_TEXT = "headerText"
        private const val ARG_PRIMARY_NUMBER = "primaryNumber"
        private const val ARG_ALTERNATE_NUMBER = "alternateNumber"
        private const val ARG_USER_ID = "userId"
        private const val ARG_IS_FOR_SHARING_VIA_WHATSAPP = "isForSharingViaWhatsapp"
        private const val ARG_SHARING_MESSAGE = "sharingMessage"
        private const val ARG_ORDER_ID = "orderId"
        /**
         * Every parameter defaults to empty or false, and a missing alternateNumber hides that
         * option in sharing mode.
         */
        fun showSheet(
            context: AppCompatActivity,
            headerText: String = "",
            primaryNumber: String = "",
            alternateNumber: String = "",
            userId: String = "",
            isForSharingViaWhatsapp: Boolean = false,
            sharingMessage: String = "",
            orderId: String =""
        ) {
            val bottomSheet = PhoneNumberSelectionBottomSheet()
            val bundle = Bundle()

            bundle.putString(ARG_HEADER_TEXT, headerText)
            bundle.putString(ARG_PRIMARY_NUMBER, primaryNumber)
            bundle.putString(ARG_ALTERNATE_NUMBER, alternateNumber)
            bundle.putString(ARG_USER_ID, userId)
            bundle.putBoolean(ARG_IS_FOR_SHARING_VIA_WHATSAPP,isForSharingViaWhatsapp)
            bundle.putString(ARG_SHARING_MESSAGE,sharingMessage)
            bundle.putString(ARG_ORDER_ID,orderId)
            bottomSheet.arguments = bundle
            val fragmentManager = context.supportFragmentManager
            bottomSheet.apply {
                // Calls the overridden show, so a commit that fails is logged rather than thrown.
                show(fragmentManager, "PhoneNumberSelectionBottomSheet")
            }
        }

        /** Sets the shared [callback], in the call form the order view model uses. */
        @JvmName("attachCallback")
        fun setCallback(selectionCallback: SelectionCallback) {
            // The JVM name attachCallback keeps this apart from the setter the callback property
            // already has.
            callback = selectionCallback
        }

        /** The order view model's form of [showSheet]: a title, both numbers, the customer and the order. */
        fun showSheet(
            context: AppCompatActivity,
            title: String,
            primaryNumber: String,
            alternateNumber: String,
            customerId: String,
            orderId: String
        ) = showSheet(
            context,
            headerText = title,
            primaryNumber = primaryNumber,
            alternateNumber = alternateNumber,
            userId = customerId,
            orderId = orderId
        )
    }
}
