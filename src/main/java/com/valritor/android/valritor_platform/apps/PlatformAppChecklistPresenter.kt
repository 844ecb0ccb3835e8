/*
 * Drives the onboarding checklist screen of a platform app and decides where its primary action
 * leads. setupChecklist binds four checklist rows (phone, email, documents, store address) to the
 * store metadata in the activity's platform app state, labels each button Add, Change or Upload,
 * and attaches click listeners. syncChecklistState derives the four completion flags that
 * showConfirmButtonIfComplete reads before revealing the confirm button. The web view is launched
 * with a URL from resolveHomeUrl, which is empty unless an appKey is set and otherwise has
 * placeholders filled from store metadata, install signup details and a token derived from the
 * signed-in user's ID token. setupChecklist must run before anything reads the lateinit view
 * fields.
 */
package com.valritor.android.valritor_platform.apps

import com.valritor.android.common.firebase.Authenticator
import android.app.ProgressDialog
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.valritor.android.R
import com.valritor.android.valritor_platform.PlatformWebViewActivity
import com.valritor.android.common.ActivityLauncher
import com.valritor.android.common.DrawableBuilder
import com.valritor.android.common.DrawableCornerRadius
import com.valritor.android.common.DrawableShape
import com.valritor.android.common.DrawableStroke
import com.valritor.android.common.DrawableStyle
import com.valritor.android.common.firebase.FirebaseSession
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.showViews
import com.google.android.material.button.MaterialButton
import java.util.concurrent.atomic.AtomicReference

/**
 * Keeps no state of its own beyond the view references below; completion flags and app data live
 * in uiState and in the activity's platform app state.
 */
