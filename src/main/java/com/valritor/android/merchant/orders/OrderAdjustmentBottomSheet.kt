/*
 * Lets the user edit one order adjustment, made of a reason text and an unsigned amount, with two
 * toggle buttons choosing whether the amount is a deduction or an additional charge. onViewCreated
 * reads the current amount and reason from the fragment arguments and picks the starting type from
 * the amount's sign. It then builds two InputField helpers, styles the toggles and wires the
 * buttons, but only when MetaRepo returns current meta. The shared adjustmentType field drives
 * both updateOptionStyles, which restyles the toggles and relabels the amount field, and
 * submitAdjustment, which signs the amount before passing it to the host activity under the
 * "ORDER_UPDATE" key.
 */
package com.valritor.android.merchant.orders

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.valritor.android.R
import com.valritor.android.common.ui.hideKeyboard
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.setCurvedBackground
import com.valritor.android.common.ui.showViews
import com.valritor.android.repo.MetaRepo
import com.valritor.android.repo.OrderRepo
import com.valritor.android.uiComponents.GeneralBottomSheetCallback
import com.valritor.android.uiComponents.InputField
import com.valritor.android.viewmodel.ActivityResolver
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import kotlin.math.abs

class OrderAdjustmentBottomSheet : BottomSheetDialogFragment() {
  lateinit var buttonCard: ConstraintLayout
  lateinit var errorState: TextView
  private val service by lazy { MetaRepo.getInstance() }

  /**
   * Stays "deductions" when the incoming amount is 0 or missing; only this string and
   * "additional_charges" are matched anywhere below.
   */
  var adjustmentType = "deductions" // deductions or additional_charges

