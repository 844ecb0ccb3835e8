/*
 * Shows a six-field delivery-address form and saves the result to the customer's address list. The
 * form is prefilled from the address held in DeliveryAddressStore when the mode extra is "EDIT",
 * and from the stored customer's name and phone otherwise. onCreate reads the mode and the store,
 * setupInputs builds one InputFieldHelper per field and wires the submit button, and setupToolbar
 * configures the action bar. On submit, every field is validated and an OrderAddress is built from
 * the field texts. The customer is then loaded through CustomerViewModel, the address is replaced
 * at the selected index or appended, the store is updated, the list is saved and the screen
 * closes.
 */
package com.valritor.android

import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.valritor.android.common.ViewUtilities.ViewUtils
import com.valritor.android.customer.CustomerViewModel
import com.valritor.android.binding.AddAddressBinding
import com.valritor.android.models.Order.OrderAddress
import com.valritor.android.store.SafeLaunchHelpers
import com.valritor.android.uiComponents.InputFieldHelper

class AddAddressActivity : AppCompatActivity() {
    private lateinit var binding: AddAddressBinding
    private lateinit var activityContext: AppCompatActivity

    private lateinit var customerViewModel: CustomerViewModel

    private lateinit var nameInputHelper: InputFieldHelper
    private lateinit var phoneInputHelper: InputFieldHelper
    private lateinit var addressInputHelper: InputFieldHelper
    private lateinit var cityTownInputHelper: InputFieldHelper
    private lateinit var stateInputHelper: InputFieldHelper
    private lateinit var pinCodeInputHelper: InputFieldHelper

    // mode
    private lateinit var mode: String

    // User details
    private lateinit var userId: String
    /**
     * Kept apart from name and phone because these are passed to fetchOrCreateCustomerV2 on submit, while
     * name and phone only seed the form.
     */
    private var customerName = ""
    private var customerPhone = ""

    // Address details
    private lateinit var customerAddress: OrderAddress
    private var name = ""
    private var phone = ""
    private var address = ""
    private var city = ""
    private var state = ""
    private var pinCode = ""
    /**
     * Position in customer.addresses that is overwritten in EDIT mode; it stays -1 in add mode,
     * where it is never read.
     */
    private var addressIndex = -1
    /**
     * The store is fetched once, on first access, and holds the customer, address and
     * selectedIndex that this screen reads and writes back.
     */
    private val sessionHolder: DeliveryAddressStore by lazy {
        DeliveryAddressStore.getInstance()
    }

    private fun getSessionState(): DeliveryAddressStore = sessionHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AddAddressBinding.inflate(layoutInflater)
        activityContext = this@AddAddressActivity
        setContentView(binding.root)

        customerViewModel = ViewModelProvider(activityContext).get(CustomerViewModel::class.java)
        // A missing extra becomes "", which takes the add path, since only the exact string "EDIT"
        // selects editing.
        mode = intent.getStringExtra("mode") ?: ""

        // The store's customer may be null, in which case userId, customerName and customerPhone
        // all fall back to "".
        val savedCustomer = getSessionState().customer
        userId = savedCustomer?.id ?: ""
        customerName = savedCustomer?.name ?: ""
        customerPhone = savedCustomer?.phone ?: ""

        if (mode == "EDIT") {
            // EDIT mode requires the store to hold an address, because the !! throws otherwise;
            // selectedIndex is expected to locate that address in the customer's list.
            customerAddress = getSessionState().address!!
            name = customerAddress.name
            phone = customerAddress.phone
            address = customerAddress.address
            city = customerAddress.city
            state = customerAddress.state
            pinCode = customerAddress.pinCode
            addressIndex = getSessionState().selectedIndex
        } else {
            // In add mode only name and phone are prefilled from the stored customer; the address,
            // city, state and pin code fields start empty.
            name = customerName
            phone = customerPhone
        }

