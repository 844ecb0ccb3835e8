/*
 * Shows a screen for adding a staff member or editing an existing staff role. onCreate sets the
 * layout and toolbar, then loadStaffFromIntent gets the view model, looks up the role from the
 * intent extras, builds the input helpers, wires the buttons and finally fills in the values. The
 * roleType and allowedCatalogs fields hold the chosen permission. They are set from the role in
 * edit mode or by the permission bottom sheet callback, and both the permission text and the save
 * listener read them. When contact permission is granted, the contact picker opens, and
 * onActivityResult copies the picked name and number into the inputs.
 */
package com.valritor.android.roles

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.valritor.android.R
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.common.extensions.setVisibilityPair
import com.valritor.android.common.extensions.setVisible
import com.valritor.android.common.extensions.showConfirmation
import com.valritor.android.common.extensions.tintDrawable
import com.valritor.android.enquiries.MetaRepository
import com.valritor.android.enquiries.user.UserInfoViewModel
import com.valritor.android.helpers.ExtrasHelper
import com.valritor.android.models.user.ROLE_TYPE
import com.valritor.android.models.user.UserInfo
import com.valritor.android.premium.RequestCode
import com.valritor.android.store.safeLaunch
import com.valritor.android.uiComponents.InputFieldHelper

/**
 * Acts as the PermissionCallback of the StaffPermissionsBottomSheet it opens, so the sheet
 * reports the chosen role back through permissionSelected.
 */
class AddStaffActivity : AppCompatActivity(), StaffPermissionsBottomSheet.PermissionCallback {

    /**
     * Starts as STORE_ADMIN, so a new staff member gets "Full access" unless the sheet picks
     * another role; the private setter means only this activity changes it.
     */
    var roleType: ROLE_TYPE = ROLE_TYPE.STORE_ADMIN
        private set
    /**
     * Catalog ids that matter for STORE_WRITE; an empty list shows the generic text "Can edit
     * collections".
     */
    var allowedCatalogs: List<Int> = listOf()
        private set
    /**
     * These helpers exist only after loadStaffFromIntent runs its setUp calls; the save listener,
     * bindStaffDetails and onActivityResult all assume that has happened.
     */
    lateinit var nameStaffInputHelper: InputFieldHelper
    lateinit var phoneStaffInputHelper: InputFieldHelper
    lateinit var permissionInputHelper: InputFieldHelper
    lateinit var managePageRolesViewModel: ManagePageRolesViewModel
    val analytics by lazy { AnalyticsTracker.get() }
    private val staffRepository by lazy { UserInfoViewModel.get() }
    private val permissionRepository by lazy { MetaRepository.get() }

    /**
     * Text shown in the permission input for the given role type.
     */
    private fun getPermissionText(type: ROLE_TYPE): String {
        // Maps the role to the label shown in the permission field; only STORE_WRITE depends on
        // allowedCatalogs.
        return when (type) {
            ROLE_TYPE.STORE_ADMIN -> "Full access"
            ROLE_TYPE.STORE_READ -> "Only catalog view"
            ROLE_TYPE.STORE_WRITE -> {
                when {
                    allowedCatalogs.isEmpty() -> "Can edit collections"
                    // Counts catalogs for the label, e.g. STORE_WRITE with [3, 7] gives "Can edit
                    // 2 collections", and [3] gives "Can edit 1 collection".
                    allowedCatalogs.size == 1 -> "Can edit ${allowedCatalogs.size} collection"
                    else -> "Can edit ${allowedCatalogs.size} collections"
                }
            }
            ROLE_TYPE.ORDER_READ -> "Orders and enquiries view"
            ROLE_TYPE.ORDER_WRITE -> "Orders and enquiries management"
        }
    }

