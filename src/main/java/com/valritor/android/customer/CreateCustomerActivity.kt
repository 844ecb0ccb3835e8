/*
 * Collects a customer's details from a form and saves them. It either updates an existing record
 * or first registers a new customer remotely. The activity holds lazily resolved input helpers,
 * switches and services, plus a CustomerV2 record that the save button's listener fills in.
 * SaveButtonClickListener runs the whole flow in one coroutine: it validates the visible sections,
 * copies field and switch values onto the record, calls the repository on the IO dispatcher, then
 * finishes, optionally returning a result. The nested provider objects supply singletons to the
 * lazy fields, and the two WhatsApp listeners stop a pair of checkboxes from both being checked.
 */
package com.valritor.android.customer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.Switch
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.valritor.android.DeliveryAddressStore
import com.valritor.android.R
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.viewmodel.MetaViewModel
import com.valritor.android.common.CommonService
import com.valritor.android.common.firebase.AuthHelper
import com.valritor.android.common.api.AuthServiceProvider
import com.valritor.android.common.ViewUtilities
import com.valritor.android.enquiries.MetaRepository
import com.valritor.android.enquiries.user.UserInfoViewModel
import com.valritor.android.merchant.analytics.provider.OrderListState
import com.valritor.android.merchant.customer_addition.CustomerV2
import com.valritor.android.models.Order
import com.valritor.android.settings.checkout.AbandonedCartRepository
import com.valritor.android.store.safeLaunch
import com.valritor.android.uiComponents.InputFieldHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * The state here is read directly by SaveButtonClickListener, so customer must be assigned and the
 * flags set before the first click.
 */
class CreateCustomerActivity : AppCompatActivity() {

    /**
     * Each service field invokes a provider object once, on first access, and then reuses that
     * singleton for the activity's lifetime.
     */
    private val analytics: AnalyticsTracker by lazy { AnalyticsProvider() }
    private val merchantRepository: UserInfoViewModel by lazy {
        MerchantProvider()
    }
    private val appSessionRepository by lazy {
        AppSessionProvider()
    }
    private val checkoutSettingsRepo by lazy {
        CheckoutSettingsProvider()
    }
    private val storeService by lazy {
        StoreServiceProvider()
    }
    private val commonService by lazy {
        CommonServiceProvider()
    }
    private val merchantService by lazy {
        MerchantServiceProvider()
    }

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, and onClick
     * reads it on every path that gets past validation.
     */
    private lateinit var customer: CustomerV2

    /**
     * These flags start false. While a flag is false, onClick leaves the matching customer field
     * untouched whatever its switch shows. isFromManualOrder decides whether a result Intent is
     * returned.
     */
    private var isWholeSaleEnabled = false
    private var isPrivateStoreEnabled = false
    private var isFromManualOrder = false

    /**
     * Each helper resolves its view with findViewById on first use, so the content layout must
     * already be set by then. Each empty-check message matches the text onClick shows on failure.
     */
    private val nickNameInputHelper by lazy {
        InputFieldHelper.Builder().withEditText(findViewById<EditText>(R.id.nickNameInput))
            .withEmptyCheck(getString(R.string.enter_customer_name)).build()
    }
    private val alternatePhoneNumberInputHelper by lazy {
        InputFieldHelper.Builder().withEditText(findViewById<EditText>(R.id.alternatePhoneNumberinput))
            .withEmptyCheck(getString(R.string.enter_10_digit_phone_number)).build()
    }
    private val nameStaffInputHelper by lazy {
        val nameStaffInput = findViewById<EditText>(R.id.meta_no_nameStaff_input__createCustomer)
        InputFieldHelper.Builder().withEditText(nameStaffInput)
            .withEmptyCheck(getString(R.string.enter_customer_name)).build()
    }

    private val phoneStaffInputHelper by lazy {
        val phoneNumberStaffInput =
            findViewById<EditText>(R.id.meta_no_phoneNumberStaff_input__createCustomer)
        // Unlike the other helpers, this one uses the phone-number builder and has no empty check;
        // onClick adds its own test that the length is exactly 10.
        InputFieldHelper.Builder().withPhoneNumberEditText(phoneNumberStaffInput).build()
    }
    private val staffNameLayout by lazy {
        findViewById<View>(R.id.meta_no_name_layout_createCustomer)
    }

