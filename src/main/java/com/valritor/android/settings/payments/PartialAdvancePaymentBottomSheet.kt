/*
 * Lets the user choose how a partial cash-on-delivery advance is charged (none, a flat amount or a
 * percentage), enter its value, and write that choice into the current Meta before handing control
 * back to the host activity. onViewCreated reads the Meta from MetaRepo and seeds partialCodType,
 * flatAmount and percentageValue from its type and first range. It then builds the single
 * InputField and the three-option selector, applies the state with refreshPartialState and wires
 * the listeners. Selector taps change partialCodType and re-render, text edits update the stored
 * number and description, and save validates the text before mutating meta.paymentInfo.partialCod
 * in place. If no activity or no current Meta is found, none of this runs and the lateinit fields
 * stay uninitialized.
 */
package com.valritor.android.settings.payments

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.valritor.android.R
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.setCurvedBackground
import com.valritor.android.common.ui.showViews
import com.valritor.android.models.Meta
import com.valritor.android.models.Meta.PartialCodRange
import com.valritor.android.models.Meta.PartialCodTypes
import com.valritor.android.repo.MetaRepo
import com.valritor.android.store.performAction
import com.valritor.android.uiComponents.GeneralBottomSheetCallback
import com.valritor.android.uiComponents.InputField
import com.valritor.android.uiComponents.MediaOption
import com.valritor.android.uiComponents.MediaSelectionView
import com.valritor.android.viewmodel.PaymentInfoViewModel
import com.valritor.android.viewmodel.findActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class PartialAdvancePaymentBottomSheet : BottomSheetDialogFragment() {

    lateinit var partialPaymentHelper: InputField
    /**
     * Once onViewCreated runs, this holds a PartialCodTypes constant name ("NONE", "FLAT" or
     * "PERCENTAGE"), and every branch compares against those names. The initial lowercase "none"
     * matches none of them.
     */
    var partialCodType = "none"
    lateinit var meta: Meta
    lateinit var partialPaymentLayout: ConstraintLayout
    lateinit var partialCodTypeSelection: ConstraintLayout
    lateinit var buttonCard: ConstraintLayout
    lateinit var descTest: TextView
    lateinit var paymentsViewmodel: PaymentInfoViewModel
    private val metaInfoLazy: MetaRepo by lazy { MetaRepo.instance }
    /**
     * The flat amount and the percentage are kept apart, so switching between Flat fee and
     * Percentage restores what was last entered for each. A value of 0 means unset and renders as
     * an empty field.
     */
    var flatAmount = 0
    var percentageValue = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.v2_partical_advance_payment_bottom_sheet,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All setup below needs both a resolvable activity and a current Meta. Without them the
        // inflated layout shows without data, and the save and close buttons get no listeners.
        findActivity(view.context)?.let { activity ->
            setCurvedBackground(this, view)

            metaInfoLazy.getCurrentMeta()?.let {
                meta = it
                paymentsViewmodel =
                    ViewModelProvider(activity).get(PaymentInfoViewModel::class.java)
                buttonCard = view.findViewById(R.id.buttonCard)
                descTest = view.findViewById(R.id.descText2)

                partialPaymentLayout = view.findViewById(R.id.partialPaymentLayout)
                partialCodTypeSelection = view.findViewById(R.id.partialCodTypeSelection)

                // Only the first range is used to prefill the field; an empty range list leaves
                // the field empty.
                val partialPaymentValue =
                    if (meta.paymentInfo.partialCod.ranges.isNotEmpty()) meta.paymentInfo.partialCod.ranges[0].`val`.toString() else ""

                // The icon follows the stored type: FLAT gets the left rupee icon, PERCENTAGE gets
                // the right percent icon, and NONE gets neither.
                val flatLeftIcon =
                    if (meta.paymentInfo.partialCod.type == Meta.PartialCodTypes.FLAT) R.drawable.v2_rupee_icon_24px else null
                val percentageIcon =
                    if (meta.paymentInfo.partialCod.type == Meta.PartialCodTypes.PERCENTAGE) R.drawable.v2_percentage else null

                partialPaymentHelper = InputField(
                    activity = activity,
                    container = partialPaymentLayout,
                    labelText = "Partial advance amount",
                    value = partialPaymentValue,
                    leftIconRes = flatLeftIcon,
                    rightIconRes = percentageIcon,
                    editable = true
                )
                partialPaymentHelper.render()


                // Only the stored type's own variable is seeded. For example, type PERCENTAGE with
                // a first range of 10 sets percentageValue to 10 and leaves flatAmount at 0.
                if (meta.paymentInfo.partialCod.ranges.isNotEmpty()) {
                    if (meta.paymentInfo.partialCod.type == Meta.PartialCodTypes.FLAT) {
                        flatAmount = meta.paymentInfo.partialCod.ranges[0].`val`
                    } else if (meta.paymentInfo.partialCod.type == Meta.PartialCodTypes.PERCENTAGE) {
                        percentageValue = meta.paymentInfo.partialCod.ranges[0].`val`
                    }
                }

                // The enum name is used so the value matches the MediaOption values below. For
                // example, FLAT becomes "FLAT", which marks the Flat fee option as selected.
                partialCodType = meta.paymentInfo.partialCod.type.name

                // Each option's value is an enum name, so a tap copies it straight into
                // partialCodType and re-renders the field for that type.
                MediaSelectionView(
                    activity, partialCodTypeSelection,
                    MediaOption(
                        "None",
                        value = PartialCodTypes.NONE.name,
                        isSelected = partialCodType == PartialCodTypes.NONE.name
                    ),
                    MediaOption(
                        "Flat fee",
                        value = PartialCodTypes.FLAT.name,
                        isSelected = partialCodType == PartialCodTypes.FLAT.name
                    ),
                    MediaOption(
                        "Percentage",
                        value = PartialCodTypes.PERCENTAGE.name,
                        isSelected = partialCodType == PartialCodTypes.PERCENTAGE.name
                    ),
                    selectedBgColor = R.color.uiBrand,
                    selectedTextColor = R.color.uiBrandLight5,
                    onOptionSelected = { newValue ->
                        partialCodType = newValue.value
                        refreshPartialState()
                    }
                ).show()

                // Applies the initial type before listeners exist. For NONE this hides the input
                // and description; for the other types it reconfigures the field.
                refreshPartialState()
                setupListeners(view, activity)
            }
        }
    }

    private fun setupListeners(view: View, activity: AppCompatActivity) {
        val saveButton: Button = view.findViewById(R.id.primaryButton)
        val buttonClose: ImageView = view.findViewById(R.id.buttonClose)
        saveButton.setOnClickListener {
            save(activity)
        }
        buttonClose.setOnClickListener {
            dismiss()
        }

        // Each edit is parsed to an Int, and empty or non-numeric text becomes 0. In FLAT mode,
        // "250" sets flatAmount to 250 and shows the description, while "abc" sets it to 0 and
        // hides it. Edits made while the type is NONE change nothing.
        partialPaymentHelper.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (partialCodType == PartialCodTypes.FLAT.name) {
                    flatAmount = if (s.toString().isNotEmpty()) s.toString().toIntOrNull() ?: 0 else 0
                    if (flatAmount > 0) {
                        showViews(descTest)
                        descTest.text =
                            "Orders below ${meta.fetchCurrency()}$flatAmount will be have to be paid fully online"
                    } else {
                        hideViews(descTest)
                    }
                } else if (partialCodType == PartialCodTypes.PERCENTAGE.name) {
                    showViews(descTest)
                    // In percentage mode the description is shown for any input, including 0.
                    percentageValue = if (s.toString().isNotEmpty()) s.toString().toIntOrNull() ?: 0 else 0
                    descTest.text = "Minimum ${meta.fetchCurrency()}5 will be changed"
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
    }

    /**
     * Hides the keyboard, then reuses the one InputField for the current type by swapping label,
     * value and icons and re-rendering. The value comes from flatAmount or percentageValue, so a
     * value typed under one type is restored when the user switches back to it.
     */
    private fun refreshPartialState() {
        partialPaymentHelper.hideKeyboard()
        if (partialCodType == PartialCodTypes.NONE.name) {
            hideViews(partialPaymentLayout, descTest)
            //Hide Partial Text View
        } else if (partialCodType == PartialCodTypes.FLAT.name) {
            //Show Partial Pay

            if (flatAmount > 0) {
                showViews(descTest)
                descTest.text =
                    "Orders below ${meta.fetchCurrency()}$flatAmount will be have to be paid fully online"
            } else {
                hideViews(descTest)
            }
            partialPaymentHelper.labelText = "Partial advance amount"
            // A stored 0 is shown as an empty field rather than "0".
            partialPaymentHelper.value = if (flatAmount > 0) flatAmount.toString() else ""
            partialPaymentHelper.rightIconRes = null
            partialPaymentHelper.leftIconRes = R.drawable.v2_rupee_icon_24px
            partialPaymentHelper.render()
            showViews(partialPaymentLayout)
        } else if (partialCodType == PartialCodTypes.PERCENTAGE.name) {
            //Show Partial Pay
            descTest.text = "Minimum ${meta.fetchCurrency()}5 will be changed"
            partialPaymentHelper.labelText = "Partial advance percentage"
            partialPaymentHelper.value = if (percentageValue > 0) percentageValue.toString() else ""
            partialPaymentHelper.rightIconRes = R.drawable.v2_percentage
            partialPaymentHelper.leftIconRes = null
            partialPaymentHelper.render()
            showViews(partialPaymentLayout, descTest)
        }
    }

    private fun save(activity: AppCompatActivity) {
        // Each failed check shows an error on the field and returns from this block, leaving meta
        // unchanged.
        performAction(paymentsViewmodel, activity, buttonCard) {
            // The emptiness check applies only while the input is visible, so the NONE type, whose
            // layout is hidden, skips it.
            if (!partialPaymentHelper.isValid() && partialPaymentLayout.visibility == View.VISIBLE) {
                if (partialCodType == PartialCodTypes.PERCENTAGE.name) {
                    partialPaymentHelper.showError("Please enter partial advance percentage")
                } else if (partialCodType == PartialCodTypes.FLAT.name) {
                    partialPaymentHelper.showError("Please enter partial advance amount")
                }
                return@performAction
            }
            // Text must be digits and, unless the type is NONE, must fit in an Int. For example,
            // "99999999999" is all digits but toIntOrNull gives null, so the "valid number" error
            // is shown.
            if (!TextUtils.isDigitsOnly(partialPaymentHelper.text) ||
                (partialCodType != PartialCodTypes.NONE.name && partialPaymentHelper.text.toIntOrNull() == null)) {
                partialPaymentHelper.showError("Please enter a valid number")
                return@performAction
            }
            // The earlier check guarantees toInt succeeds here. Percentages must be 1 to 99, so
            // "0" and "100" are rejected; flat amounts get no range check.
            if (partialCodType == PartialCodTypes.PERCENTAGE.name && (partialPaymentHelper.text.toInt() > 99 || partialPaymentHelper.text.toInt() <= 0)) {
                partialPaymentHelper.showError("Enter a value from 1 to 99")
                return@performAction
            }

            // FLAT and PERCENTAGE each replace the whole range list with one new range that holds
            // the entered number, and set the matching type.
            val newPartialCodRange = PartialCodRange()
            if (partialCodType == PartialCodTypes.PERCENTAGE.name) {
                meta.paymentInfo.partialCod.type = PartialCodTypes.PERCENTAGE
                newPartialCodRange.`val` = partialPaymentHelper.text.toInt()
                meta.paymentInfo.partialCod.ranges = mutableListOf(newPartialCodRange)
            } else if (partialCodType == PartialCodTypes.FLAT.name) {
                meta.paymentInfo.partialCod.type = PartialCodTypes.FLAT
                newPartialCodRange.`val` = partialPaymentHelper.text.toInt()
                meta.paymentInfo.partialCod.ranges = mutableListOf(newPartialCodRange)
            } else {
                // For NONE only the type changes and the existing ranges stay in meta. After any
                // branch, the host activity is cast to GeneralBottomSheetCallback, so an activity
                // without that interface makes the cast throw. Otherwise the activity receives the
                // "PARTIAL_ADVANCE_PAYMENT" key together with this sheet and buttonCard.
                meta.paymentInfo.partialCod.type = PartialCodTypes.NONE
            }

            (activity as GeneralBottomSheetCallback).callBack(
                "PARTIAL_ADVANCE_PAYMENT",
                "",
                this,
                buttonCard,
                hashMapOf()
            )
        }
    }
}