    private fun setUpPermissionInput() {
        val layout = findViewById<ConstraintLayout>(R.id.permissionsStaffLayout)
        // The field is not editable and shows a dropdown icon, so the user picks a value from the
        // bottom sheet instead of typing it.
        permissionInputHelper = InputFieldHelper(
            activity = this,
            layout = layout,
            hint = getString(R.string.permissions),
            isEditable = false,
            iconEnd = R.drawable.v2_triangle_down
        )
        permissionInputHelper.render()
        // Each tap creates a new sheet with this activity as its listener; the choice comes back
        // through permissionSelected.
        layout.findViewById<EditText>(R.id.editText).setOnClickListener {
            val permissionBottomSheet = StaffPermissionsBottomSheet()
            permissionBottomSheet.permissionCallback = this
            permissionBottomSheet.show(supportFragmentManager, "PermissionBottomSheet")
        }
    }

    private fun setUpNameInput() {
        val layout = findViewById<ConstraintLayout>(R.id.staffNameLayout)
        nameStaffInputHelper = InputFieldHelper(
            activity = this,
            layout = layout,
            hint = getString(R.string.name_of_staff)
        )
        nameStaffInputHelper.render()
    }

    private fun setUpPhoneInput() {
        val layout = findViewById<ConstraintLayout>(R.id.phoneNumberStaffLayout)
        phoneStaffInputHelper = InputFieldHelper(
            activity = this,
            layout = layout,
            hint = getString(R.string.phone_number_of_staff)
        )
        phoneStaffInputHelper.render()
    }

    /**
     * Wires the manage staff roles button
     */
    private fun setUpManageRolesButton() {
        findViewById<AppCompatButton>(R.id.manageStaffRoles).setOnClickListener {
            managePageRolesViewModel.openManageRoles(this)
        }
    }

    /**
     * Fills the inputs from the role in edit mode, or clears them when adding a staff member
     */
    private fun bindStaffDetails(mode: String, role: UserInfo.PageRole) {
        // Finds the primary button through mainButtonCard, then buttonCard, the same path
        // setUpBottomButtons uses, so both refer to the same button.
        val button = findViewById<View>(R.id.mainButtonCard).findViewById<ConstraintLayout>(R.id.buttonCard)
            .findViewById<AppCompatButton>(R.id.primaryButton)
        // Only the exact string "edit" selects edit mode; any other value, including the empty
        // default from the intent, is treated as adding.
        if (mode == "edit") {
            setVisible(findViewById<CardView>(R.id.staffInitialsCard), findViewById<TextView>(R.id.staffPhoneNumber))
            setVisibilityPair(findViewById(R.id.phoneNumberStaffLayout), findViewById<AppCompatButton>(R.id.manageStaffRoles))
            // The initials card gets a red border and text when the role has no storeId (null or
            // empty) and green ones otherwise.
            if (role.storeId.isNullOrEmpty()) {
                findViewById<CardView>(R.id.staffInitialsCard).background =
                    ContextCompat.getDrawable(this, R.drawable.round_red_bordered_20px)
                findViewById<TextView>(R.id.initialsText).setTextColor(ContextCompat.getColor(this, R.color.secondaryRed))
            } else {
                findViewById<CardView>(R.id.staffInitialsCard).background =
                    ContextCompat.getDrawable(this, R.drawable.round_green_bordered_20px)
                findViewById<TextView>(R.id.initialsText).setTextColor(ContextCompat.getColor(this, R.color.secondaryGreen))
            }
            // Copies the role's permission state into the activity so the permission label and a
            // later save start from the stored role.
            roleType = role.roleType
            allowedCatalogs = role.allowedCatalogs
            nameStaffInputHelper.setLabel(getString(R.string.name_of_staff))
            nameStaffInputHelper.setValue(role.storeName ?: "")
            findViewById<TextView>(R.id.initialsText).text = role.storeName?.firstOrNull()?.toString()?.capitalize() ?: ""
            findViewById<TextView>(R.id.staffPhoneNumber).text = role.phoneNumber
            button.text = getString(R.string.save)
        } else {
            nameStaffInputHelper.setLabel(getString(R.string.name_of_staff))
            nameStaffInputHelper.setValue("")
            button.text = getString(R.string.add_staff)
        }
        // Runs in both modes; in add mode it shows the default STORE_ADMIN label, "Full access".
        permissionInputHelper.setValue(getPermissionText(roleType))
        nameStaffInputHelper.render()
        permissionInputHelper.render()
    }

