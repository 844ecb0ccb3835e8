/*
 * Builds a discount offer from a form: a fixed amount or a percentage with a cap, a minimum
 * purchase, optional start and expiry dates, a code, a usage limit, payment modes and a scope of
 * all products, chosen products or chosen catalogs. The checked result goes to viewModel.save.
 * onCreate reads the edit flag and promo id, then binds views, builds the field helpers and
 * attaches listeners, in that order, because each step uses what the one before it set up. In edit
 * mode the promo is found by id in promoListHolder's list and fills the form. Otherwise a fresh
 * Promo gets a generated code. Product or catalog picks return through selectionLiveData and stay
 * in selectedProducts or selectedCollections until savePromo copies them into promo.entities.
 */
/*
 * The activity also groups providers that are no-argument functions returning dependencies. The repository,
 * analytics, cleanup and promo repository providers are stateless objects. The store and factory
 * providers wrap a given activity and return its ViewModelStore and default
 * ViewModelProvider.Factory.
 */
package com.valritor.android.promo_code

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

import com.valritor.android.R
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.common.BackgroundDrawableBuilder
import com.valritor.android.common.CardBorder
import com.valritor.android.common.CardPadding
import com.valritor.android.common.ShapeStyle
import com.valritor.android.common.ShapeType
import com.valritor.android.common.ui.hide
import com.valritor.android.common.ui.show
import com.valritor.android.common.ui.showDialog
import com.valritor.android.common.ui.showToast
import com.valritor.android.customer.feed.components.product_feed.ProductDetail
import com.valritor.android.uiComponents.ChipGroupView
import com.valritor.android.uiComponents.ChipItem
import com.valritor.android.uiComponents.CleanupHelper
import com.valritor.android.uiComponents.InputFieldHelper

import kotlinx.android.synthetic.main.v2_promo_create.*

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.regex.Pattern

class PromoCreateActivity : AppCompatActivity() {

  /**
   * Activity-scoped model that receives the promo and the current selections, opens and loads the
   * selection screens, and performs the save.
   */
  val viewModel: PromoViewModel by viewModels()

  /**
   * Container layouts for each form field. The matching EditText is looked up inside each
   * container, because every container uses the same child id.
   */
  lateinit var amountOff: ConstraintLayout
  lateinit var percentOff: ConstraintLayout
  lateinit var maximumLimit: ConstraintLayout
  lateinit var minimumPurchaseOff: ConstraintLayout
  lateinit var validUntil: ConstraintLayout
  lateinit var startsFrom: ConstraintLayout
  lateinit var offerCode: ConstraintLayout
  lateinit var totalNoOfTime: ConstraintLayout
  lateinit var buttonCard: ConstraintLayout

  lateinit var amountOffEditText: EditText
  lateinit var percentOffEditText: EditText
  lateinit var maximumLimitEditText: EditText
  lateinit var minimumPurchaseOffEditText: EditText
  lateinit var validUntilEditText: EditText
  lateinit var startsFromEditText: EditText
  lateinit var offerCodeEditText: EditText
  lateinit var totalNoOfTimeEditText: EditText

  lateinit var amountOffHelper: InputFieldHelper
  lateinit var percentOffHelper: InputFieldHelper
  lateinit var maximumLimitHelper: InputFieldHelper
  lateinit var minimumPurchaseOffHelper: InputFieldHelper
  lateinit var validUntilHelper: InputFieldHelper
  lateinit var startsFromHelper: InputFieldHelper
  lateinit var offerCodeHelper: InputFieldHelper
  lateinit var totalNoOfTimeHelper: InputFieldHelper

  lateinit var radioGroup: RadioGroup

  /**
   * Picks the discount mode. When true, the amount field is shown and validated. When false, the
   * percent and maximum-limit fields are used instead. savePromo, hasUnsavedInput and
   * updateDiscountFields all branch on it.
   */
  var isFixedAmount: Boolean = true
  private var isEdit = false
  /**
   * Stays -1 unless the activity was opened for editing.
   */
  private var promoId = -1
  /**
   * Flipped by each tap on paymentModesArrow, which shows the payment-mode checkboxes when true
   * and hides them when false.
   */
  var advanceSettingsExpanded = false
  lateinit var promo: Promo

  lateinit var cancelButton: AppCompatButton
  lateinit var createButton: AppCompatButton

  /**
   * Holds the name of a Promo.PromoValidation constant. savePromo passes it to valueOf, so it must
   * always be one of those names.
   */
  var validOn: String = ""
  /**
   * These lists are replaced, not filled, when selection results arrive. loadProductSelection
   * therefore sends the current lists to viewModel again before every load.
   */
  var selectedProducts: MutableList<ProductDetail> = ArrayList()
  var selectedCollections: MutableList<ProductDetail> = ArrayList()

