/*
 * Shows and edits a store's business profile: name and logo, phone, email, address, social page
 * links, about text and store policies. onCreate takes the store from the injected holder and
 * keeps its meta, sets the layout, then observes the user-info LiveData. Each emission stores
 * userInfo and rebuilds the toolbar and all three row groups. Tapping a row opens a bottom-sheet
 * editor tagged with a string key. The sheet reports back through callBack, or onAddressSaved for
 * structured addresses, which saves inside performAction and then redraws on the main thread. The
 * meta and userInfo objects are changed in place before each redraw.
 */
package com.valritor.android.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.valritor.android.R
import com.valritor.android.assets.intents.startCrop
import com.valritor.android.assets.intents.startPhotoPicker
import com.valritor.android.common.observeOnce
import com.valritor.android.common.ui.dismissBottomSheetSafely
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.loadImageUrl
import com.valritor.android.common.ui.showViews
import com.valritor.android.models.Meta
import com.valritor.android.models.Store
import com.valritor.android.models.user.UserInfo
import com.valritor.android.premium.PremiumRequestCode
import com.valritor.android.repo.StoreHolder
import com.valritor.android.repo.user.UserInfoRepo
import com.valritor.android.store.performAction
import com.valritor.android.uiComponents.ContactVerificationSheet
import com.valritor.android.uiComponents.GeneralBottomSheetCallback
import com.valritor.android.uiComponents.GeneralBottomSheetInputFragment
import com.valritor.android.uiComponents.StringCallback
import com.valritor.android.viewmodel.MetaViewModel
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.yalantis.ucrop.UCrop
import com.zhihu.matisse.Matisse
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Hilt injects storeRepo during super.onCreate, so onCreate reads it only after that call. The
 * three interfaces let the input sheets, the address sheet and string callbacks call back into
 * this activity.
 */