    private val customerCityInputHelper by lazy {
        InputFieldHelper.Builder().withEditText(findViewById<EditText>(R.id.customerCityInput))
            .withEmptyCheck(getString(R.string.enter_city_town)).build()
    }
    private val wholeSalePricingSwitch by lazy { findViewById<Switch>(R.id.show_b2b_pricing_switch) }
    private val privateCatalogSwitch by lazy { findViewById<Switch>(R.id.private_store_switch) }

    private val customerAddressInputHelper by lazy {
        InputFieldHelper.Builder().withEditText(findViewById<EditText>(R.id.customerAddressInput))
            .withEmptyCheck(getString(R.string.enter_customers_address)).build()
    }
    private val customerStateInputHelper by lazy {
        InputFieldHelper.Builder().withEditText(findViewById<EditText>(R.id.customerStateInput))
            .withEmptyCheck(getString(R.string.enter_state)).build()
    }
    private val customerPinInputHelper by lazy {
        InputFieldHelper.Builder().withEditText(findViewById<EditText>(R.id.customerPinInput))
            .withEmptyCheck(getString(R.string.enter_pincode)).build()
    }
    /**
     * This helper has no empty check. When the email section is visible, onClick applies its own
     * '@' and '.' tests.
     */
    private val emailIdInputHelper by lazy {
        InputFieldHelper.Builder().withEditText(findViewById<EditText>(R.id.emailIdinput))
            .build()
    }
    private val customerUseCase by lazy { CustomerRepositoryProvider() }
    /**
     * Read from the launching Intent. Only the exact value "EDIT" selects the update path; any
     * other value, or a missing extra (null), takes the create path.
     */
    private val mode by lazy { intent.getStringExtra("MODE") }
    private val metaViewModel: MetaViewModel by lazy {
        // Takes the metaViewModel property of the CommonService singleton, which is passed to
        // safeLaunch on every click.
        CommonServiceProvider().metaViewModel
    }