  /**
   * Handed to viewModel.openSelection and loadSelection as the channel for the selection result.
   * The observer registered in setupListeners stores whatever list comes back.
   */
  val selectionLiveData = MutableLiveData<MutableList<ProductDetail>>()
  /**
   * Its value is the list of existing promos. It is used to find the promo being edited and to
   * reject duplicate codes. savePromo goes no further while the value is null.
   */
  val promoListHolder: PromosRepo by lazy { PromosRepo.getInstance() }
  /**
   * Source of generated offer codes for new promos and for taps on the code field's end icon.
   */
  val promoCodeViewModel: PromoListRepository by lazy { PromoListRepository() }
  /**
   * Cleaned up and released in onDestroy.
   */
  val dialogHelper: CleanupHelper by lazy { CleanupHelper() }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.v2_promo_create)

    // Edit mode is chosen only by the "isEdit" extra. The "promoId" extra is read only in that
    // case.
    isEdit = intent.getBooleanExtra("isEdit", false)

    if (isEdit) {
      promoId = intent.getIntExtra("promoId", -1)
    }

    // Order matters: bindViews fills the lateinit views, initFormFields uses them to build the
    // helpers, and setupListeners uses both.
    setupToolbar()
    bindViews()
    initFormFields()
    setupListeners()
  }

  fun setupToolbar() {
    setSupportActionBar(toolbar)
    supportActionBar?.show()
    if (isEdit) {
      supportActionBar?.setTitle(getString(R.string.edit_offer))
    } else {
      supportActionBar?.setTitle(getString(R.string.create_offer))
    }
    supportActionBar?.setSubtitle("")
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    // The navigation arrow goes through onBackPressed, so the discard-changes dialog applies to it
    // as well.
    toolbar?.setNavigationOnClickListener { onBackPressed() }
  }

  private fun bindViews() {
    amountOff = findViewById(R.id.amountOff)
    percentOff = findViewById(R.id.percentOff)
    maximumLimit = findViewById(R.id.maximumLimit)
    minimumPurchaseOff = findViewById(R.id.minimumPurchaseOff)
    // The validity and start fields bind containers whose ids end in EditText. The real text boxes
    // are their editText children, found below.
    validUntil = findViewById(R.id.codeValidUntilEditText)
    startsFrom = findViewById(R.id.codeStartsFromEditText)
    offerCode = findViewById(R.id.offerCode)
    totalNoOfTime = findViewById(R.id.totalNoOfTime)
    buttonCard = findViewById(R.id.saveButtonCard)

    // Each lookup is scoped to its container, because every field layout has a child with the same
    // editText id.
    amountOffEditText = amountOff.findViewById(R.id.editText)
    percentOffEditText = percentOff.findViewById(R.id.editText)
    maximumLimitEditText = maximumLimit.findViewById(R.id.editText)
    minimumPurchaseOffEditText = minimumPurchaseOff.findViewById(R.id.editText)
    validUntilEditText = validUntil.findViewById(R.id.editText)
    startsFromEditText = startsFrom.findViewById(R.id.editText)
    offerCodeEditText = offerCode.findViewById(R.id.editText)
    totalNoOfTimeEditText = totalNoOfTime.findViewById(R.id.editText)

    radioGroup = findViewById(R.id.radioGroup)

    cancelButton = buttonCard.findViewById(R.id.cancelButton)
    createButton = buttonCard.findViewById(R.id.primaryButton)
    // Starts as "create". Edit mode relabels it "save" just below.
    createButton.text = getString(R.string.create)

    if (isEdit) {
      createButton.text = getString(R.string.save)
    }

    // The product and catalog selection row stays hidden until a chip for specific products or
    // catalogs is chosen, or an edited promo already has entities.
    hide(productSelectionText, productSelectionImageView, addMoreProductsText, addMoreProductsImageView)
  }

  /**
   * Builds the field helpers first, then the backgrounds, then sets promo. Edit mode needs
   * promoListHolder to already hold a promo with promoId, because the lateinit promo is read right
   * after to feed viewModel and the chips.
   */
  private fun initFormFields() {
    amountOffHelper = InputFieldHelper(
      activity = this,
      root = amountOff,
      title = getString(R.string.amount_off),
      inputDrawable = R.drawable.v2_rupee_icon_24px,
      isNumberField = true
    ).apply {
      render()
    }

    percentOffHelper = InputFieldHelper(
      activity = this,
      root = percentOff,
      title = getString(R.string.percent_off),
      isNumberField = true
    ).apply {
      render()
    }

    maximumLimitHelper = InputFieldHelper(
      activity = this,
      root = maximumLimit,
      title = getString(R.string.maximum_limit),
      inputDrawable = R.drawable.v2_rupee_icon_24px,
      isNumberField = true
    ).apply {
      render()
    }

    minimumPurchaseOffHelper = InputFieldHelper(
      activity = this,
      root = minimumPurchaseOff,
      title = getString(R.string.minimum_purchase_for_offer),
      inputDrawable = R.drawable.v2_rupee_icon_24px,
      isNumberField = true
    ).apply {
      render()
    }

    // The subtitle shows the same dd-MM-yyyy format that the date pickers write and that
    // openDatePicker and savePromo parse back.
    validUntilHelper = InputFieldHelper(
      activity = this,
      root = validUntil,
      title = getString(R.string.valid_until),
      subtitle = "DD-MM-YYYY",
      endIconImage = R.drawable.v2_calendar_24px
    ).apply {
      render()
    }

    startsFromHelper = InputFieldHelper(
      activity = this,
      root = startsFrom,
      title = getString(R.string.starts_from),
      subtitle = "DD-MM-YYYY",
      endIconImage = R.drawable.v2_calendar_24px
    ).apply {
      render()
    }

    // The end icon doubles as a button: a tap over it generates a new code (see the touch listener
    // in setupListeners).
    offerCodeHelper = InputFieldHelper(
      activity = this,
      root = offerCode,
      title = getString(R.string.offer_code),
      endIconImage = R.drawable.v2_randomize
    ).apply {
      render()
    }

    // No title is passed. This field is shown only when the fixed-number radio option is checked.
    totalNoOfTimeHelper = InputFieldHelper(
      activity = this,
      root = totalNoOfTime,
      isNumberField = true
    ).apply {
      render()
    }

    // The rounded, bordered, white-filled background for the advanced-settings toggle.
    showAdvanceSettingsLayout.background = BackgroundDrawableBuilder(
      this,
      ShapeStyle(
        shapeType = ShapeType.RECTANGLE,
        cardPadding = CardPadding(start = 4, top = 4, end = 4, bottom = 4),
        cardBorder = CardBorder(
          width = 1,
          strokeColor = R.color.textPlaceholder,
          cornerRadiusDP = 10f,
          cornerRadiusDP2 = 10f
        ),
        backgroundColor = R.color.white
      )
    ).build()
    // The same shape without a fill colour. One drawable instance is shared by both date rows.
    val drawable = BackgroundDrawableBuilder(
      this,
      ShapeStyle(
        shapeType = ShapeType.RECTANGLE,
        cardPadding = CardPadding(start = 4, top = 4, end = 4, bottom = 4),
        cardBorder = CardBorder(
          width = 1,
          strokeColor = R.color.textPlaceholder,
          cornerRadiusDP = 10f,
          cornerRadiusDP2 = 10f
        )
      )
    ).build()
    expiryDateLayout.background = drawable
    startDateLayout.background = drawable

    // A new promo gets a generated code right away, so the code field is never empty at first.
    if (isEdit) {
      populateEditFields()
    } else {
      this.promo = Promo()
      applyOfferCodeResult()
    }
    // The viewModel receives the promo and both selection lists before any chip or listener can
    // ask it to open a selection.
    viewModel.setPromo(promo)
    viewModel.setCollections(selectedCollections)
    viewModel.setProducts(selectedProducts)

    // Seeds validOn from the promo, so a new Promo's default scope decides the first checked chip.
    validOn = promo.validOn.name

    // 0 = all products, 1 = specific products, 2 = specific catalogs
    var selectedValidOn = -1
    // Each chip is pre-checked when its key equals validOn. On tap, the callback records the key
    // and shows or hides the selection row to match.
    ChipGroupView(
      this,
      validOnSelection,
      ChipItem(getString(R.string.all_products), key = Promo.PromoValidation.ALL.name, clicked = validOn == Promo.PromoValidation.ALL.name),
      ChipItem(getString(R.string.specific_products), key = Promo.PromoValidation.PRODUCTS.name, clicked = validOn == Promo.PromoValidation.PRODUCTS.name),
      ChipItem(getString(R.string.specific_catalogs), key = Promo.PromoValidation.COLLECTIONS.name, clicked = validOn == Promo.PromoValidation.COLLECTIONS.name),
      R.color.uiBrand,
      R.color.uiBrandLight5,
      64
    ) validOnSelected@{
      validOn = it.key
      when (it.key) {
        Promo.PromoValidation.ALL.name -> {
          hide(productSelectionText, productSelectionImageView, addMoreProductsText, addMoreProductsImageView)
          selectedValidOn = 0
        }
        Promo.PromoValidation.PRODUCTS.name -> {
          // A repeated tap on the already active products chip returns early, so the selection
          // load is not started again.
          if (selectedValidOn == 1) return@validOnSelected
          selectedValidOn = 1
          show(productSelectionText, productSelectionImageView, addMoreProductsText, addMoreProductsImageView)
          // With a list already chosen, only the count is shown, for example three products give
          // "3 products selected". With none, a selection load starts and the row stays hidden
          // until the observer receives a non-empty result.
          if (selectedProducts.isNotEmpty()) {
            show(productSelectionLayout)
            productSelectionText.text = "${selectedProducts.size} products selected"
            addMoreProductsText.text = getString(R.string.add_more_products)
          } else {
            loadProductSelection()
            hide(productSelectionLayout)
            addMoreProductsText.text = getString(R.string.add_products)
          }
        }
        Promo.PromoValidation.COLLECTIONS.name -> {
          // Same repeat guard as for products, using value 2 for catalogs.
          if (selectedValidOn == 2) return@validOnSelected
          selectedValidOn = 2
          show(productSelectionText, productSelectionImageView, addMoreProductsText, addMoreProductsImageView)
          if (selectedCollections.isNotEmpty()) {
            show(productSelectionLayout)
            productSelectionText.text = "${selectedCollections.size} catalogs selected"
            addMoreProductsText.text = getString(R.string.add_more_catalogs)
          } else {
            loadProductSelection()
            hide(productSelectionLayout)
            addMoreProductsText.text = getString(R.string.add_catalogs)
          }
        }
      }
    }.render()

    // Starts on fixed amount for a new promo. In edit mode the chip matching promo.type is
    // checked. Each tap sets isFixedAmount and swaps the visible discount fields.
    ChipGroupView(
      this,
      percentageAmountSelection,
      null,
      ChipItem(getString(R.string.fixed_amount), key = "FIXED_AMOUNT", clicked = if (isEdit) promo.type == Promo.PromoType.FIXED.toString() else true),
      ChipItem(getString(R.string.percentage), key = "PERCENTAGE", clicked = if (isEdit) promo.type == Promo.PromoType.PERCENTAGE.toString() else false),
      R.color.uiBrand,
      R.color.uiBrandLight5
    ) {
      when (it.key) {
        "FIXED_AMOUNT" -> {
          isFixedAmount = true
          updateDiscountFields()
        }
        "PERCENTAGE" -> {
          isFixedAmount = false
          updateDiscountFields()
        }
      }
    }.render()
  }

  /**
   * Copies the promo with id promoId into every field. It does nothing when the list is null or no
   * id matches. Both the amount and percent fields get promo.value, because only the field for the
   * current mode is shown and saved.
   */
  private fun populateEditFields() {
    promoListHolder.value?.let {
      val promo = it.firstOrNull { p ->
        p.id == promoId
      }

      if (promo != null) {
        this.promo = promo
        amountOffHelper.setText("${this.promo.value}")
        amountOffHelper.render()
        percentOffHelper.setText("${this.promo.value}")
        percentOffHelper.render()
        maximumLimitHelper.setText("${this.promo.maxValue}")
        maximumLimitHelper.render()
        minimumPurchaseOffHelper.setText("${this.promo.base}")
        minimumPurchaseOffHelper.render()

        // expiryDate is formatted as a Date, while startDate is stored as epoch milliseconds and
        // is wrapped in a Date first.
        val simpleDateFormat = SimpleDateFormat("dd-MM-yyyy")
        if (this.promo.expiryDate != null) {
          validUntilHelper.setText(simpleDateFormat.format(this.promo.expiryDate))
          validUntilHelper.render()
        }
        if (this.promo.startDate != null) {
          startsFromHelper.setText(simpleDateFormat.format(Date(this.promo.startDate!!)))
          startsFromHelper.render()
        }
        offerCodeHelper.setText(this.promo.code)
        offerCodeHelper.render()

        oneTimeUseCheckbox.isChecked = this.promo.applyOnce
        codeSecretCheckbox.isChecked = this.promo.secretCode
        codCheckbox.isChecked = this.promo.paymentModes.cod
        onlineCheckbox.isChecked = this.promo.paymentModes.online
        manualCheckbox.isChecked = this.promo.paymentModes.manual

        // Edit mode opens the advanced card and payment checkboxes directly, with the arrow
        // pointing down.
        show(advanceSettingsCard, expiryDateLayout, startDateLayout, codCheckbox, onlineCheckbox, manualCheckbox)
        paymentModesArrow.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.v2_chevron_down__24dp))
        advanceSettingsExpanded = true

        // When a date exists, the filled date row replaces the empty one, the same swap the
        // date-row click listeners make.
        if (this.promo.expiryDate != null) {
          hide(expiryDateLayout)
          show(codeValidUntilLayout)
        }

        if (this.promo.startDate != null) {
          hide(startDateLayout)
          show(codeStartsFromLayout)
        }

        // The entities list is used as is for whichever scope validOn names. The row shows its
        // size, for example five catalogs give "5 catalogs selected".
        if (this.promo.entities.isNotEmpty()) {
          show(productSelectionText, productSelectionImageView, addMoreProductsText, addMoreProductsImageView)
          validOn = this.promo.validOn.name
          if (validOn == Promo.PromoValidation.PRODUCTS.name) {
            selectedProducts.clear()
            selectedCollections.clear()
            selectedProducts = this.promo.entities
            productSelectionText.text = "${this.promo.entities.size} ${getString(R.string.products_selected)}"
          } else if (validOn == Promo.PromoValidation.COLLECTIONS.name) {
            selectedProducts.clear()
            selectedCollections.clear()
            selectedCollections = this.promo.entities
            productSelectionText.text = "${this.promo.entities.size} ${getString(R.string.catalogs_selected)}"
          }
        } else {
          hide(productSelectionText, productSelectionImageView, addMoreProductsText, addMoreProductsImageView)
        }

        // Only the percentage type needs a change here, because the form starts in fixed-amount
        // mode.
        if (this.promo.type == Promo.PromoType.PERCENTAGE.toString()) {
          isFixedAmount = false
          updateDiscountFields()
        }

        // Any limit above zero counts as a fixed limit: the number is filled in, the fixed-number
        // radio is checked and the field is shown. The value -1 that savePromo writes for "no
        // limit" leaves the default state.
        if (this.promo.promoUsageLimit > 0) {
          totalNoOfTimeHelper.setText("${this.promo.promoUsageLimit}")
          totalNoOfTimeHelper.render()
          val radioButton = radioGroup.findViewById<RadioButton>(R.id.fixedNumber)
          radioButton.isChecked = true
          show(totalNoOfTime)
        }
      }
    }
  }

  /**
   * Fixed mode shows only the amount field. Percentage mode shows the percent and maximum-limit
   * fields instead.
   */
  private fun updateDiscountFields() {
    if (isFixedAmount) {
      show(amountOff)
      hide(percentOff, maximumLimit)
    } else {
      show(percentOff, maximumLimit)
      hide(amountOff)
    }
  }

  private fun setupListeners() {
    // Starts a fresh selection load for the current scope, with the current lists sent to
    // viewModel first.
    addMoreProductsLayout.setOnClickListener {
      loadProductSelection()
    }

    // Opens the existing selection for the active scope: true for products, false for catalogs.
    // The result comes back on selectionLiveData.
    productSelectionLayout.setOnClickListener {
      if (validOn == Promo.PromoValidation.PRODUCTS.name) {
        viewModel.openSelection(this, true, selectedProducts, selectionLiveData)
      } else if (validOn == Promo.PromoValidation.COLLECTIONS.name) {
        viewModel.openSelection(this, false, selectedCollections, selectionLiveData)
      }
    }

    // An empty result is ignored, so an earlier selection is never wiped. A non-empty one replaces
    // the list for the active scope and updates the count text.
    selectionLiveData.observe(this, Observer<MutableList<ProductDetail>> {
      if (it.isEmpty()) return@Observer
      addMoreProductsText.text = if (validOn == Promo.PromoValidation.COLLECTIONS.name) getString(R.string.add_more_catalogs) else getString(R.string.add_more_products)
      show(productSelectionLayout)
      if (validOn == Promo.PromoValidation.PRODUCTS.name) {
        selectedProducts.clear()
        selectedCollections.clear()
        selectedProducts = it
        productSelectionText.text = "${it.size} ${getString(R.string.products_selected)}"
      } else if (validOn == Promo.PromoValidation.COLLECTIONS.name) {
        selectedProducts.clear()
        selectedCollections.clear()
        selectedCollections = it
        productSelectionText.text = "${it.size} ${getString(R.string.catalogs_selected)}"
      }
    })

    // The toggle row hides itself once tapped. Nothing in this class brings it back.
    showAdvanceSettingsLayout.setOnClickListener {
      hide(showAdvanceSettingsLayout)
      show(advanceSettingsCard)
    }

    // Swaps to the filled expiry row and opens the picker straight away.
    expiryDateLayout.setOnClickListener {
      hide(expiryDateLayout)
      show(codeValidUntilLayout)
      openDatePicker("expiryDate")
    }

    // Clearing restores the empty expiry row and empties the value, so savePromo stores a null
    // expiry.
    codeValidUntilClear.setOnClickListener {
      show(expiryDateLayout)
      hide(codeValidUntilLayout)
      validUntilHelper.setValue("")
    }

    // Swaps to the filled start row and opens the start-date picker.
    startDateLayout.setOnClickListener {
      hide(startDateLayout)
      show(codeStartsFromLayout)
      openDatePicker("startDate")
    }

    // Restores the empty start row and empties the value, so savePromo stores a null start date.
    codeStartsFromClear.setOnClickListener {
      show(startDateLayout)
      hide(codeStartsFromLayout)
      startsFromHelper.setValue("")
    }

    // Each tap flips advanceSettingsExpanded: true shows the three payment checkboxes with a down
    // arrow, false hides them with a right arrow.
    paymentModesArrow.setOnClickListener {
      advanceSettingsExpanded = advanceSettingsExpanded.not()

      if (advanceSettingsExpanded) {
        show(codCheckbox, onlineCheckbox, manualCheckbox)
        paymentModesArrow.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.v2_chevron_down__24dp))
      } else {
        hide(codCheckbox, onlineCheckbox, manualCheckbox)
        paymentModesArrow.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.v2_icon_right_black_24dp))
      }
    }

    cancelButton.setOnClickListener {
      onBackPressed()
    }

    createButton.setOnClickListener {
      savePromo()
    }

    // The listener returns true, so it consumes the touch and the field never takes typed input.
    // It opens the picker only on ACTION_UP, so one tap opens one dialog.
    validUntilEditText.setOnTouchListener { _, event ->
      if (event.action == MotionEvent.ACTION_UP) openDatePicker("expiryDate")
      true
    }

    // Same rule for the start-date field.
    startsFromEditText.setOnTouchListener { _, event ->
      if (event.action == MotionEvent.ACTION_UP) openDatePicker("startDate")
      true
    }

    // The event's x, in the field's own coordinates, is compared with the field's width minus the
    // width of its end drawable, compoundDrawables[2], which must be set. For example, with a
    // width of 1000 and a 72-pixel icon, a tap at 928 or beyond regenerates the code.
    offerCodeEditText.setOnTouchListener { _, event ->
      if (event.action == MotionEvent.ACTION_UP) {
        // A tap on the right-hand drawable generates a new offer code
        if (event.x >= (offerCodeEditText.width - offerCodeEditText.compoundDrawables[2].bounds.width())) {
          applyOfferCodeResult()
        } else {
          // Because the touch is consumed, focus, the caret at the end of the text and the soft
          // keyboard are all set by hand here.
          offerCodeEditText.requestFocus()
          offerCodeEditText.setSelection(offerCodeEditText.text.length)
          val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
          imm.showSoftInput(offerCodeEditText, InputMethodManager.SHOW_IMPLICIT)
        }
      }
      true
    }

    // The usage-limit field is visible only while fixed number is checked. savePromo uses that
    // visibility to decide whether a limit applies.
    radioGroup.setOnCheckedChangeListener { _, checkedId ->
      when (checkedId) {
        R.id.noLimit -> hide(totalNoOfTime)
        R.id.fixedNumber -> show(totalNoOfTime)
      }
    }
  }

  /**
   * Any dateFor other than "startDate" opens the expiry picker. Both pickers open on today unless
   * a start date is already set.
   */
  private fun openDatePicker(dateFor: String) {

    val calendar = Calendar.getInstance()

    var year = calendar.get(Calendar.YEAR)
    var month = calendar.get(Calendar.MONTH)
    var day = calendar.get(Calendar.DAY_OF_MONTH)
    var startDate = Date()
    var endDate = Date()
    if (dateFor == "startDate") {
      // The saved dd-MM-yyyy text is split for the picker's first date. Calendar months start at
      // 0, so a month part of 03 becomes index 2.
      if (startsFromHelper.value().isNotEmpty()) {
        val expiryDateFormat = SimpleDateFormat("dd-MM-yyyy")
        startDate = expiryDateFormat.parse(startsFromHelper.value())
        day = startsFromHelper.value().split("-")[0].toInt()
        month = startsFromHelper.value().split("-")[1].toInt() - 1
        year = startsFromHelper.value().split("-")[2].toInt()
      }
      // The expiry is parsed once, before the dialog opens, and is kept for the comparison after
      // the user picks a start date.
      if (validUntilHelper.value().isNotBlank()) {
        val expiryDateFormat = SimpleDateFormat("dd-MM-yyyy")
        endDate = expiryDateFormat.parse(validUntilHelper.value())
      }
      val datePicker = DatePickerDialog(
        this,
        DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
          val d = if (dayOfMonth < 10) "0$dayOfMonth" else dayOfMonth.toString()
          val m = if (month + 1 < 10) "0${month + 1}" else "${month + 1}"
          val date = "$d-$m-$year"
          startsFromHelper.setValue(date)

          // If the already chosen expiry now falls before the new start date, the expiry value is
          // emptied.
          if (validUntilHelper.value().isNotBlank() && startsFromHelper.value().isNotBlank()) {
            val expiryDateFormat = SimpleDateFormat("dd-MM-yyyy")
            startDate = expiryDateFormat.parse(startsFromHelper.value())
            if (endDate.before(startDate)) {
              hide(expiryDateLayout)
              show(codeValidUntilLayout)
              validUntilHelper.setValue("")
            }
          }
        },
        year,
        month,
        day
      )

      // One second before now, so today can still be picked but earlier days cannot.
      datePicker.datePicker.minDate = System.currentTimeMillis() - 1000
      datePicker.show()
    } else {
      // The expiry picker opens on the start date when one is set.
      if (startsFromHelper.value().isNotEmpty()) {
        val expiryDateFormat = SimpleDateFormat("dd-MM-yyyy")
        startDate = expiryDateFormat.parse(startsFromHelper.value())
        day = startsFromHelper.value().split("-")[0].toInt()
        month = startsFromHelper.value().split("-")[1].toInt() - 1
        year = startsFromHelper.value().split("-")[2].toInt()
      }
      val datePicker = DatePickerDialog(
        this,
        DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
          val d = if (dayOfMonth < 10) "0$dayOfMonth" else dayOfMonth.toString()
          val m = if (month + 1 < 10) "0${month + 1}" else "${month + 1}"
          val date = "$d-$m-$year"
          validUntilHelper.setValue(date)
        },
        year,
        month,
        day
      )
      // The earliest allowed expiry is the start date, or the current moment when no start date is
      // set, because startDate defaults to new Date().
      datePicker.datePicker.minDate = startDate.time
      datePicker.show()
    }
  }

  /**
   * Sends the current lists to viewModel, then loads: true asks for products, any other scope for
   * catalogs. The result comes back on selectionLiveData.
   */
  private fun loadProductSelection() {
    viewModel.setCollections(selectedCollections)
    viewModel.setProducts(selectedProducts)
    viewModel.loadSelection(
      this@PromoCreateActivity,
      validOn == Promo.PromoValidation.PRODUCTS.name,
      selectionLiveData
    )
  }

  /**
   * Writes the code only on success. A failed generation leaves the field unchanged.
   */
  private fun applyOfferCodeResult() {
    val result = promoCodeViewModel.generateCode()
    if (result.isSuccess) {
      offerCodeHelper.setValue(result.data!!)
    }
  }

  /**
   * Checks run in order and stop at the first failure, each showing its own error. The start date
   * is written to promo before the expiry checks, so a later failure leaves that one change on
   * promo.
   */
  private fun savePromo() {

    // Validates only the helpers for the current mode, so hidden fields cannot block a save.
    var isValid = if (isFixedAmount) {
      amountOffHelper.isValid() && minimumPurchaseOffHelper.isValid() && offerCodeHelper.isValid()
    } else {
      percentOffHelper.isValid() && maximumLimitHelper.isValid() && minimumPurchaseOffHelper.isValid() && offerCodeHelper.isValid()
    }

    if (!isValid) return

    val off = amountOffHelper.value()
    val base = minimumPurchaseOffHelper.value()
    val validUntilText = validUntilHelper.value()
    val startsFromText = startsFromHelper.value()
    val offerCodeText = offerCodeHelper.value()
    val percentOff = percentOffHelper.value()
    val maxLimit = maximumLimitHelper.value()

    // Codes need at least six characters, all uppercase letters, digits or hyphens. For example,
    // "SAVE-10" passes, while "save10" and "SAVE1" fail.
    isValid = offerCodeText.length >= 6

    val patternYouWant: Pattern = Pattern.compile("[A-Z0-9-]+")

    if (!(isValid && patternYouWant.matcher(offerCodeText).matches())) {
      offerCodeHelper.showError(getString(R.string.promo_code_length_character_error))
      return
    }

    // The promo being saved is excluded, so an edited promo keeps its own code without a duplicate
    // error.
    val listOfExistingOfferCodes = promoListHolder.value?.filter {
      it.id != promo.id
    }?.map {
      it.code
    } ?: return

    if (listOfExistingOfferCodes.contains(offerCodeText)) {
      offerCodeHelper.showError(getString(R.string.promo_code_with_same_name_error))
      return
    }

    // Percentages of 100 or more are rejected. For example, 99.5 passes and 100 fails.
    if (!isFixedAmount && percentOff.toDouble() >= 100) {
      percentOffHelper.showError(getString(R.string.please_eneter_a_valid_percentage))
      return
    }

    if (startsFromHelper.value().isNotEmpty()) {
      val simpleDateFormat = SimpleDateFormat("dd-MM-yyyy")
      val startDate: Date = simpleDateFormat.parse(startsFromText)
      promo.startDate = startDate.time
    } else {
      promo.startDate = null
    }

    if (validUntilHelper.value().isNotEmpty()) {
      val simpleDateFormat = SimpleDateFormat("dd-MM-yyyy")
      val date = simpleDateFormat.parse(validUntilText)
      // Parsed dates fall at the start of their day, so any expiry day before the current moment
      // fails this check.
      if (date.before(Date())) {
        validUntilHelper.showError(getString(R.string.please_select_a_future_date))
        return
      }

      // A start date after the expiry is rejected. The same day for both is allowed.
      if (promo.startDate != null && Date(promo.startDate!!).after(date)) {
        validUntilHelper.showError(getString(R.string.please_select_a_vaild_future_date))
        return
      }

      promo.expiryDate = date
      promo.expiryDateNumber = promo.expiryDate!!.time
    } else {
      promo.expiryDate = null
      promo.expiryDateNumber = null
    }

    // The usage-limit helper's result counts only while its field is visible. Under no limit, the
    // field is ignored.
    if (!totalNoOfTimeHelper.isValid()) {
      if (totalNoOfTime.visibility == View.VISIBLE) {
        totalNoOfTimeHelper.showError("Enter a valid number")
        return
      }
    }

    if (totalNoOfTime.visibility == View.VISIBLE) {
      promo.promoUsageLimit = totalNoOfTimeEditText.text.toString().toInt()
    } else {
      // -1 stores "no limit". populateEditFields treats only values above zero as a limit.
      promo.promoUsageLimit = -1
    }
    promo.code = offerCodeText
    if (isFixedAmount) promo.value = off.toDouble() else promo.value = percentOff.toDouble()
    promo.base = base.toDouble()
    // The cap is written only for percentage offers. In fixed mode, promo keeps whatever maxValue
    // it already had.
    if (!isFixedAmount) {
      promo.maxValue = maxLimit.toDouble()
    }
    promo.type = if (isFixedAmount) Promo.PromoType.FIXED.toString() else Promo.PromoType.PERCENTAGE.toString()
    promo.validOn = Promo.PromoValidation.valueOf(validOn)
    // A specific scope needs at least one chosen item, otherwise a toast is shown and nothing is
    // saved. The all-products scope stores an empty entities list.
    if (validOn == Promo.PromoValidation.PRODUCTS.name) {
      if (selectedProducts.isEmpty()) {
        showToast(this, getString(R.string.select_some_products))
        return
      }

      promo.entities = selectedProducts
    } else if (validOn == Promo.PromoValidation.COLLECTIONS.name) {
      if (selectedCollections.isEmpty()) {
        showToast(this, getString(R.string.select_some_catalogs))
        return
      }
      promo.entities = selectedCollections
    } else {
      promo.entities = ArrayList()
    }

    promo.applyOnce = oneTimeUseCheckbox.isChecked
    promo.secretCode = codeSecretCheckbox.isChecked
    promo.paymentModes.cod = codCheckbox.isChecked
    promo.paymentModes.online = onlineCheckbox.isChecked
    promo.paymentModes.manual = manualCheckbox.isChecked

    // The last argument is true for a new promo and false when editing.
    viewModel.save(this, buttonCard, promo, !isEdit)
  }

  /**
   * With unsaved changes, a confirm dialog appears and only its discard action calls finish.
   * Otherwise the screen closes at once.
   */
  override fun onBackPressed() {
    if (hasUnsavedInput()) {
      showDialog(
        this,
        getString(R.string.discard_changes_lengthy),
        getString(R.string.discard_changes),
        getString(R.string.keep_editing)
      ) {
        finish()
      }
    } else {
      finish()
    }
  }

  /**
   * New promos always report false. In edit mode, only the fields of the current discount mode,
   * the expiry and the code are compared. Start date, usage limit, checkboxes and selections are
   * not checked.
   */
  private fun hasUnsavedInput() =
    if (isEdit) {
      if (isFixedAmount) {
        if (amountOffHelper.hasChanges()) true
        else if (minimumPurchaseOffHelper.hasChanges()) true
        else if (validUntilHelper.hasChanges()) true
        else offerCodeHelper.hasChanges()
      } else {
        if (percentOffHelper.hasChanges()) true
        else if (maximumLimitHelper.hasChanges()) true
        else if (minimumPurchaseOffHelper.hasChanges()) true
        else if (validUntilHelper.hasChanges()) true
        else offerCodeHelper.hasChanges()
      }
    } else {
      false
    }

  /**
   * Releases the helper's dialogs after the base teardown.
   */
  override fun onDestroy() {
    super.onDestroy()
    dialogHelper.cleanUp(true)
    dialogHelper.release()
  }


    object PromoCreateModelProvider : () -> PromoListRepository {
        /**
         * Builds a new PromoListRepository on every call, while the other object providers return
         * whatever get() gives.
         */
        override fun invoke(): PromoListRepository = PromoListRepository()
    }

    object PromoCreateAnalyticsProvider : () -> AnalyticsTracker {
        override fun invoke(): AnalyticsTracker = AnalyticsTracker.get()
    }

    object PromoCreateUiProvider : () -> CleanupHelper {
        override fun invoke(): CleanupHelper = CleanupHelper.get()
    }

    object PromoCreateRepositoryProvider : () -> PromoRepository2 {
        override fun invoke() = PromoRepository2.get()
    }

    class PromoCreateStoreProvider(private val activity: ComponentActivity) :
        () -> ViewModelStore {
        /**
         * Reads the store each time it is invoked, so the wrapped activity must still be alive.
         */
        override fun invoke(): ViewModelStore = activity.viewModelStore
    }

    class PromoCreateFactoryProvider(private val activity: ComponentActivity) :
        () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
    }
}