    private fun setUpBottomButtons(mode: String, role: UserInfo.PageRole) {
        val mainButtons = findViewById<View>(R.id.mainButtonCard)
        val buttons = mainButtons.findViewById<ConstraintLayout>(R.id.buttonCard)
        val nextButton = buttons.findViewById<AppCompatButton>(R.id.primaryButton)
        val nameInput = findViewById<View>(R.id.staffNameLayout).findViewById<EditText>(R.id.editText)
        val phoneNumberInput = findViewById<View>(R.id.phoneNumberStaffLayout).findViewById<EditText>(R.id.editText)
        val cancelButton = findViewById<View>(R.id.mainButtonCard).findViewById<AppCompatButton>(R.id.cancelButton)
        nextButton.setOnClickListener(
            SaveClickListener(this, buttons, mode, role, nameInput, phoneNumberInput)
        )
        // In edit mode, cancel leaves at once only when neither the name nor the permission helper
        // reports a change; otherwise it asks before discarding.
        cancelButton.setOnClickListener {
            if (mode == "edit") {
                if (!nameStaffInputHelper.hasChanged() &&
                    !permissionInputHelper.hasChanged()
                ) {
                    onBackPressed()
                } else {
                    showConfirmation(
                        context = this,
                        message = "Do you want to discard the changes you made?",
                        positiveButtonText = "Discard changes",
                        negativeButtonText = "Keep editing",
                        onPositionButtonClick = { onBackPressed() }
                    )
                }
            } else {
                onBackPressed()
            }
        }
    }

    /**
     * Save button listener: adds a new staff member or saves the edited role
     */
    class SaveClickListener(
        val activity: AddStaffActivity,
        val layout: ConstraintLayout,
        val mode: String, val role: UserInfo.PageRole,
        val nameInput: EditText,
        val phoneNumberInput: EditText
    ) : View.OnClickListener {
        /**
         * All save work runs inside the view model's safeLaunch, which gets the activity, the
         * button layout and an empty string.
         */
        override fun onClick(v: View?) {
            activity.managePageRolesViewModel.safeLaunch(activity, layout, "") {
                if (mode != "edit") {
                    val phoneNumber = phoneNumberInput.text.toString()
                    val name = nameInput.text.toString()
                    // Adding requires the phone helper's text to be exactly 10 characters and both
                    // helpers to be valid; if not, the click does nothing here. For example,
                    // "98765 43210" has 11 characters with its space and is rejected.
                    if (activity.phoneStaffInputHelper.getText().length == 10
                        && activity.phoneStaffInputHelper.isValid() &&
                        activity.nameStaffInputHelper.isValid()
                    ) {
                        // Sends the raw EditText strings together with the current roleType and
                        // allowedCatalogs chosen on this screen.
                        activity.managePageRolesViewModel.addStaff(
                            activity,
                            phoneNumber,
                            name,
                            activity.roleType,
                            activity.allowedCatalogs
                        )
                        activity.analytics.trackAction(activity, "use", label = "save")
                    }
                } else {
                    // Edit mode skips validation. It writes the new name into the role object
                    // given to this listener and then sends the role type as its enum name string.
                    role.storeName = nameInput.text.toString()
                    activity.managePageRolesViewModel.editStaff(
                        activity,
                        storeId = role.storeId,
                        storeName = nameInput.text.toString(),
                        roleType = activity.roleType.name,
                        allowedCatalogs = activity.allowedCatalogs
                    )
                    activity.analytics.trackAction(activity, "use", label = "edit")
                }
            }
        }
    }