  // UI Components
  lateinit var adjustmentReasonConstraintLayout: ConstraintLayout
  lateinit var adjustmentReasonHelper: InputField
  lateinit var adjustmentAmountConstraintLayout: ConstraintLayout
  lateinit var adjustmentAmountHelper: InputField
  lateinit var additionalChargesMethod: MaterialButton
  lateinit var deductionsMethod: MaterialButton

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NORMAL, R.style.DialogStyle)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.v2_order_edit_bottom_sheet, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    OrderRepo()
    // If no activity can be resolved from the view context, setup stops here and every lateinit
    // field stays unassigned.
    val activity = ActivityResolver.findActivity(view.context) ?: return

    // Apply background styles to the sheet
    setCurvedBackground(this@OrderAdjustmentBottomSheet, view)

    // Bundle.getInt returns 0 for a missing key, and the elvis covers null arguments, so both
    // cases read as 0.
    val currentAmount = arguments?.getInt("amount") ?: 0
    val currentReason = arguments?.getString("reason") ?: ""

    // Set the adjustment type based on current amount
    if (currentAmount > 0) {
      adjustmentType = "additional_charges"
    } else if (currentAmount < 0) {
      adjustmentType = "deductions"
    }

    // When getCurrentMeta returns null, none of the fields, listeners or close button below are
    // set up, so the sheet shows its inflated layout without behaviour.
    service.getCurrentMeta()?.let {
      // Adjustment reason input
      adjustmentReasonConstraintLayout = view.findViewById(R.id.adjustmentReason)
      adjustmentReasonHelper =
        InputField(
          activity = activity,
          container = adjustmentReasonConstraintLayout,
          labelText = "Reason",
          value = currentReason
        )
      adjustmentReasonHelper.render()

      // Style the reason input to support multi-line input
      adjustmentReasonHelper.editText?.apply {
        gravity = Gravity.START
        minLines = 1
        maxLines = 3
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        isSingleLine = false
      }

      // Adjustment amount input
      adjustmentAmountConstraintLayout = view.findViewById(R.id.adjustmentAmount)
      // The field shows only the magnitude, so -150 appears as "150"; the sign lives in
      // adjustmentType. The initial label is replaced right away by updateOptionStyles.
      adjustmentAmountHelper =
        InputField(
          activity = activity,
          container = adjustmentAmountConstraintLayout,
          labelText = "Deduction amount",
          value = if (currentAmount == 0) "" else abs(currentAmount).toString(),
          numericInput = true,
          leftIconRes = R.drawable.v2_rupee_icon_24px
        )
      adjustmentAmountHelper.render()

      // Adjustment type selection buttons
      additionalChargesMethod = view.findViewById(R.id.additionalChargesOption)
      deductionsMethod = view.findViewById(R.id.deductionSelection)

      // Must run after both helpers and both toggle buttons are assigned, because it touches all
      // four.
      updateOptionStyles(activity)

      setupButtons(view, activity)

      view.findViewById<ImageView>(R.id.buttonClose).setOnClickListener {
        dismiss()
      }
    }
  }

  /**
   * The selected option gets the light brand tint, brand stroke, TitleSmall appearance and brand
   * text colour, while the other gets white, the inner border and BodySecondary. Text colour is
   * set after setTextAppearance so the appearance does not override it. For any type other than
   * the two known strings, neither branch runs and only bindLabel is called.
   */
  private fun updateOptionStyles(activity: AppCompatActivity) {
    if (adjustmentType == "additional_charges") {
      additionalChargesMethod.backgroundTintList =
        ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.uiBrandLight5))
      deductionsMethod.backgroundTintList =
        ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.white))
      additionalChargesMethod.strokeColor =
        ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.uiBrand))
      deductionsMethod.strokeColor =
        ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.innerBorder))

      TextViewCompat.setTextAppearance(additionalChargesMethod, R.style.TitleSmall)
      TextViewCompat.setTextAppearance(deductionsMethod, R.style.BodySecondary)
      additionalChargesMethod.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.textBrand)))
      deductionsMethod.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.textSecondary)))

      adjustmentAmountHelper.labelText = "Additional charges"
    } else if (adjustmentType == "deductions") {
      deductionsMethod.backgroundTintList =
        ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.uiBrandLight5))
      additionalChargesMethod.backgroundTintList =
        ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.white))
      deductionsMethod.strokeColor =
        ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.uiBrand))
      additionalChargesMethod.strokeColor =
        ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.innerBorder))

      TextViewCompat.setTextAppearance(deductionsMethod, R.style.TitleSmall)
      TextViewCompat.setTextAppearance(additionalChargesMethod, R.style.BodySecondary)
      deductionsMethod.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.textBrand)))
      additionalChargesMethod.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.textSecondary)))

      adjustmentAmountHelper.labelText = "Deductions"
    }
    // Runs on every call, after either branch has assigned the new amount label text.
    adjustmentAmountHelper.bindLabel()
  }

  /**
   * Hides the cancel button, shows the button card and caches errorState, which hideErrorState
   * later relies on.
   */
  fun setupButtons(view: View, context: AppCompatActivity) {
    buttonCard = view.findViewById(R.id.buttonCard)
    hideViews(view.findViewById<AppCompatButton>(R.id.cancelButton))

    val primaryButton = view.findViewById<Button>(R.id.primaryButton)
    errorState = buttonCard.findViewById(R.id.errorText)

    showViews(buttonCard)
    primaryButton.setOnClickListener {
      submitAdjustment(view)
      it.hideKeyboard()
    }

    // Set up adjustment type toggle buttons
    additionalChargesMethod.setOnClickListener {
      adjustmentType = "additional_charges"
      // Hints are only set when a toggle is tapped, so the reason field has no hint from these
      // strings on first display.
      adjustmentReasonHelper.editText.setHint("eg. Delivery charge")
      updateOptionStyles(context)
    }

    deductionsMethod.setOnClickListener {
      adjustmentType = "deductions"
      adjustmentReasonHelper.editText.setHint("eg. Discount")
      updateOptionStyles(context)
    }
  }

  fun hideErrorState() {
    hideViews(errorState)
  }

  fun submitAdjustment(view: View) {
    hideErrorState()
    val activity = ActivityResolver.findActivity(view.context) ?: return

    // The host activity must implement GeneralBottomSheetCallback, otherwise the cast throws
    // ClassCastException. If either field fails validation, the callback still fires, with a map
    // of amount 0 and an empty reason, while the typed reason goes in the second argument.
    if (!(adjustmentAmountHelper.isValid() && adjustmentReasonHelper.isValid())) {
      (activity as GeneralBottomSheetCallback).callBack(
        "ORDER_UPDATE",
        adjustmentReasonHelper.text,
        this,
        buttonCard,
        hashMapOf("amount" to 0, "reason" to "")
      )
      return
    }

    // toIntOrNull yields null for text that is not a whole number or is out of Int range, which
    // becomes 0. The value is then signed by type, e.g. "150" with deductions sends -150 and with
    // additional charges sends 150.
    var amount = adjustmentAmountHelper.text.toIntOrNull() ?: 0

    // Apply negative/positive based on type
    amount =
      if (adjustmentType == "deductions") {
        -amount
      } else {
        amount // positive for additional charges
      }

    (activity as GeneralBottomSheetCallback).callBack(
      "ORDER_UPDATE",
      adjustmentReasonHelper.text,
      this,
      buttonCard,
      hashMapOf("amount" to amount, "reason" to adjustmentReasonHelper.text)
    )
  }
}