@AndroidEntryPoint
class BusinessProfileSettingsActivity : BusinessProfileSettingsBaseActivity(),
    GeneralBottomSheetCallback, AddressBottomSheet.AddressCallback, StringCallback {

    /**
     * Supplies the current Store in onCreate. When it yields null, the activity sets no layout and
     * builds no rows.
     */
    @Inject
    lateinit var storeRepo: StoreHolder
    /**
     * Assigned only in onCreate, and only when the holder returns a store.
     */
    lateinit var store: Store
    /**
     * The same object as store.meta, not a copy made here. callBack flips its policyInformation
     * flags in place, and every refresh method reads from it, so a redraw shows those edits at
     * once.
     */
    lateinit var meta: Meta
    /**
     * Fetched through ViewModelProvider(this), so it is scoped to this activity. It is the same
     * instance onActivityResult fetches again for the logo upload.
     */
    lateinit var metaViewModel: MetaViewModel
    /**
     * Set on every user-info emission, and becomes an empty UserInfo() when the emission is null.
     * setupPolicySettings and the policy editors read userInfo.policies, so they may run only
     * after the first emission has arrived.
     */
    lateinit var userInfo: UserInfo
    /**
     * Built on first access. The first access is the observe call in onCreate.
     */
    val userRepository: UserInfoRepo by lazy {
        UserInfoRepo()
    }

    /**
     * Maps a view id to the view found for it, so repeated refreshes skip the findViewById search.
     */
    private val viewCache = mutableMapOf<Int, View>()

    // Helper function to get cached views
    private fun getCachedView(id: Int): View {
        // On the first request for an id this calls findViewById and stores the result. Later
        // requests return the stored view without searching again.
        return viewCache.getOrPut(id) { findViewById<View>(id) }
    }

    /**
     * Opens the single-line name editor with the current name and focus requested. The sheet's
     * save comes back to callBack with the key "STORE_NAME", which calls updateName.
     */
    private fun openStoreNameEditor() {
        GeneralBottomSheetInputFragment.show2(
            this,
            getString(R.string.add_store_name),
            meta.name,
            headerText = "",
            hasRequestFocus = true,
            otherPrefix = null,
            feedbackText = getString(R.string.visible_on_the_website),
            buttonText = getString(R.string.save),
            identifier = "STORE_NAME",
        )
    }

    /**
     * Pre-fills the editor with meta.about, or an empty string when it is null. maxLines = 5
     * allows multi-line text, and the save arrives in callBack as "ABOUT_US".
     */
    private fun openAboutUsEditor() {
        GeneralBottomSheetInputFragment.show2(
            this,
            getString(R.string.add_about_us),
            meta.about ?: "",
            headerText = getString(
                R.string.add_about_us
            ),
            hasRequestFocus = false,
            maxLines = 5,
            otherPrefix = null,
            feedbackText = getString(R.string.visible_on_the_website2),
            buttonText = getString(R.string.save),
            identifier = "ABOUT_US"
        )
    }

    /**
     * Reads userInfo.policies, so it needs userInfo to be set already. The save arrives in
     * callBack as "SHIPPING_POLICY", which writes both the text and its has-flag.
     */
    private fun openShippingPolicyEditor() {
        GeneralBottomSheetInputFragment.show2(
            this,
            getString(R.string.add_shipping_policy),
            userInfo.policies.shippingPolicy ?: "",
            headerText = getString(
                R.string.add_shipping_policy
            ),
            hasRequestFocus = false,
            maxLines = 5,
            otherPrefix = null,
            feedbackText = getString(R.string.visible_on_the_website2),
            buttonText = getString(R.string.save),
            identifier = "SHIPPING_POLICY"
        )
    }

    /**
     * Same pattern as the shipping editor, keyed "RETURN_POLICY". The pre-filled text comes from
     * userInfo.policies.returnPolicy.
     */
    private fun openReturnPolicyEditor() {
        GeneralBottomSheetInputFragment.show2(
            this,
            getString(R.string.add_return_policy),
            userInfo.policies.returnPolicy ?: "",
            headerText = getString(
                R.string.add_return_policy
            ),
            hasRequestFocus = false,
            maxLines = 5,
            otherPrefix = null,
            feedbackText = getString(R.string.visible_on_the_website2),
            buttonText = getString(R.string.save),
            identifier = "RETURN_POLICY"
        )
    }

    /**
     * Keyed "PRIVACY_POLICY". In callBack this key saves the policy text before the flag, the
     * reverse of the other policy keys.
     */
    private fun openPrivacyPolicyEditor() {
        GeneralBottomSheetInputFragment.show2(
            this,
            getString(R.string.add_privacy_policy),
            userInfo.policies.privacyPolicy ?: "",
            headerText = getString(
                R.string.add_privacy_policy
            ),
            hasRequestFocus = false,
            maxLines = 5,
            otherPrefix = null,
            feedbackText = getString(R.string.visible_on_the_website2),
            buttonText = getString(R.string.save),
            identifier = "PRIVACY_POLICY"
        )
    }

    /**
     * Keyed "PAYMENT_POLICY". callBack sets hasPaymentPolicy from whether the saved input is
     * non-empty.
     */
    private fun openPaymentPolicyEditor() {
        GeneralBottomSheetInputFragment.show2(
            this,
            getString(R.string.add_payment_policy),
            userInfo.policies.paymentPolicy ?: "",
            headerText = getString(
                R.string.add_payment_policy
            ),
            hasRequestFocus = false,
            maxLines = 5,
            otherPrefix = null,
            feedbackText = getString(R.string.visible_on_the_website2),
            buttonText = getString(R.string.save),
            identifier = "PAYMENT_POLICY"
        )
    }

    /**
     * Keyed "TERMS_AND_CONDITIONS". Both the filled and empty rows in setupPolicySettings open
     * this editor.
     */
    private fun openTermsEditor() {
        GeneralBottomSheetInputFragment.show2(
            this,
            getString(R.string.add_terms_and_conditions),
            userInfo.policies.termsConditionsPolicy ?: "",
            headerText = getString(
                R.string.add_terms_and_conditions
            ),
            hasRequestFocus = false,
            maxLines = 5,
            otherPrefix = null,
            feedbackText = getString(R.string.visible_on_the_website2),
            buttonText = getString(R.string.save),
            identifier = "TERMS_AND_CONDITIONS"
        )
    }

    /**
     * Opens the contact sheet rather than the generic input sheet, with a fixed preText of "+91".
     * Its key "PHONE" leads to the length check in callBack.
     */
    private fun openPhoneEditor() {
        ContactVerificationSheet(
            this@BusinessProfileSettingsActivity,
            getString(R.string.add_new_phone_number),
            getString(R.string.number_hint),
            preText = "+91",
            subHeader = getString(R.string.visible_on_the_website),
            key = "PHONE"
        ).show(supportFragmentManager, "PhoneVerification")
    }

    /**
     * Used only for the free-text meta.address. Structured addresses go through AddressBottomSheet
     * and onAddressSaved instead. The save arrives as "ADDRESS" and is stored with
     * saveStoreAddress.
     */
    private fun openAddressEditor() {
        GeneralBottomSheetInputFragment.show2(
            this,
            getString(R.string.add_store_address),
            meta.address ?: "",
            headerText = getString(
                R.string.add_your_address
            ),
            hasRequestFocus = false,
            maxLines = 5,
            otherPrefix = null,
            feedbackText = getString(R.string.visible_on_the_website2),
            buttonText = getString(R.string.save),
            identifier = "ADDRESS"
        )
    }

    /**
     * The contact sheet without a preText. Its key "EMAIL" leads to the '@' check in callBack.
     */
    private fun openEmailEditor() {
        ContactVerificationSheet(
            this@BusinessProfileSettingsActivity,
            getString(R.string.add_email_address),
            getString(R.string.email_hint),
            subHeader = getString(R.string.visible_on_the_website),
            key = "EMAIL"
        ).show(supportFragmentManager, "EmailVerification")
    }

    private fun openFacebookEditor() {
        var fbUrl = meta.facebookUrl ?: ""
        // A value with no '/' is used as it stands. A value ending in '/' leaves an empty input.
        if (fbUrl.contains("/")) {
            val facebookSymbol = fbUrl.lastIndexOf("/")
            fbUrl = fbUrl.substring(facebookSymbol + 1)
        }
        GeneralBottomSheetInputFragment.show2(
            activity = this,
            hint = getString(R.string.add_facebook_page_link),
            inputText = fbUrl,
            headerText = "",
            hasRequestFocus = false,
            otherPrefix = "facebook.com/",
            feedbackText = getString(R.string.visible_on_the_website2),
            buttonText = getString(R.string.save),
            identifier = "FACEBOOK"
        )
    }

    /**
     * Same trimming as the Facebook editor, with a fixed "instagram.com/" prefix. For example,
     * "instagram.com/shop" becomes "shop".
     */
    private fun openInstagramEditor() {
        var instagramUrl = meta.instagramUrl ?: ""
        if (instagramUrl.contains("/")) {
            val instagramSymbol = instagramUrl.lastIndexOf("/")
            instagramUrl = instagramUrl.substring(instagramSymbol + 1)
        }
        GeneralBottomSheetInputFragment.show2(
            activity = this,
            hint = getString(R.string.add_instagram_page_link),
            inputText = instagramUrl,
            headerText = "",
            hasRequestFocus = false,
            otherPrefix = "instagram.com/",
            feedbackText = getString(R.string.visible_on_the_website),
            buttonText = getString(R.string.save),
            identifier = "INSTAGRAM",
        )
    }

    /**
     * Shows the toolbar, makes it the support action bar and sets the title with an empty
     * subtitle. It runs on every user-info emission, so it must tolerate being called more than
     * once.
     */
    fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbarLayout)
        showViews(toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.apply {
            show()
            title = getString(R.string.business_profile)
            subtitle = ""
            setDisplayHomeAsUpEnabled(true)
        }

        // The up arrow takes the same path as the system back action.
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Refreshes the store name, logo, contact and address rows from meta.
     */
    fun refreshProfileViews() {
        // These views all sit inside the cached storeNameSetting row, so each is looked up within
        // that row and not across the whole layout.
        val labelTextView =
            getCachedView(R.id.storeNameSetting).findViewById<TextView>(R.id.label)
        val nameTextView =
            getCachedView(R.id.storeNameSetting).findViewById<TextView>(R.id.name)
        val editableImageView =
            getCachedView(R.id.storeNameSetting).findViewById<ImageView>(R.id.edit)
        val imageBtn =
            getCachedView(R.id.storeNameSetting).findViewById<SimpleDraweeView>(R.id.image)
        val addLogoCardView =
            getCachedView(R.id.storeNameSetting).findViewById<CardView>(R.id.logoEdit)
        val placeholderImage =
            getCachedView(R.id.storeNameSetting).findViewById<ImageView>(R.id.placeHolderImage)
        // New row components are made on every refresh, and each bind call rewrites the shared
        // layout. Each setOnClickListener call replaces the listener left by the previous refresh.
        val phoneNumberButton = SettingsRowComponent()
        val phoneNumberLayout = findViewById<ConstraintLayout>(R.id.phoneNumberSetting)
        val emailAddressButton = SettingsRowComponent()
        val emailLayout = findViewById<ConstraintLayout>(R.id.emailAddressSetting)
        val storeAddressButton = SettingsRowComponent()
        val storeAddressLayout = findViewById<ConstraintLayout>(R.id.storeAddressSetting)


        // Tapping anywhere on the name row starts the logo picker. The result returns to
        // onActivityResult under LOGO_IMAGE_PICKER.
        getCachedView(R.id.storeNameSetting).setOnClickListener {
            startPhotoPicker(this, 1, PremiumRequestCode.LOGO_IMAGE_PICKER.value)
        }

        // Only the edit icon opens the name editor. The rest of the row opens the logo picker.
        editableImageView.setOnClickListener {
            openStoreNameEditor()
        }

        labelTextView.text = getString(R.string.store_name)
        nameTextView.text = meta.name

        // Both null and empty logoUrl take the placeholder branch.
        if (!meta.logoUrl.isNullOrEmpty()) {
            // Loads the logo at 500 × 500 with an empty placeholder URL.
            imageBtn.loadImageUrl(
                url = meta.logoUrl!!,
                placeholderUrl = "",
                width = 500,
                height = 500
            )
            // With a logo present, the logoEdit card is shown and also opens the picker, so the
            // logo can be replaced.
            showViews(addLogoCardView)
            placeholderImage.hideViews()
            addLogoCardView.setOnClickListener {
                startPhotoPicker(this, 1, PremiumRequestCode.LOGO_IMAGE_PICKER.value)
            }
        } else {
            // With no logo, a camera icon is shown on a dotted background in the addImageCard.
            addLogoCardView.hideViews()
            showViews(placeholderImage)
            // The cast fails if addImageCard is not a CardView in the layout.
            val cardView = getCachedView(R.id.addImageCard) as CardView
            cardView.background = ContextCompat.getDrawable(
                this,
                R.drawable.dotted_curved_light_gray_2_background
            )
            placeholderImage.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.v2_camera_add
                )
            )
        }

        // Phone
        if (meta.verifiedPhoneNumber.isNotEmpty()) {
            // A verified number shows as title plus value. Both branches open the same phone
            // editor, and only the look of the row differs.
            phoneNumberButton.bind(
                phoneNumberLayout,
                title = getString(R.string.phone_number),
                value = meta.verifiedPhoneNumber,
                leadingIcon = R.drawable.v2_phone,
                textColor = R.color.black
            )
            phoneNumberLayout.setOnClickListener { openPhoneEditor() }
        } else {
            // The "add" look: an empty title, the label moved into the value slot, and a trailing
            // "Add" button.
            phoneNumberButton.bind(
                phoneNumberLayout,
                title = "",
                value = getString(R.string.phone_number),
                leadingIcon = R.drawable.v2_phone,
                textColor = R.color.black,
                trailingButtonText = getString(R.string.add),
                hasTrailingContainer = true
            )
            phoneNumberLayout.setOnClickListener { openPhoneEditor() }
        }

        // Email
        if (meta.verifiedEmail.isNotEmpty()) {
            // The verified email is displayed in the same way as the phone row.
            emailAddressButton.bind(
                emailLayout,
                title = getString(R.string.email_address),
                value = meta.verifiedEmail,
                leadingIcon = R.drawable.v2_email,
                textColor = R.color.black
            )
            emailLayout.setOnClickListener { openEmailEditor() }
        } else {
            // Mirrors the empty phone row: empty title, label as value, "Add" button.
            emailAddressButton.bind(
                emailLayout,
                title = "",
                value = getString(R.string.email_address),
                leadingIcon = R.drawable.v2_email,
                textColor = R.color.black,
                trailingButtonText = getString(R.string.add),
                hasTrailingContainer = true
            )
            emailLayout.setOnClickListener { openEmailEditor() }
        }

        // Address
        val addr = meta.merchantAddress
        // The structured merchantAddress takes priority over the free-text meta.address. Only when
        // it is null is the text field checked.
        if (addr != null) {
            // Joins the four parts in a fixed order. For example, address "12 Main Rd", city
            // "Springfield", pin 123456 and state "Westland" give "12 Main Rd, Springfield,
            // 123456, Westland".
            val formattedAddress =
                addr.address + ", " + addr.city + ", " + addr.pinCode + ", " + addr.state
            storeAddressButton.bind(
                storeAddressLayout,
                title = getString(R.string.store_address),
                value = formattedAddress,
                leadingIcon = R.drawable.v2_ic_map_pin,
                trailingIcon = R.drawable.v2_chevron_right,
                showTrailingPlusIcon = false,
                textColor = R.color.black
            )
            storeAddressLayout.setOnClickListener {
                // The sheet is pre-filled through its arguments bundle under the keys "address",
                // "city", "pinCode" (an Int) and "state". Its save comes back through
                // onAddressSaved.
                val bottomSheet = AddressBottomSheet()
                bottomSheet.addressCallback = this
                val bundle = Bundle()
                bundle.putString("address", addr.address)
                bundle.putString("city", addr.city)
                bundle.putInt("pinCode", addr.pinCode)
                bundle.putString("state", addr.state)
                bottomSheet.arguments = bundle
                bottomSheet.show(supportFragmentManager, "addAddressBottomSheet")
            }
        } else if (!meta.address.isNullOrEmpty()) {
            storeAddressButton.bind(
                storeAddressLayout,
                title = getString(R.string.store_address),
                value = meta.address!!,
                leadingIcon = R.drawable.v2_ic_map_pin,
                trailingIcon = R.drawable.v2_chevron_right,
                showTrailingPlusIcon = false,
                textColor = R.color.black
            )
            storeAddressLayout.setOnClickListener { openAddressEditor() }
        } else {
            // With neither kind of address, the row shows "Add". Tapping opens the address sheet
            // with no arguments, so it starts empty.
            storeAddressButton.bind(
                storeAddressLayout,
                title = "",
                value = getString(R.string.store_address),
                leadingIcon = R.drawable.v2_ic_map_pin,
                showTrailingPlusIcon = false,
                textColor = R.color.black,
                trailingButtonText = getString(R.string.add),
                hasTrailingContainer = true
            )
            // The callback is attached here too, so a new address also lands in onAddressSaved.
            storeAddressLayout.setOnClickListener {
                val bottomSheet = AddressBottomSheet()
                bottomSheet.addressCallback = this
                bottomSheet.show(supportFragmentManager, "addAddressBottomSheet")
            }
        }
    }

    /**
     * Binds the Facebook and Instagram rows. Each shows the saved URL when one is set, or an "Add"
     * row when the URL is null or empty.
     */
    private fun setupSocialPageSettings() {
        // Facebook
        val facebookButton = SettingsRowComponent()
        val facebookPageLayout = findViewById<ConstraintLayout>(R.id.facebookPageSetting)
        val instagramButton = SettingsRowComponent()
        val instagramPageLayout = findViewById<ConstraintLayout>(R.id.instagramPageSetting)

        // The full stored URL is displayed here. The editor, by contrast, pre-fills only the last
        // path segment.
        if (!meta.facebookUrl.isNullOrEmpty()) {
            facebookButton.bind(
                facebookPageLayout,
                title = getString(R.string.facebook_page),
                value = meta.facebookUrl!!,
                leadingIcon = R.drawable.v2_ic_facebook,
                trailingIcon = R.drawable.v2_chevron_right,
                textColor = R.color.black
            )
            facebookPageLayout.setOnClickListener { openFacebookEditor() }
        } else {
            // Either state opens the same Facebook editor.
            facebookButton.bind(
                facebookPageLayout,
                title = "",
                value = getString(R.string.facebook_page),
                leadingIcon = R.drawable.v2_ic_facebook,
                textColor = R.color.black,
                trailingButtonText = getString(R.string.add),
                hasTrailingContainer = true
            )
            facebookPageLayout.setOnClickListener { openFacebookEditor() }
        }

        // Instagram
        if (!meta.instagramUrl.isNullOrEmpty()) {
            // Unlike the Facebook row, this one passes showTrailingPlusIcon = false explicitly.
            instagramButton.bind(
                instagramPageLayout,
                title = getString(R.string.instagram_page),
                value = meta.instagramUrl!!,
                leadingIcon = R.drawable.v2_ic_instagram,
                trailingIcon = R.drawable.v2_chevron_right,
                showTrailingPlusIcon = false,
                textColor = R.color.black
            )
            instagramPageLayout.setOnClickListener { openInstagramEditor() }
        } else {
            instagramButton.bind(
                instagramPageLayout,
                title = "",
                value = getString(R.string.instagram_page),
                leadingIcon = R.drawable.v2_ic_instagram,
                showTrailingPlusIcon = false,
                textColor = R.color.black,
                trailingButtonText = getString(R.string.add),
                hasTrailingContainer = true
            )
            instagramPageLayout.setOnClickListener { openInstagramEditor() }
        }
    }

    /**
     * Rebuilds the about-us row and the five policy rows. It reads userInfo.policies, so it runs
     * only once userInfo is set.
     */
    private fun setupPolicySettings() {
        // onCreate hides this card, so it appears only after the first user-info emission reaches
        // this method.
        val policiesCard = getCachedView(R.id.storePoliciesCard) as CardView
        showViews(policiesCard)
        // Policy rows
        val privacyButton = SettingsRowComponent()
        val privacyPolicyLayout = findViewById<ConstraintLayout>(R.id.privacyPolicySetting)
        val returnButton = SettingsRowComponent()
        val returnPolicyLayout = findViewById<ConstraintLayout>(R.id.returnRefundPolicySetting)
        val shippingButton = SettingsRowComponent()
        val shippingPolicyLayout = findViewById<ConstraintLayout>(R.id.shippingPolicySetting)
        val paymentButton = SettingsRowComponent()
        val paymentPolicyLayout = findViewById<ConstraintLayout>(R.id.paymentPolicySetting)
        val aboutBtn = SettingsRowComponent()
        val aboutUsLayout = findViewById<ConstraintLayout>(R.id.aboutUsSetting)
        val termsButton = SettingsRowComponent()
        val termsConditionsLayout = findViewById<ConstraintLayout>(R.id.termsConditionsPolicySetting)

        // Show/Add privacy policy
        if (meta.policyInformation.hasPrivacyPolicy == true) {
            // A flag that is null counts as false here, because it is compared with == true. Texts
            // longer than 30 characters show their first 30 characters plus "...". For example, a
            // 45-character policy becomes 33 characters, and one of exactly 30 is shown whole.
            val value = if (userInfo.policies.privacyPolicy?.length!! > 30)
                userInfo.policies.privacyPolicy!!.substring(0, 30) + "..."
            else userInfo.policies.privacyPolicy
            privacyButton.bind(
                privacyPolicyLayout,
                title = getString(R.string.privacy_policy2),
                value = value,
                trailingIcon = R.drawable.v2_chevron_right,
                showTrailingPlusIcon = false,
                textColor = R.color.black
            )
            // For privacy only, the listener goes on the component's rootLayout when filled and on
            // its addButton when empty. The other rows attach to their layout directly.
            privacyButton.rootLayout.setOnClickListener {
                (openPrivacyPolicyEditor())
            }
        } else {
            privacyButton.bind(
                privacyPolicyLayout,
                title = "",
                value = getString(R.string.privacy_policy2),
                showTrailingPlusIcon = true,
                textColor = R.color.black,
                trailingButtonText = getString(R.string.add),
                hasTrailingContainer = true
            )
            // In the empty state only the "Add" button opens the editor. A tap elsewhere on the
            // row sets no listener through this code.
            privacyButton.addButton.setOnClickListener {
                (openPrivacyPolicyEditor())
            }
        }

        // About-us state comes from meta.about being non-empty, not from a policyInformation flag.
        if (!meta.about.isNullOrEmpty()) {
            // The same 30-character cut as the policy rows: a 31-character text shows 30
            // characters and "...".
            val displayValue =
                if (meta.about!!.length > 30) meta.about!!.substring(0, 30) + "..." else meta.about!!
            aboutBtn.bind(
                aboutUsLayout,
                title = getString(R.string.about_us),
                value = displayValue,
                trailingIcon = R.drawable.v2_chevron_right,
                showTrailingPlusIcon = false,
                textColor = R.color.black
            )
            aboutUsLayout.setOnClickListener { openAboutUsEditor() }
        } else {
            aboutBtn.bind(
                aboutUsLayout,
                title = "",
                value = getString(R.string.about_us),
                showTrailingPlusIcon = false,
                textColor = R.color.black,
                trailingButtonText = getString(R.string.add),
                hasTrailingContainer = true
            )
            aboutUsLayout.setOnClickListener { openAboutUsEditor() }
        }

        // Return/Refund policy
        if (meta.policyInformation.hasReturnPolicy == true) {
            // The text is cut at 30 characters, with "..." added.
            val value = userInfo.policies.returnPolicy.let {
                if (it.length > 30) it.substring(0, 30) + "..." else it
            }
            returnButton.bind(
                returnPolicyLayout,
                title = "Return & refund policy",
                value = value,
                trailingIcon = R.drawable.v2_chevron_right,
                showTrailingPlusIcon = false,
                textColor = R.color.black
            )
            returnPolicyLayout.setOnClickListener { openReturnPolicyEditor() }
        } else {
            // The empty return-policy row shows the plus icon as well as the "Add" button. The
            // title and button text are literal strings here rather than resources.
            returnButton.bind(
                returnPolicyLayout,
                title = "",
                value = "Return & refund policy",
                showTrailingPlusIcon = true,
                textColor = R.color.black,
                trailingButtonText = "Add",
                hasTrailingContainer = true
            )
            returnPolicyLayout.setOnClickListener { openReturnPolicyEditor() }
        }

        // Shipping policy
        if (meta.policyInformation.hasShippingPolicy == true) {
            // Shows the shipping text cut to 30 characters plus "..." when longer.
            val value = userInfo.policies.shippingPolicy.let {
                if (it.length > 30) it.substring(0, 30) + "..." else it
            }
            shippingButton.bind(
                shippingPolicyLayout,
                title = getString(R.string.shipping_policy),
                value = value,
                trailingIcon = R.drawable.v2_chevron_right,
                showTrailingPlusIcon = false,
                textColor = R.color.black
            )
            shippingPolicyLayout.setOnClickListener { openShippingPolicyEditor() }
        } else {
            // The empty state shows both the plus icon and the "Add" trailing button.
            shippingButton.bind(
                shippingPolicyLayout,
                title = "",
                value = getString(R.string.shipping_policy),
                showTrailingPlusIcon = true,
                textColor = R.color.black,
                trailingButtonText = getString(R.string.add),
                hasTrailingContainer = true
            )
            shippingPolicyLayout.setOnClickListener { openShippingPolicyEditor() }
        }

        // Payment policy
        if (meta.policyInformation.hasPaymentPolicy == true) {
            // Shows the payment text cut to 30 characters plus "..." when longer.
            val value = userInfo.policies.paymentPolicy.let {
                if (it.length > 30) it.substring(0, 30) + "..." else it
            }
            paymentButton.bind(
                paymentPolicyLayout,
                title = getString(R.string.payment_policy),
                value = value,
                trailingIcon = R.drawable.v2_chevron_right,
                showTrailingPlusIcon = false,
                textColor = R.color.black
            )
            paymentPolicyLayout.setOnClickListener { openPaymentPolicyEditor() }
        } else {
            paymentButton.bind(
                paymentPolicyLayout,
                title = "",
                value = getString(R.string.payment_policy),
                showTrailingPlusIcon = true,
                textColor = R.color.black,
                trailingButtonText = getString(R.string.add),
                hasTrailingContainer = true
            )
            paymentPolicyLayout.setOnClickListener { openPaymentPolicyEditor() }
        }

        // Terms Button
        if (meta.policyInformation.hasTermsConditionsPolicy == true) {
            // Shows the terms text cut to 30 characters plus "..." when longer.
            val value = userInfo.policies.termsConditionsPolicy.let {
                if (it.length > 30) it.substring(0, 30) + "..." else it
            }
            termsButton.bind(
                termsConditionsLayout,
                title = "Terms & conditions",
                value = value,
                trailingIcon = R.drawable.v2_chevron_right,
                showTrailingPlusIcon = false,
                textColor = R.color.black
            )
            termsConditionsLayout.setOnClickListener {
                (openTermsEditor())
            }
        } else {
            // The empty state uses literal text, matching the return-policy row.
            termsButton.bind(
                termsConditionsLayout,
                title = "",
                value = "Terms & conditions",
                showTrailingPlusIcon = true,
                textColor = R.color.black,
                trailingButtonText = "Add",
                hasTrailingContainer = true
            )
            termsConditionsLayout.setOnClickListener { openTermsEditor() }
        }
    }

    /**
     * Receives every save from the generic input sheets and the contact sheets. The key is the
     * identifier or key given when the sheet was opened, and an unknown key saves nothing but
     * still redraws. The work runs inside performAction, whose block calls the suspending
     * withContext, and the redraw switches to the main thread at the end.
     */
    override fun callBack(
        key: String,
        input: String,
        bottomSheet: BottomSheetDialogFragment,
        feedbackButton: ConstraintLayout,
        extraParams: HashMap<String, Any?>
    ) {
        // The error label lives inside the sheet's feedback button layout, so validation messages
        // appear inside that sheet.
        val errorText =
            feedbackButton.findViewById<TextView>(R.id.errorText)
        // performAction takes the feedback button and an empty loading message. Returning early
        // from this block skips the dismiss and redraw below, which keeps the sheet open with its
        // error showing.
        metaViewModel.performAction(
            this,
            feedbackButton,
            loadingMessage = ""
        ) {
            when (key) {
                "INSTAGRAM" -> metaViewModel.saveInstagramUrl(
                    context = this,
                    instagramUrl = input
                )

                "RETURN_POLICY" -> {
                    // For the policy keys, an empty input clears the has-flag. That sends the row
                    // back to its "Add" state on the next redraw. The flag travels with
                    // meta.policyInformation, and the text is saved separately through
                    // updatePolicies.
                    meta.policyInformation.hasReturnPolicy = input.isNotEmpty()
                    metaViewModel.savePolicyInformation(
                        this,
                        meta.policyInformation
                    )
                    userInfo!!.policies.returnPolicy = input
                    userRepository.updatePolicies(userInfo!!.policies)
                }

                "PAYMENT_POLICY" -> {
                    meta.policyInformation.hasPaymentPolicy = input.isNotEmpty()
                    metaViewModel.savePolicyInformation(
                        this,
                        meta.policyInformation
                    )
                    userInfo!!.policies.paymentPolicy = input
                    userRepository.updatePolicies(userInfo!!.policies)
                }

                "ADDRESS" -> {
                    // This key is used only by the free-text address editor. Structured addresses
                    // arrive through onAddressSaved.
                    metaViewModel.saveStoreAddress(
                        context = this,
                        addressString = input
                    )
                }

                "EMAIL" -> {
                    // Only non-empty input without an '@' is rejected. An empty string passes
                    // through to saveEmail.
                    if (input.isNotEmpty() && !input.contains('@')) {
                        showViews(errorText)
                        errorText.text = "Please enter valid email"
                        return@performAction
                    }
                    metaViewModel.saveEmail(
                        context = this,
                        email = input
                    )
                }

                "PHONE" -> {
                    // Input of 8 characters or fewer is rejected, including empty input. For
                    // example, "12345678" fails and "123456789" is saved.
                    if (input.length <= 8) {
                        showViews(errorText)
                        errorText.text = "Please enter valid input"
                        return@performAction
                    }
                    metaViewModel.savePhoneNumber(
                        this,
                        input
                    )
                }

                "FACEBOOK" -> {
                    metaViewModel.saveFacebookUrl(
                        context = this,
                        facebookUrl = input
                    )
                }

                "SHIPPING_POLICY" -> {
                    meta.policyInformation.hasShippingPolicy = input.isNotEmpty()
                    metaViewModel.savePolicyInformation(
                        this,
                        meta.policyInformation
                    )
                    userInfo!!.policies.shippingPolicy = input
                    userRepository.updatePolicies(userInfo!!.policies)
                }

                "ABOUT_US" -> {
                    metaViewModel.updateAboutUs(
                        context = this,
                        about = input
                    )
                }

                "PRIVACY_POLICY" -> {
                    // Here the text is written and sent before the flag is set. The other policy
                    // keys save the flag first.
                    userInfo!!.policies.privacyPolicy = input
                    userRepository.updatePolicies(userInfo!!.policies)
                    meta.policyInformation.hasPrivacyPolicy = input.isNotEmpty()
                    metaViewModel.savePolicyInformation(
                        this,
                        meta.policyInformation
                    )
                }

                "TERMS_AND_CONDITIONS" -> {
                    meta.policyInformation.hasTermsConditionsPolicy = input.isNotEmpty()
                    metaViewModel.savePolicyInformation(
                        this,
                        meta.policyInformation
                    )
                    userInfo!!.policies.termsConditionsPolicy = input
                    userRepository.updatePolicies(userInfo!!.policies)
                }

                "STORE_NAME" -> {
                    // updateName receives the input as typed.
                    metaViewModel.updateName(
                        this,
                        input
                    )
                }
            }

            // The UI work runs on the main thread. It closes the sheet and then rebuilds all three
            // groups, so the rows show the values just written into meta and userInfo.
            withContext(Dispatchers.Main) {
                dismissBottomSheetSafely(bottomSheet)
                refreshProfileViews()
                setupSocialPageSettings()
                setupPolicySettings()
            }
        }
    }

    /**
     * Handles two steps of the logo flow. The picker result starts a square crop, and the crop
     * result uploads the image.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                PremiumRequestCode.LOGO_IMAGE_PICKER.value -> {
                    // Handle photo picker result
                    data?.let {
                        // get the image from the intent.
                        val mediaList = Matisse.obtainPathResult(data)
                        // An empty pick returns from onActivityResult entirely, so the super call
                        // at the end is not reached.
                        if (mediaList.size == 0) return
                        // get the image path
                        val imagePath = mediaList[0]
                        // start the image cropper
                        startCrop(
                            this,
                            imagePath,
                            null,
                            ratioX = 1f,
                            ratioY = 1f,
                            requestCode = PremiumRequestCode.LOGO_IMAGE_CROPPER.value
                        )
                    }
                }

                else -> {
                    // Handle uCrop result
                    data?.let {
                        // Get the output path of the resulting image from uCrop
                        val outputUri = UCrop.getOutput(it) ?: return
                        // Handle crop result
                        val imagePath = outputUri.path ?: return
                        // Update logo if it's from logo cropper
                        val metaViewModel = ViewModelProvider(this).get(MetaViewModel::class.java)
                        // Any other request code reaches this branch. Only LOGO_IMAGE_CROPPER
                        // triggers an upload, and a null Uri or path from UCrop returns before
                        // this point.
                        if (requestCode == PremiumRequestCode.LOGO_IMAGE_CROPPER.value) {
                            // updatePhoto may return null, in which case nothing is observed.
                            // Otherwise the profile rows are redrawn once, on the first result it
                            // emits.
                            metaViewModel.updatePhoto(
                                context = this,
                                filePath = imagePath
                            )?.observeOnce(this) {
                                refreshProfileViews()
                            }
                        }
                    }
                }
            }
        }
        // Reached for every result code, including cancelled ones, unless one of the early returns
        // above fires.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The order matters. The store and meta must be set before the layout, and userInfo arrives
     * only through the observer, which is where every row is first built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a store, the method returns before setContentView, and before meta and
        // metaViewModel are assigned.
        storeRepo.getStore()?.let {
            store = it
        } ?: return
        this.meta = store.meta
        metaViewModel = ViewModelProvider(this).get(MetaViewModel::class.java)
        // The policies card starts hidden, so it does not show until setupPolicySettings runs with
        // userInfo set.
        setContentView(R.layout.activity_business_profile_settings)
        (getCachedView(R.id.storePoliciesCard) as CardView).hideViews()
        // Tied to this activity's lifecycle. Every later emission replaces userInfo and redraws
        // all rows.
        userRepository.getUserInfoLiveData().observe(this, Observer {
            this.userInfo = it ?: UserInfo()
            setupToolbar()
            refreshProfileViews()
            setupSocialPageSettings()
            setupPolicySettings()
        })
    }

    /**
     * Any string result only redraws the profile rows. The input itself is not used.
     */
    override fun onResult(input: String) {
        refreshProfileViews()
    }

    /**
     * Called by AddressBottomSheet with the structured parts. pinCode is an Int, matching the
     * bundle written in refreshProfileViews.
     */
    override fun onAddressSaved(
        bottomSheet: BottomSheetDialogFragment,
        address: String,
        city: String,
        pinCode: Int,
        state: String,
        feedbackButton: ConstraintLayout
    ) {
        metaViewModel.performAction(
            this,
            feedbackButton,
            loadingMessage = ""
        ) {
            // This stores the structured address, which refreshProfileViews prefers over the
            // free-text one.
            metaViewModel.saveMerchantAddress(
                context = this,
                address = address,
                city = city,
                state = state,
                pinCode = pinCode
            )
            // Only the profile rows are redrawn here, since the social and policy rows do not show
            // the address.
            withContext(Dispatchers.Main) {
                dismissBottomSheetSafely(bottomSheet)
                refreshProfileViews()
            }
        }
    }
}