    /**
     * Loads StaffDetails
     * from intent
     */
    private fun loadStaffFromIntent() {
        // The view model must exist before the role lookup and before the buttons are wired,
        // because the manage-roles and save listeners call it.
        managePageRolesViewModel = ViewModelProvider(this).get(ManagePageRolesViewModel::class.java)
        val mode = intent.getStringExtra("type") ?: ""
        val roleId = intent.getStringExtra("roleId")
        val phoneNumber = intent.getStringExtra("phoneNumber")
        // Falls back to an empty PageRole when no role matches, for example in add mode with no
        // roleId or phoneNumber extras.
        val role = managePageRolesViewModel.findRole(roleId, phoneNumber) ?: UserInfo.PageRole()
        // The helpers are created before bindStaffDetails, which runs last because it writes into
        // the name and permission helpers.
        setUpPhoneInput()
        setUpNameInput()
        setUpPermissionInput()
        setUpManageRolesButton()
        setUpBottomButtons(mode, role)
        bindStaffDetails(mode, role)
    }

    /**
     * Called by the bottom sheet. It updates the shared permission state and then writes the label
     * straight into the permission EditText.
     */
    override fun permissionSelected(permission: ROLE_TYPE, catalogs: List<Int>) {
        val permissionInput = findViewById<View>(R.id.permissionsStaffLayout).findViewById<EditText>(R.id.editText)
        roleType = permission
        allowedCatalogs = catalogs
        permissionInput.setText(getPermissionText(permission))
    }

    /**
     * Sets Up the Toolbar.
     */
    fun setUpToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbarLayout)
        setVisible(toolbar)
        // Reads the same "type" extra as loadStaffFromIntent, so the title matches the mode:
        // "edit" gives the edit-permission title, anything else gives add staff.
        val type = intent.getStringExtra("type")
        setSupportActionBar(toolbar)
        supportActionBar?.show()
        supportActionBar?.title = if (type == "edit") getString(R.string.edit_permission) else getString(R.string.add_staff)
        supportActionBar?.subtitle = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        // The safe call means no tint is applied when no R.id.toolbar view or navigation icon is
        // found.
        findViewById<Toolbar>(R.id.toolbar)?.navigationIcon?.let {
            it.tintDrawable(this, R.color.freshchat_white)
        }
    }

    /**
     * Fills the phone number and name inputs
     * from the contact picked in the phonebook
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only contact-picker results that end with RESULT_OK are handled; all other results fall
        // through to the superclass.
        if (requestCode == RequestCode.SELECT_PHONE_NUMBER.value) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing result Intent or Uri becomes Uri.EMPTY before the query.
                val uri: Uri = data?.data ?: Uri.EMPTY
                val projection = arrayOf(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER)
                val cursor = contentResolver.query(uri, projection, null, null, null)
                if (cursor != null && cursor.moveToFirst()) {
                    val numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                    val name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                    val rawNumber: String = cursor.getString(numberIndex)
                    // Keeps only digits and then the last 10 of them, e.g. "98765 43210" becomes
                    // "9876543210", which passes the 10-character check in SaveClickListener.
                    val number1 = rawNumber.filter { it.isDigit() }
                    val number = number1.takeLast(10)
                    phoneStaffInputHelper.setInputText(number.take(10))
                    nameStaffInputHelper.setInputText(name)
                    managePageRolesViewModel.onContactPicked(true)
                } else if (cursor == null) {
                    phoneStaffInputHelper.setInputText("")
                    nameStaffInputHelper.setInputText("")
                    managePageRolesViewModel.onContactPicked(true)
                }
                // Closes the cursor in every case where the query returned one.
                cursor?.close()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_staff)
        // The toolbar is set up before loading, and both read the same intent extras.
        setUpToolbar()
        loadStaffFromIntent()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Checks only the first grant result, for any request code; if it was granted, the contact
        // picker opens and its result arrives in onActivityResult.
        if (grantResults.isNotEmpty() && grantResults[0] ==
            PackageManager.PERMISSION_GRANTED
        ) {
            ExtrasHelper.openContactPicker(this)
        }
    }
}