    private val addAddressCard by lazy {
        findViewById<ConstraintLayout>(R.id.add_address_card)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_customer)
        isFromManualOrder = intent.getBooleanExtra("isFromManualOrder", false)
        // The store's wholesale prices and private catalogs decide which switches the form offers.
        val meta = storeService.getMeta()
        isWholeSaleEnabled = meta?.isWholeSaleEnabled == true
        isPrivateStoreEnabled = meta?.isPrivateStoreEnabled == true
        wholeSalePricingSwitch.isVisible = isWholeSaleEnabled
        privateCatalogSwitch.isVisible = isPrivateStoreEnabled
        val whatsappCheckbox = findViewById<CheckBox>(R.id.whatsAppCheckbox)
        val whatsappCheckboxAlt = findViewById<CheckBox>(R.id.whatsAppCheckbox_alt_number)
        whatsappCheckbox.setOnCheckedChangeListener(WhatsappCheckedListener(whatsappCheckboxAlt))
        whatsappCheckboxAlt.setOnCheckedChangeListener(WhatsappAltCheckedListener(whatsappCheckbox))
        val saveButtonLayout = findViewById<ConstraintLayout>(R.id.saveCustomerButton)
        val saveButton = saveButtonLayout.findViewById<Button>(R.id.primaryButton)
        saveButton.text = "Save customer"
        saveButton.setOnClickListener(SaveButtonClickListener(
            this, saveButtonLayout, whatsappCheckbox, findViewById(R.id.alternatePhoneNumberLayout),
            findViewById(R.id.emailIdLayout), findViewById(R.id.meta_no_nameStaff_input__createCustomer),
            findViewById(R.id.meta_no_phoneNumberStaff_input__createCustomer)
        ))
        customer = CustomerV2()
        // A customer opened by its id (its row, its wholesale pricing) is shown as stored.
        intent.getStringExtra("id")?.takeIf { it.isNotEmpty() }?.let { id ->
            CustomerRepo.getInstance().getCustomerLiveData(id).observe(this) { stored -> stored?.let { show(it) } }
        }
    }

    private fun show(stored: CustomerV2) {
        customer = stored
        nameStaffInputHelper.editText.setText(stored.name)
        phoneStaffInputHelper.editText.setText(stored.phone)
        nickNameInputHelper.editText.setText(stored.nickName)
        alternatePhoneNumberInputHelper.editText.setText(stored.alternatePhoneNumber)
        emailIdInputHelper.editText.setText(stored.emailId)
        wholeSalePricingSwitch.isChecked = stored.showB2BPricing
        privateCatalogSwitch.isChecked = stored.allowAccess
        stored.addresses.firstOrNull()?.let { address ->
            customerAddressInputHelper.editText.setText(address.address)
            customerPinInputHelper.editText.setText(address.pinCode)
            customerCityInputHelper.editText.setText(address.city)
            customerStateInputHelper.editText.setText(address.state)
        }
    }

    /**
     * Holds the activity and the views it reads, so the flow can change activity.customer
     * directly. These views must belong to the same layout that the activity's lazy views use.
     */
    class SaveButtonClickListener(
        private val activity: CreateCustomerActivity,
        private val saveButtonLayout: ConstraintLayout,
        private val whatsappCheckbox: CheckBox,
        private val  alternatePhoneNumberLayout: ConstraintLayout,
        private val emailIdLayout: ConstraintLayout,
        private val nameStaffInput: EditText,
        private val phoneNumberStaffInput: EditText

    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            // Everything inside runs in the coroutine started by safeLaunch, which is why delay
            // and withContext can be called. Each return@safeLaunch ends the click with the screen
            // still open, so the user can correct the field.
            safeLaunch(
                activity.metaViewModel,
                activity,
                saveButtonLayout,
                ""
            ) {
                val nameStaffFilled = activity.staffNameLayout.isVisible

                // The staff name and phone are checked only when both their layouts are visible.
                // For example, a filled name with phone "12345" makes isValid false, so only the
                // phone helper shows the 10-digit error.
                if (nameStaffFilled && activity.findViewById<View>(R.id.meta_no_layout_phoneNumberStaff).isVisible) {
                    val nameStaffInputHelper = activity.nameStaffInputHelper
                    val phoneNumberStaffInputHelper = activity.phoneStaffInputHelper

                    val isValid = (nameStaffInputHelper.isValid && phoneNumberStaffInputHelper.isValid && phoneNumberStaffInputHelper.editText.text.length == 10)
                    if (!isValid) {
                        if (!nameStaffInputHelper.isValid) {
                            nameStaffInputHelper.showError(activity.getString(R.string.enter_customer_name))
                        }
                        if (!phoneNumberStaffInputHelper.isValid || phoneNumberStaffInputHelper.editText.text.length != 10) {
                            phoneNumberStaffInputHelper.showError(activity.getString(R.string.enter_10_digit_phone_number))
                        }
                        return@safeLaunch
                    }
                }

                if (activity.isWholeSaleEnabled) {
                    activity.customer.showB2BPricing =
                        activity.wholeSalePricingSwitch.isChecked
                }
                if (activity.isPrivateStoreEnabled) {
                    activity.customer.allowAccess = activity.privateCatalogSwitch.isChecked
                }

                // A checked main checkbox wins. If neither box is checked, the existing
                // useAlternateNumberForWhatsapp value is kept.
                if (whatsappCheckbox.isChecked) {
                    activity.customer.useAlternateNumberForWhatsapp = false
                } else if (activity.findViewById<CheckBox>(R.id.whatsAppCheckbox_alt_number).isChecked) {
                    activity.customer.useAlternateNumberForWhatsapp = true
                }
                // An empty nickname leaves the stored nickName as it was instead of clearing it.
                if (activity.nickNameInputHelper.editText.text.toString().isNotEmpty()) {
                    activity.customer.nickName =
                        activity.nickNameInputHelper.editText.text.toString()
                }

                // The length test runs only when the layout is visible and the helper reports
                // valid. Either way, the text is still copied onto the customer further down.
                if (alternatePhoneNumberLayout.isVisible && activity.alternatePhoneNumberInputHelper.isValid) {
                    if (activity.alternatePhoneNumberInputHelper.editText.text.length != 10) {
                        activity.alternatePhoneNumberInputHelper.showError(
                            activity.getString(
                                R.string.enter_10_digit_phone_number
                            )
                        )
                        return@safeLaunch
                    }
                }
                // The two tests run in order and show the same message, so text lacking '@' stops
                // at the first one.
                if (emailIdLayout.isVisible && activity.emailIdInputHelper.isValid) {
                    if (!activity.emailIdInputHelper.editText.text.contains("@")) {
                        activity.emailIdInputHelper.showError(activity.getString(R.string.enter_a_valid_email_ID))
                        return@safeLaunch
                    }
                    if (!activity.emailIdInputHelper.editText.text.contains(".")) {
                        activity.emailIdInputHelper.showError(activity.getString(R.string.enter_a_valid_email_ID))
                        return@safeLaunch
                    }
                }
                // inputFields and errorMessages are paired by index, so their orders must stay
                // aligned.
                val inputFields = listOf(
                    activity.customerAddressInputHelper,
                    activity.customerPinInputHelper,
                    activity.customerStateInputHelper,
                    activity.customerCityInputHelper
                )

                val errorMessages = listOf(
                    activity.getString(R.string.enter_customers_address),
                    activity.getString(R.string.enter_pincode),
                    activity.getString(R.string.enter_state),
                    activity.getString(R.string.enter_city_town)
                )
                if (activity.addAddressCard.isVisible) {
                    // addressFilled is true when at least one field is invalid. For example, an
                    // invalid pin and city give indices 1 and 3, which show enter_pincode and
                    // enter_city_town, and the save stops.
                    val addressFilled = inputFields.filter { !it.isValid }.isNotEmpty()
                    if (addressFilled) {
                        inputFields.forEachIndexed { index, inputField ->
                            if (!inputField.isValid) inputField.showError(errorMessages[index])
                        }
                        return@safeLaunch
                    }
                    // Replaces the whole addresses list with a single address built from the four
                    // fields. When the card is hidden, the list is left as it was.
                    activity.customer.addresses = mutableListOf(Order.OrderAddress().apply {
                        address = activity.customerAddressInputHelper.editText.text.toString()
                        pinCode = activity.customerPinInputHelper.editText.text.toString()
                        city = activity.customerCityInputHelper.editText.text.toString()
                        state = activity.customerStateInputHelper.editText.text.toString()
                    })
                }

                // In EDIT mode the name and phone are not overwritten. In any other mode they are
                // copied from the staff inputs even when those layouts were hidden and skipped
                // validation.
                if (activity.mode != "EDIT") {
                    activity.customer.name = nameStaffInput.text.toString()
                    activity.customer.phone = phoneNumberStaffInput.text.toString()
                }
                // These two are copied with no condition, so a hidden or empty field writes an
                // empty string over the previous value.
                activity.customer.alternatePhoneNumber =
                    activity.alternatePhoneNumberInputHelper.editText.text.toString()
                activity.customer.emailId = activity.emailIdInputHelper.editText.text.toString()

                // The repository calls run on the IO dispatcher, and the coroutine resumes on its
                // previous context once the block returns.
                val saved = withContext(Dispatchers.IO) {
                    when (activity.mode) {
                        "EDIT" -> {
                            activity.customerUseCase.saveCustomer(activity.customer)
                            activity.analytics.track(
                                activity,
                                "use",
                                action = "edit"
                            )
                        }
                        else -> {
                            val response =
                                AuthServiceProvider.getInstance().fetchSettings(
                                    activity.customer.phone,
                                    activity.customer.name
                                )
                            // Only a response map containing "id" counts as success. id and
                            // newCustomerId are copied as they are and may be null. storeId falls
                            // back to AuthHelper.getStoreId(), and customerId and referralCode
                            // fall back to empty strings.
                            if (response != null && response.containsKey("id")) {
                                activity.customer.userId = response["id"]
                                activity.customer.id = response["newCustomerId"]
                                activity.customer.storeId = response["storeId"] ?: AuthHelper.getStoreId()
                                activity.customer.customerId = response["customerId"] ?: ""
                                activity.customer.referralDetails.referralCode =
                                    response["referralCode"] ?: ""
                                activity.customer.referralProgramEnabled = true

                                // Pauses the coroutine for three seconds after registration,
                                // before saving the full record.
                                delay(3000)

                                activity.customerUseCase.saveCustomer(activity.customer)
                                activity.analytics.track(
                                    activity,
                                    "use",
                                    action = "save"
                                )
                            } else {
                                ViewUtilities.showToast(
                                    activity,
                                    activity.getString(R.string.customer_addition_failed_text)
                                )
                                // This leaves the IO block with false, so after the toast the
                                // click ends with the screen still open and the entered data kept.
                                return@withContext false
                            }
                        }
                    }
                    true
                }
                if (!saved) return@safeLaunch
                // Sets consumerNumberLiveData to the merchant view model's current
                // consumeNumberValue, so its observers receive that value again.
                activity.merchantRepository.consumerNumberLiveData.setValue(
                    activity.merchantRepository.consumeNumberValue
                )

                // Only when the screen was opened from a manual order does the caller get
                // RESULT_OK with the extras name, number and id. Otherwise finish leaves the
                // default cancelled result.
                if (activity.isFromManualOrder) {
                    val intent = Intent()
                    intent.putExtra("name", activity.customer.name)
                    intent.putExtra("number", activity.customer.phone)
                    intent.putExtra("id", activity.customer.id)
                    activity.setResult(Activity.RESULT_OK, intent)
                }
                activity.finish()
            }
        }
    }

    /**
     * Maps a string to its first character, capitalized: "alpha" becomes "A". An empty string maps
     * to an empty string.
     */
    object FirstCharacterTransform : (String) -> CharSequence {
        override fun invoke(it: String): CharSequence =
            if (it.isNotEmpty()) it[0].toString().capitalize() else ""
    }

    /**
     * The provider objects are function types, so the lazy fields can invoke them. Each call
     * returns the named class's getInstance() singleton.
     */
    object CheckoutSettingsProvider : () -> AbandonedCartRepository {
        override fun invoke(): AbandonedCartRepository =
            AbandonedCartRepository.getInstance()
    }

    object AppSessionProvider : () -> DeliveryAddressStore {
        override fun invoke(): DeliveryAddressStore = DeliveryAddressStore.getInstance()
    }

    object MerchantProvider : () -> UserInfoViewModel {
        override fun invoke(): UserInfoViewModel = UserInfoViewModel.getInstance()
    }

    object AnalyticsProvider : () -> AnalyticsTracker {
        override fun invoke(): AnalyticsTracker = AnalyticsTracker.getInstance()
    }

    object CustomerRepositoryProvider : () -> CustomerRepository {
        override fun invoke(): CustomerRepository = CustomerRepository.getInstance()
    }

    object CommonServiceProvider : () -> CommonService {
        override fun invoke(): CommonService = CommonService.getInstance()
    }

    object MerchantServiceProvider : () -> OrderListState {
        override fun invoke(): OrderListState = OrderListState.getInstance()
    }

    object StoreServiceProvider : () -> MetaRepository {
        /**
         * This provider goes through MetaRepositoryFactory rather than a getInstance on the class
         * itself.
         */
        override fun invoke(): MetaRepository = MetaRepository.MetaRepositoryFactory.getInstance()
    }

    /**
     * Attached to the main WhatsApp checkbox: checking it unchecks the alternate box. Unchecking
     * does nothing, so both boxes can end up unchecked.
     */
    class WhatsappCheckedListener(private val whatsappCheckboxAlt: CheckBox) :
        CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            if (isChecked) whatsappCheckboxAlt.isChecked = false
        }
    }

    /**
     * The mirror of the listener above, for the alternate box; together they make the two boxes
     * mutually exclusive. When one listener unchecks the other box, that box's listener fires with
     * isChecked false and changes nothing.
     */
    class WhatsappAltCheckedListener(private val whatsappCheckbox: CheckBox) :
        CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            if (isChecked) whatsappCheckbox.isChecked = false
        }
    }
}
