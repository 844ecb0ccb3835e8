/*
 * Shows a bottom-sheet form where a seller sets how online payments reach them: a UPI ID, a bank
 * account with its IFSC code, or a personal gateway key and secret. The form then writes the
 * result into the current Meta. onViewCreated takes Meta from MetaRepository and builds one
 * InputFieldHelper per field, prefilled from paymentInfo. It shows only the gateway fields,
 * because gatewayType starts as "paytm". The save button calls submit, which validates the branch
 * chosen by gatewayType, verifies or saves inside a coroutine on the payments view model, updates
 * meta, and on success asks the host activity, cast to GeneralBottomSheetCallback, to open the
 * online payments sheet.
 */
package com.valritor.android.settings.payments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.valritor.android.R
import com.valritor.android.analytics2.ActivityUtils
import com.valritor.android.common.BackgroundDrawableBuilder
import com.valritor.android.common.CardPadding
import com.valritor.android.common.ShapeStyle
import com.valritor.android.common.ShapeType
import com.valritor.android.common.firebase.RepositoryProvider
import com.valritor.android.common.AppSession
import com.valritor.android.common.ui.hide
import com.valritor.android.common.ui.setCurvedBackground
import com.valritor.android.common.ui.show
import com.valritor.android.enquiries.MetaRepository
import com.valritor.android.models.Meta
import com.valritor.android.store.safeLaunch
import com.valritor.android.uiComponents.GeneralBottomSheetCallback
import com.valritor.android.uiComponents.InputFieldHelper
import com.valritor.android.viewmodel.PaymentInfoViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddBankAccountBottomSheet : BottomSheetDialogFragment() {
  private val metaStore: MetaRepository by lazy { MetaRepository.getInstance() }
  private val emptyAction by lazy { }
  /**
   * Holds the dropdown label the user clicked. It stays empty until an item is chosen, and the
   * gateway branch of submit treats empty as no selection.
   */
  private var gatewayName: String = ""
  /**
   * Picks the branch submit runs: "upi", "bank_account" or "paytm". Any other value makes submit
   * clear the error and do nothing else.
   */
  private var gatewayType: String = "paytm"

  /**
   * Set in onViewCreated only when MetaRepository returns a current meta. submit reads it without
   * a check, so binding must have happened first.
   */
  lateinit var meta: Meta
  lateinit var paymentsViewmodel: PaymentInfoViewModel

  lateinit var gatewaySelector: AutoCompleteTextView
  lateinit var gatewaySelectorLayout: TextInputLayout

  lateinit var bankIfscHelper: InputFieldHelper
  lateinit var bankIfscConstraintLayout: ConstraintLayout

  lateinit var bankAccountNumberHelper: InputFieldHelper
  lateinit var bankAccountConstraintLayout: ConstraintLayout

  lateinit var bankAccountConfirmHelper: InputFieldHelper
  lateinit var bankAccountConfirmConstraintLayout: ConstraintLayout

  lateinit var upiHelper: InputFieldHelper
  lateinit var upiHelperConstraintLayout: ConstraintLayout

  lateinit var gatewayMidHelper: InputFieldHelper
  lateinit var gatewayMidHelperConstraintLayout: ConstraintLayout

  lateinit var gatewaySecretHelper: InputFieldHelper
  lateinit var gatewaySecretHelperConstraintLayout: ConstraintLayout

  lateinit var gatewayDesc: TextView

  lateinit var selectGateway: TextView

  lateinit var buttonCard: ConstraintLayout

  lateinit var errorState: TextView

  fun hideError() {
    hide(errorState)
  }

  /**
   * Does nothing if no activity can be resolved from the clicked view's context. Each branch
   * returns early at its first failed check, leaving the field error shown by the helper.
   */
  fun submit(v: View) {
    hideError()

    ActivityUtils.getActivity(v.context)?.let<AppCompatActivity, Unit> { activity ->
      val isUpi = gatewayType == "upi"
      if (isUpi) {
        if (!upiHelper.isValid()) return
        val upi = upiHelper.value()
        // The only format check is that "@" appears somewhere. For example, "shop@bank" passes,
        // while "shop.bank" sets the field error and stops.
        if (!upi.contains("@")) {
          upiHelper.setError("Invalid UPI ID")
          return
        }
        // If the entered UPI ID equals the stored one, online payments are enabled here and the
        // remote verification below is skipped.
        if (upi == meta.paymentInfo.upi) {
          enableOnlinePayments(activity)
          return
        }
        paymentsViewmodel.safeLaunch(activity, buttonCard) {
          val isValidUpi =
              withContext(Dispatchers.Default) {
                // Verification runs on Dispatchers.Default, off the main thread. The string it
                // returns decides success below.
                RepositoryProvider.getCustomerApi().verify(
                    AppSession.getUserId(),
                    "vpa",
                    businessName = meta.name,
                    upi = upi
                )
              }

          // Any non-empty reply other than the literal "404" counts as verified. An empty reply or
          // "404" shows the support message instead.
          if (isValidUpi.isNotEmpty() && isValidUpi != "404") {
            meta.paymentInfo.upi = upi
            meta.paymentInfo.businessName = meta.name

            // UPI and bank account are kept exclusive: saving a UPI clears the stored account
            // number and IFSC, and the bank branch clears upi.
            meta.paymentInfo.accountNumber = null
            meta.paymentInfo.ifscCode = null

            meta.paymentInfo.onlineEnabled = true

            // Blanking the gateway key and type detaches Meta from any personal gateway set
            // earlier.
            meta.extraConfiguration.paymentGatewayKey = ""
            meta.extraConfiguration.paymentGatewayType = ""
            (activity as GeneralBottomSheetCallback).callBack(
                "ONLINE_PAYMENTS", "", this, buttonCard, hashMapOf()
            )
          } else {
            showError(
                activity,
                "Please make sure you have added your email address or contact support.",
            )
          }
        }
      } else if (gatewayType == "bank_account") {
        if (!bankIfscHelper.isValid() ||
            !bankAccountNumberHelper.isValid() ||
            !bankAccountConfirmHelper.isValid()) {
          // Invalid fields
          return
        }

        val value = bankAccountNumberHelper.value()
        val confirmValue = bankAccountConfirmHelper.value()
        val ifsc = bankIfscHelper.value()

        // Rejects numbers shorter than 9 characters. For example, "12345678" (8 characters) gets
        // "Invalid", while "123456789" goes on to the match check.
        if (value.length < 9) {
          bankAccountNumberHelper.setError("Invalid")
          return
        }

        if (value != confirmValue) {
          bankAccountConfirmHelper.setError("Doesn't match")
          return
        }

        // If both account number and IFSC are unchanged, the remote check is skipped and online
        // payments are enabled directly.
        if (value == meta.paymentInfo.accountNumber && ifsc == meta.paymentInfo.ifscCode) {
          enableOnlinePayments(activity)
          return
        }

        paymentsViewmodel.safeLaunch(activity, buttonCard) {
          val isValidPayment =
              withContext(Dispatchers.Default) {
                RepositoryProvider.getCustomerApi().verify(
                    AppSession.getUserId(),
                    "bank_account",
                    value,
                    meta.name,
                    ifsc
                )
              }

          if (isValidPayment.isNotEmpty() && isValidPayment != "404") {
            meta.paymentInfo.upi = null
            meta.paymentInfo.businessName = meta.name

            meta.paymentInfo.accountNumber = value
            meta.paymentInfo.ifscCode = ifsc

            // Once meta is updated, the host activity is asked to open the online payments sheet,
            // with buttonCard passed along.
            meta.paymentInfo.onlineEnabled = true

            meta.extraConfiguration.paymentGatewayKey = ""
            meta.extraConfiguration.paymentGatewayType = ""
            (activity as GeneralBottomSheetCallback).callBack(
                "ONLINE_PAYMENTS", "", this, buttonCard, hashMapOf()
            )
          } else {
            showError(
                activity,
                "Please make sure you have added your email address or contact support.",
            )
          }
        }
      } else if (gatewayType == "paytm") {
        if (!gatewayMidHelper.isValid() || !gatewaySecretHelper.isValid()) return

        // Gateway errors go to the errorText inside buttonCard. bindSaveButton binds that same
        // view as errorState.
        val errorTextView = buttonCard.findViewById<TextView>(R.id.errorText)

        if (gatewayName.isEmpty()) {
          errorTextView.text = "Please select your gateway"
          show(errorTextView)
          return
        }

        paymentsViewmodel.safeLaunch(activity, buttonCard) {
          // The label must exactly equal the first dropdown item's text to choose the first
          // credential type. The second item, or any other string, maps to the second type.
          val credChoice =
              if (gatewayName == "Razorpay") "PERSONAL_RAZORPAY" else "PERSONAL_PAYTM"
          val saved =
              withContext(Dispatchers.Default) {
                // launch saving details here
                paymentsViewmodel.verifyPaymentDetails(
                    gatewayMidHelper.value(), gatewaySecretHelper.value(), credChoice)
              }

          // A failed save leaves meta unchanged and keeps the sheet open with the credentials
          // message.
          if (!saved) {
            errorTextView.text = "Please check your credentials"
            show(errorTextView)
            return@safeLaunch
          }

          meta.paymentInfo.onlineEnabled = true
          // Only the key field is stored in meta. The secret goes only to saveGatewayDetails.
          meta.extraConfiguration.paymentGatewayKey = gatewayMidHelper.value()
          meta.extraConfiguration.paymentGatewayType = credChoice

          (activity as GeneralBottomSheetCallback).callBack(
              "ONLINE_PAYMENTS", "", this, buttonCard, hashMapOf()
          )
        }
      }
    }
  }

  /**
   * Sets the flag on the repository's current meta, not on the meta field. If the repository has
   * no current meta, neither the flag nor the sheet happens.
   */
  fun enableOnlinePayments(activity: AppCompatActivity) {
    metaStore.currentMeta()?.let {
      it.paymentInfo.onlineEnabled = true
      (activity as GeneralBottomSheetCallback).callBack(
          "ONLINE_PAYMENTS", "", this, buttonCard, hashMapOf()
      )
    }
  }

  /**
   * Sets buttonCard and errorState, which submit, showError and the gateway branch rely on.
   * Because of that, it is called only after every field has been bound.
   */
  fun bindSaveButton(v: View, activity: AppCompatActivity) {
    buttonCard = v.findViewById(R.id.buttonCard)

    val saveButton = v.findViewById<Button>(R.id.primaryButton)
    errorState = buttonCard.findViewById(R.id.errorText)
    // The root view is passed to submit so the activity can be resolved from its context at click
    // time.
    saveButton.setOnClickListener { submit(v) }
  }

  fun showError(activity: AppCompatActivity, msg: String) {
    // The error view is made visible before its text is replaced, so the new message appears in
    // place of the previous one.
    show(errorState)
    errorState.text = msg
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Called in onCreate so the dialog style applies before the dialog is created.
    setStyle(STYLE_NORMAL, R.style.DialogStyle)
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    return inflater.inflate(R.layout.v2_bank_account_bottom_sheet, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // If no activity can be resolved, nothing below is bound and the lateinit fields stay unset.
    ActivityUtils.getActivity(view.context)?.let { activity ->
      paymentsViewmodel =
          activity.let { ViewModelProvider(it).get(PaymentInfoViewModel::class.java) }
      setCurvedBackground(this, view)

      // All field binding and the save button depend on a current meta. Without one, the sheet
      // shows but the save button is never wired.
      metaStore.currentMeta()?.let {
        meta = it

        bankIfscConstraintLayout = view.findViewById(R.id.bankIfscConstraintLayout)
        bankIfscHelper =
            InputFieldHelper(
                activity,
                bankIfscConstraintLayout,
                "Bank IFSC code",
                defaultValue = meta.paymentInfo.ifscCode ?: "",
            )
        bankIfscHelper.bind()
        bankAccountConstraintLayout = view.findViewById(R.id.bankAccountConstraintLayout)
        bankAccountNumberHelper =
            InputFieldHelper(
                activity,
                bankAccountConstraintLayout,
                "Bank Account Number",
                defaultValue = meta.paymentInfo.accountNumber ?: "",
            )
        bankAccountNumberHelper.bind()
        bankAccountConfirmConstraintLayout =
            view.findViewById(R.id.bankAccountConfirmConstraintLayout)
        // Prefilled with the same stored number as the account field, so an unchanged account
        // passes the match check without retyping.
        bankAccountConfirmHelper =
            InputFieldHelper(
                activity,
                bankAccountConfirmConstraintLayout,
                "Re-enter account number",
                defaultValue = meta.paymentInfo.accountNumber ?: "",
            )
        bankAccountConfirmHelper.bind()
        upiHelperConstraintLayout = view.findViewById(R.id.upiHelperConstraintLayout)
        upiHelper =
            InputFieldHelper(
                activity,
                upiHelperConstraintLayout,
                "UPI ID",
                defaultValue = meta.paymentInfo.upi ?: "",
            )
        upiHelper.bind()
        // The key and secret fields start empty, since stored gateway values are not read back
        // into the form.
        gatewayMidHelperConstraintLayout = view.findViewById(R.id.gatewayMidLayout)
        gatewayMidHelper =
            InputFieldHelper(
                activity,
                gatewayMidHelperConstraintLayout,
                "Key",
            )
        gatewayMidHelper.bind()

        gatewaySecretHelperConstraintLayout = view.findViewById(R.id.gatewayKeyLayout)
        gatewaySecretHelper =
            InputFieldHelper(
                activity,
                gatewaySecretHelperConstraintLayout,
                "Secret",
            )
        gatewaySecretHelper.bind()

        gatewayDesc = view.findViewById(R.id.gatewayDesc)
        selectGateway = view.findViewById(R.id.selectGateway)
        gatewaySelectorLayout = view.findViewById(R.id.gatewaySpinner)
        gatewaySelector = view.findViewById(R.id.gatewayAutoCompleteText)

        // Only using bg for desc
        gatewayDesc.background =
            BackgroundDrawableBuilder(
                    activity,
                    ShapeStyle(
                        ShapeType.RECTANGLE,
                        CardPadding(8, 8, 8, 8),
                        backgroundColor = R.color.uiLightGray1))
                .build()

        val items = listOf("Razorpay", "PayTM")
        val adapter = ArrayAdapter(activity, android.R.layout.simple_dropdown_item_1line, items)
        gatewaySelector.setAdapter(adapter)
        // Not focusable in touch mode, so a tap does not open the keyboard for typing into the
        // selector.
        gatewaySelector.setFocusableInTouchMode(false)

        // Stores the clicked label as the gateway name that submit reads.
        gatewaySelector.setOnItemClickListener { parent, view, position, id ->
          gatewayName = parent.getItemAtPosition(position) as String
        }

        // A tap on the surrounding layout opens the list as well.
        gatewaySelectorLayout.setOnClickListener { gatewaySelector.showDropDown() }

        // Forces the gateway branch each time the view is created. The hide and show calls below
        // match this choice.
        gatewayType = "paytm"

        // Toggle mechanism
        hide(
            bankIfscConstraintLayout,
            bankAccountConstraintLayout,
            bankAccountConfirmConstraintLayout,
            upiHelperConstraintLayout,
        )
        show(
            gatewayMidHelperConstraintLayout,
            gatewaySecretHelperConstraintLayout,
            gatewayDesc,
            selectGateway,
            gatewaySelector,
            gatewaySelectorLayout,
        )

        bindSaveButton(view, activity)

        // The close icon dismisses the sheet without saving anything.
        view.findViewById<ImageView>(R.id.buttonClose).setOnClickListener { dismiss() }
      }
    }
  }
}