        // Both setup calls read mode, so it must already be assigned above.
        setupInputs()
        setupToolbar()
    }

    private fun setupToolbar() {
        ViewUtils.setGone(binding.toolbar)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            show()
            title = if (mode == "EDIT") getString(R.string.edit_address) else getString(
                R.string.add_new_address
            )
            subtitle = ""
            setDisplayHomeAsUpEnabled(true)
        }
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        // The navigation icon exists once home-as-up is enabled, so tinting comes after that call;
        // if the icon is null, tinting is skipped.
        findViewById<Toolbar>(R.id.toolbarLayout)?.navigationIcon?.let {
            ViewUtils.tint(it, activityContext, R.color.freshchat_white)
        }
    }

    private fun setupInputs() {
        val addAddressButton: Button =
            binding.addAddressButtonLayout.buttonCard.primaryButton
        addAddressButton.text =
            if (mode == "EDIT") getString(R.string.save_changes) else getString(
                R.string.add
            )

        // Each helper wraps an included layout's root, gets its label and initial text, and is
        // attached right after it is built.
        nameInputHelper = InputFieldHelper(
            activityContext, binding.nameInput.root, getString(R.string.name),
            value = name
        )
        nameInputHelper.attach()

        phoneInputHelper = InputFieldHelper(
            activityContext, binding.phoneInput.root, getString(R.string.phone),
            value = phone, numericInput = true
        )
        phoneInputHelper.attach()

        addressInputHelper = InputFieldHelper(
            activityContext, binding.addressInput.root, getString(R.string.address),
            value = address, maxLines = 4
        )
        addressInputHelper.attach()

        pinCodeInputHelper = InputFieldHelper(
            activityContext, binding.pinCodeInput.root, getString(R.string.pin_code),
            value = pinCode
        )
        pinCodeInputHelper.attach()

        stateInputHelper = InputFieldHelper(
            activityContext, binding.stateInput.root, getString(R.string.state),
            value = state
        )
        stateInputHelper.attach()

        cityTownInputHelper = InputFieldHelper(
            activityContext, binding.cityTownInput.root, getString(R.string.city_town),
            value = city
        )
        cityTownInputHelper.attach()

        ViewUtils.setupView(binding.addAddressButtonLayout.root)

        addAddressButton.setOnClickListener {
            // The && chain stops at the first invalid field, in the order name, phone, address,
            // city, state, pin code; the else branch passes all six helpers to showErrors.
            if (nameInputHelper.validate() && phoneInputHelper.validate()
                && addressInputHelper.validate() && cityTownInputHelper.validate()
                && stateInputHelper.validate() && pinCodeInputHelper.validate()
            ) {
                SafeLaunchHelpers.safeLaunch(
                    customerViewModel, activityContext,
                    binding.addAddressButtonLayout.root, ""
                ) {
                    // Texts are read at click time, so any edits made after prefilling are what
                    // gets saved.
                    val orderAddress = OrderAddress(
                        name = nameInputHelper.getText(),
                        phone = phoneInputHelper.getText(),
                        address = addressInputHelper.getText(),
                        city = cityTownInputHelper.getText(),
                        state = stateInputHelper.getText(),
                        pinCode = pinCodeInputHelper.getText()
                    )
                    // The customer is looked up with the store's id, name and phone, not the form
                    // values; the observer acts only on a non-null customer, so a null result
                    // saves nothing and the screen stays open.
                    customerViewModel.fetchOrCreateCustomerV2(userId, customerName, customerPhone)
                        .observe(activityContext, {
                            it?.let { customer ->
                                when (mode) {
                                    "EDIT" -> {
                                        // This replaces the entry in place, for example
                                        // addressIndex 2 overwrites the third address; the store's
                                        // address is updated so later readers of the store see the
                                        // edited value.
                                        customer.addresses[addressIndex] = orderAddress
                                        getSessionState().address = orderAddress
                                    }
                                    else -> {
                                        // The new address is appended at the end and also
                                        // published through the store's addressLiveData.
                                        customer.addresses.add(orderAddress)
                                        getSessionState().addressLiveData.setValue(orderAddress)
                                    }
                                }
                                // The whole list is saved, not just the changed entry, and then
                                // the activity is closed.
                                customerViewModel.addAddress(userId, customer.addresses)
                                finish()
                            }
                        })
                }
            } else {
                nameInputHelper.showErrors(
                    listOf(
                        nameInputHelper, phoneInputHelper, addressInputHelper,
                        cityTownInputHelper, stateInputHelper, pinCodeInputHelper
                    )
                )
            }
        }
    }
}