class PlatformAppChecklistPresenter(
    val activity: PlatformAppActivity,
    val uiState: PlatformAppState
) {
    /**
     * Assigned only inside setupChecklist; reading any of these lateinit views before that call
     * throws UninitializedPropertyAccessException.
     */
    lateinit var phoneNumberButton: TextView
    lateinit var phoneNumberDesc: TextView
    lateinit var emailIdButton: TextView
    lateinit var emailIdDesc: TextView
    lateinit var documentsButton: TextView
    lateinit var documentsDesc: TextView
    lateinit var storeAddressButton: TextView
    lateinit var storeAddressDesc: TextView
    lateinit var checklistButtonCard: ConstraintLayout
    lateinit var checklistButton: MaterialButton

    fun onPrimaryAction() {
        // Both conditions are needed for the web view, e.g. a visible tick with an empty
        // homePageUrl still falls through to loading the install.
        if (uiState.isTickVisible && uiState.app.homePageUrl.isNotEmpty()) {
            openWebView()
        } else {
            loadAppInstall()
        }
    }

    fun setupChecklist() {
        // White rectangle with radius 8 on every corner and a stroke of width 1 in the checklist
        // colour, applied only to buttons still in the Add or Upload state; buttons showing Change
        // keep their layout background.
        val primaryDrawable = DrawableStyle(
                DrawableShape.RECTANGLE,
                DrawableCornerRadius(8, 8, 8, 8),
                DrawableStroke(1, R.color.checklistButtonColor),
                R.color.white, null, null
        )
        val titleDesc = activity.findViewById<TextView>(R.id.titleDesc)

        // The four rows share one item layout, so each child is looked up by the same ids inside
        // its own row rather than on the activity.
        val phoneNumber = activity.findViewById<ConstraintLayout>(R.id.phoneNumber)
        val emailId = activity.findViewById<ConstraintLayout>(R.id.emailId)
        val documents = activity.findViewById<ConstraintLayout>(R.id.documents)
        val storeAddress = activity.findViewById<ConstraintLayout>(R.id.storeAddress)

        val phoneNumberImage = phoneNumber.findViewById<ImageView>(R.id.checklist_icon)
        val phoneNumberTitle = phoneNumber.findViewById<TextView>(R.id.checklist_title)
        phoneNumberButton = phoneNumber.findViewById(R.id.checklist_button)
        phoneNumberDesc = phoneNumber.findViewById(R.id.checklist_desc)

        val emailIdImage = emailId.findViewById<ImageView>(R.id.checklist_icon)
        val emailIdTitle = emailId.findViewById<TextView>(R.id.checklist_title)
        emailIdButton = emailId.findViewById(R.id.checklist_button)
        emailIdDesc = emailId.findViewById(R.id.checklist_desc)

        val documentsImage = documents.findViewById<ImageView>(R.id.checklist_icon)
        val documentsTitle = documents.findViewById<TextView>(R.id.checklist_title)
        documentsButton = documents.findViewById(R.id.checklist_button)
        documentsDesc = documents.findViewById(R.id.checklist_desc)
        // Only the documents row uses its tick icon, which replaces the button once documents are
        // verified.
        val tickImage = documents.findViewById<ImageView>(R.id.checklist_tick_icon)

        val addressImage = storeAddress.findViewById<ImageView>(R.id.checklist_icon)
        val addressTitle = storeAddress.findViewById<TextView>(R.id.checklist_title)
        storeAddressButton = storeAddress.findViewById(R.id.checklist_button)
        storeAddressDesc = storeAddress.findViewById(R.id.checklist_desc)

        checklistButtonCard = activity.findViewById(R.id.checklistButtonCard)
        checklistButton = checklistButtonCard.findViewById(R.id.primaryButtonMaterial)

        titleDesc.text = "${activity.getPlatformAppState().app.name} needs the following info before you get started"
        phoneNumberTitle.text = "Phone number"
        phoneNumberImage.background = ContextCompat.getDrawable(activity, R.drawable.v2_phone_black_24dp)
        emailIdTitle.text = "Email Id"
        emailIdImage.background = ContextCompat.getDrawable(activity, R.drawable.v2_email_id_24dp)
        documentsTitle.text = "Documents"
        documentsImage.background = ContextCompat.getDrawable(activity, R.drawable.v2_documents_icon_24dp)
        addressTitle.text = "Store address"
        addressImage.background = ContextCompat.getDrawable(activity, R.drawable.v2_address_24dp)

        val verifiedPhoneNumber = activity.getPlatformAppState().store.meta.verifiedPhoneNumber
        val verifiedEmailId = activity.getPlatformAppState().store.meta.verifiedEmail
        val storeMerchantAddress = activity.getPlatformAppState().store.meta.merchantAddress

        // An empty verified value means the step is not done: the button reads Add and gets the
        // outlined drawable, while a non-empty value becomes the description beside a Change
        // button.
        if (verifiedPhoneNumber.isNotEmpty()) {
            phoneNumberDesc.text = verifiedPhoneNumber
            phoneNumberButton.text = "Change"
        } else {
            phoneNumberButton.text = "Add"
            phoneNumberButton.background = DrawableBuilder(activity, primaryDrawable).build()
        }
        if (verifiedEmailId.isNotEmpty()) {
            emailIdDesc.text = verifiedEmailId
            emailIdButton.text = "Change"
        } else {
            emailIdButton.text = "Add"
            emailIdButton.background = DrawableBuilder(activity, primaryDrawable).build()
        }
        // Address completion is decided by null rather than emptiness; a present address is
        // rendered as "address, city, state - pinCode".
        if (storeMerchantAddress != null) {
            storeAddressButton.text = "Change"
            storeAddressDesc.text = "${storeMerchantAddress.address}, ${storeMerchantAddress.city}, ${storeMerchantAddress.state} - ${storeMerchantAddress.pinCode}"
        } else {
            storeAddressButton.text = "Add"
            storeAddressButton.background = DrawableBuilder(activity, primaryDrawable).build()
        }

        // isSelected acts as the documents-verified flag, matching how syncChecklistState sets it
        // from areDocumentsVerified.
        if (!activity.getPlatformAppState().isSelected) {
            documentsButton.text = "Upload"
            documentsButton.background = DrawableBuilder(activity, primaryDrawable).build()
        } else {
            documentsDesc.text = "Your documents are verified"
            hideViews(documentsButton)
            showViews(tickImage)
        }
        // Must come after the lateinit fields above are assigned, since it touches
        // checklistButtonCard and checklistButton.
        showConfirmButtonIfComplete()

        // The address and confirm listeners also receive this presenter so they can call back into
        // it; the others receive only the activity.
        phoneNumberButton.setOnClickListener(PhoneVerificationClickListener(activity))
        emailIdButton.setOnClickListener(EmailVerificationClickListener(activity))
        storeAddressButton.setOnClickListener(
                AddAddressClickListener(activity, this)
        )
        documentsButton.setOnClickListener(VerificationSearchClickListener(activity))
        checklistButton.setOnClickListener(VerificationGateClickListener(activity, this))
    }


    /**
     * Every emission from the ID-token source opens the web view again; the emitted value is
     * ignored and the URL is rebuilt from uiState each time.
     */
    fun observeInstallChanges() {
        activity.platformAppViewModel.fetchIdToken().observe(activity,
                Observer {
                    openWebView()
                }
        )
    }

    fun updateDeliveryVisibility() {
        val delivery = uiState.app
        // Runs only while no appKey is set; with one, the layout is left as it is.
        if (uiState.appKey != null) {
            return
        }
        val helper = activity.internalPlatformAppHelper
        val type = delivery.type
        // Delivery apps swap the header, material button and list for the checklist card and start
        // observing store metadata; any other type hides the checklist card.
        if (type == "Delivery") {
            showViews(helper.checklistCard)
            hideViews(helper.headerCardView, helper.materialButtonCard, helper.recyclerView)
            helper.activity.platformAppViewModel.getStoreMeta().observe(helper.activity, StoreMetaObserver(helper, this, delivery))
        } else {
            hideViews(helper.checklistCard)
        }
    }

    fun refreshOnboardingStatus() {
        if (uiState.appKey == null) {
            // Starts as false and is shared with InstallListObserver across its emissions.
            val tried = AtomicReference<Boolean?>(false)
            activity.platformAppViewModel.getAppInstalls(activity.getPlatformAppState().app.appId).observe(activity, InstallListObserver(activity, tried, this))
        } else {
            // With an appKey already present, the install lookup is skipped and the ID token is
            // awaited instead.
            observeInstallChanges()
        }
    }

    /**
     * Maps store metadata onto the four flags read by showConfirmButtonIfComplete: address present
     * to isLoaded, verified email to isArrowVisible, verified phone to isDotVisible and verified
     * documents to isSelected. Only Delivery apps are updated, and isSelected is only ever raised
     * to true here, never cleared.
     */
    fun syncChecklistState() {
        val storeDetail = uiState.store
        if (uiState.app.type == "Delivery") {
            uiState.isLoaded = storeDetail.meta.merchantAddress != null

            uiState.isArrowVisible = storeDetail.meta.verifiedEmail.isNotEmpty()

            uiState.isDotVisible = storeDetail.meta.verifiedPhoneNumber.isNotEmpty()

            if (uiState.storeMeta.areDocumentsVerified()) {
                uiState.isSelected = true
            }
        }
    }

    private fun loadAppInstall() {
        // The blocking progress dialog is handed to PlatformAppInstallObserver together with this
        // presenter.
        val progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.please_wait))
        activity.platformAppViewModel.fetchPlatfromAppInstall(activity.getPlatformAppState().app.appId).observe(
                activity,
                PlatformAppInstallObserver(activity, progressDialog, this)
        )
    }

    private fun openWebView() {
        // Resolved at launch time, so the URL reflects whatever uiState holds at that moment.
        val webViewUrl = resolveHomeUrl()
        ActivityLauncher.launchActivity(
                activity,
                PlatformWebViewActivity::class.java,
                true,
                HomePageIntentInitializer(webViewUrl)
        )
    }

    /**
     * No appKey gives an empty string. With a non-empty appKey and a non-empty appLink, the order
     * page URL is used with {orderId} replaced by appLink, e.g. "orders/{orderId}" with appLink
     * "42" becomes "orders/42"; otherwise the home page URL is used, with placeholders filled only
     * for Delivery apps.
     */
    private fun resolveHomeUrl(): String {
        val accessToken = uiState.appKey
        return if (accessToken != null) {
            if (!uiState.appLink.isNullOrEmpty() && accessToken.isNotEmpty()) {
                val orderPageUrl = resolvePlaceholders(uiState.app.orderPageURL)
                if (orderPageUrl.contains("{orderId}")) orderPageUrl.replace("{orderId}", uiState.appLink!!) else orderPageUrl
            } else {
                if (uiState.app.type == "Delivery") resolvePlaceholders(uiState.app.homePageUrl) else uiState.app.homePageUrl
            }
        } else ""
    }

    /**
     * Each placeholder is replaced only if present, in a fixed order: merchantId by appKey,
     * accessToken by a freshly generated token, verifiedEmail, firstName and lastName by empty
     * text, companyName by the store name, then verifiedPhoneNumber. Returns an empty string when
     * no appKey is set.
     */
    private fun resolvePlaceholders(homePageUrl: String): String {
        return if (uiState.appKey != null) {
            val storeDetail = uiState.store
            var placeHolder = homePageUrl
            if (placeHolder.contains("{merchantId}")) placeHolder = placeHolder.replace("{merchantId}", uiState.appKey as String)
            // The token is generated only when this placeholder exists, so URLs without it never
            // read the ID token, and each call yields a new random split.
            if (placeHolder.contains("{accessToken}")) placeHolder = placeHolder.replace("{accessToken}", generateAccessToken())
            if (placeHolder.contains("{verifiedEmail}")) {
                // The install's signup email takes precedence over the store's verified email when
                // present; whichever is chosen is trimmed.
                val verifiedEmail =
                        if (uiState.appInstall == null || uiState.appInstall!!.signupEmail == null)
                            storeDetail.meta.verifiedEmail.trim()
                        else uiState.appInstall!!.signupEmail!!.trim()
                placeHolder = placeHolder.replace("{verifiedEmail}", verifiedEmail)
            }
            if (placeHolder.contains("{firstName}")) placeHolder = placeHolder.replace("{firstName}", "")
            if (placeHolder.contains("{lastName}")) placeHolder = placeHolder.replace("{lastName}", "")
            if (placeHolder.contains("{companyName}")) placeHolder = placeHolder.replace("{companyName}", storeDetail.meta.name)
            if (placeHolder.contains("{verifiedPhoneNumber}")) {
                placeHolder =
                        if (uiState.app.appId == "SHIPROCKET") {
                            val verifiedPhoneNumber =
                                    if (uiState.appInstall == null || uiState.appInstall!!.signupPhoneNumber == null)
                                        storeDetail.meta.verifiedPhoneNumber
                                    else uiState.appInstall!!.signupPhoneNumber as String
                            placeHolder.replace("{verifiedPhoneNumber}", verifiedPhoneNumber.replace("+91", ""))
                        } else {
                            val verifiedPhoneNumber =
                                    if (uiState.appInstall == null || uiState.appInstall!!.signupPhoneNumber == null)
                                        storeDetail.meta.verifiedPhoneNumber
                                    else uiState.appInstall!!.signupPhoneNumber as String
                            placeHolder.replace("{verifiedPhoneNumber}", verifiedPhoneNumber)
                        }
            }
            placeHolder
        } else ""
    }

    // Swaps the leading characters of the ID token parts at a random index, tags one part
    // with the app id and appends the index.
    private fun generateAccessToken(): String {
        // Expects a non-null token with at least three dot-separated parts, each at least index
        // characters long, otherwise the !!, indexing or substring throws.
        val idToken = Authenticator.getToken()!!
        val delimiter = "@${uiState.app.appId}@"
        // Chooses which part carries the delimiter, e.g. a 100-character token and app id "X" give
        // delimiter "@X@", so (100 + 3 + 1) % 3 = 2 and the delimiter follows the third part.
        val lastIndex = (idToken.length + delimiter.length + 1) % 3
        val tokens = idToken.split(".")
        // Split point from 0 to 9 inclusive; index 0 leaves each part's content in place apart
        // from the delimiter.
        val index = Math.floor((Math.random() * 10)).toInt()
        val firstPartToken1 = tokens[0].substring(0, index).trim()
        val secondPartToken1 = tokens[0].substring(index)
        val firstPartToken2 = tokens[1].substring(0, index)
        val secondPartToken2 = tokens[1].substring(index)
        val firstPartToken3 = tokens[2].substring(0, index).trim()
        val secondPartToken3 = tokens[2].substring(index)
        // With index 4, new part one is the first 4 characters of part two plus part one from
        // character 4, part two takes part three's first 4 plus its own rest, and part three takes
        // part one's first 4 plus its own rest; only the leading slices of parts one and three are
        // trimmed.
        val concatenatedToken = when (lastIndex) {
            0 -> arrayOf("$firstPartToken2${secondPartToken1}$delimiter", firstPartToken3 + secondPartToken2, firstPartToken1 + secondPartToken3)
            1 -> arrayOf("${firstPartToken2}$secondPartToken1", "$firstPartToken3$secondPartToken2$delimiter", firstPartToken1 + secondPartToken3)
            else -> arrayOf("${firstPartToken2}$secondPartToken1", firstPartToken3 + secondPartToken2, "${firstPartToken1}$secondPartToken3$delimiter")
        }
        // The three rebuilt parts are joined by dots and followed by the single index digit.
        return "${concatenatedToken[0]}.${concatenatedToken[1]}.${concatenatedToken[2]}$index"
    }

    /**
     * Reveals the confirm card only when all four flags are set and never hides it, so a flag
     * turning false later leaves it visible. Color.parseColor throws IllegalArgumentException if
     * secondaryBrandColor is not a valid colour string.
     */
    fun showConfirmButtonIfComplete() {
        val appState = activity.getPlatformAppState()
        if (appState.isLoaded && appState.isDotVisible && appState.isArrowVisible && appState.isSelected) {
            showViews(checklistButtonCard)
            checklistButton.setBackgroundColor(Color.parseColor(appState.app.meta.secondaryBrandColor))
            checklistButton.text = "Confirm and get started"
        }
    }
}
