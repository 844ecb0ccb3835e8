/*
 * Builds an account settings screen with a toolbar, a card showing the sign-in provider and login
 * identifier, and a basic-info card for the merchant name and, on new accounts, a referral code.
 * onCreate must set the layout and get storeMetaViewModel before the setup methods run, since they
 * look up views and observe the view model's meta LiveData. Tapping the name row or the referral
 * text opens an InputBottomSheet tagged with a feedback context string. The sheet reports back to
 * onFeedbackSubmit with that string as the key, which picks the save path and then dismisses the
 * sheet.
 */
package com.valritor.android.settings

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.valritor.android.R
import com.valritor.android.common.firebase.AuthHelper
import com.valritor.android.common.firebase.SessionTracker
import com.valritor.android.common.ViewUtilities.DialogUtils
import com.valritor.android.common.ViewUtilities.ViewUtils
import com.valritor.android.enquiries.MetaRepository
import com.valritor.android.models.StoreMeta
import com.valritor.android.store.safeLaunch
import com.valritor.android.uiComponents.FeedbackSheetListener
import com.valritor.android.uiComponents.InputBottomSheet
import com.valritor.android.storemeta.StoreMetaViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AccountSettingsActivity : AppCompatActivity(), FeedbackSheetListener {
    lateinit var storeMetaViewModel : StoreMetaViewModel
    private val services : MetaRepository by lazy { MetaRepository.create() }

    /**
     * Pre-fills the sheet with the current name, or an empty string when none is set;
     * ENTER_MERCHANT_NAME is the key onFeedbackSubmit matches on.
     */
    private fun showNameInputSheet(meta : StoreMeta) {
        val merchantName = meta.merchantName ?: ""
        InputBottomSheet.show(
            this,
            title = "Enter your name",
            currentValue = merchantName,
            hintValue = "eg. Meera Kapoor",
            bottomNoteText = "Only visible to store staff",
            buttonText = "Save",
            feedbackContext = "ENTER_MERCHANT_NAME")
    }

    private fun setupBasicInfoCard() {
        findViewById<CardView>(R.id.basicInfoCard).background = ContextCompat.getDrawable(this, R.drawable.curved_background_white_4px)
        val cardLayoutBinder = SettingsItemBuilder()

        // Rebinds the name row on every meta emission; a null emission becomes an empty StoreMeta,
        // and its merchantName picks one of the two layouts below.
        storeMetaViewModel.observeStoreMeta(this).observe(this, object : Observer<StoreMeta> {
            override fun onChanged(meta: StoreMeta?) {
                val localMeta = meta ?: StoreMeta()
                when(localMeta.merchantName) {
                    // With no name, the row shows only a "Name" subtitle with an "Add" end widget
                    // and a blank title.
                    null -> {
                        cardLayoutBinder.bind(
                            findViewById<ConstraintLayout>(R.id.nameWrapper),
                            title = "",
                            subtitle = "Name",
                            endIcon = R.drawable.v2_ic_id_card,
                            showIconBackground = false,
                            showOnly = true,
                            endWidget = "Add"
                        )
                        // The listener captures this emission's localMeta, so the sheet is
                        // pre-filled with the value current when the row was bound.
                        findViewById<View>(R.id.nameWrapper).setOnClickListener(object :
                            View.OnClickListener {
                            override fun onClick(view: View?) {
                                showNameInputSheet(localMeta)
                            }
                        })
                    }
                    else -> {
                        // With a name, the row shows "Name" as the title and the stored name as
                        // the subtitle.
                        cardLayoutBinder.bind(
                            this@AccountSettingsActivity.findViewById<ConstraintLayout>(R.id.nameWrapper),
                            title = "Name",
                            subtitle = localMeta.merchantName ?: "",
                            endIcon = R.drawable.v2_ic_id_card,
                            showIconBackground = false
                        )
                        findViewById<View>(R.id.nameWrapper).setOnClickListener(object :
                            View.OnClickListener {
                            override fun onClick(view: View?) {
                                showNameInputSheet(localMeta)
                            }
                        })
                    }
                }
            }
        })

        val creationTime = SessionTracker.getInstance().getCreationTime()
        // Integer division keeps whole days only, e.g. 10 days and 23 hours gives 10, still inside
        // the window, while 11 full days gives 11 and hides the entry.
        val days = (System.currentTimeMillis() - creationTime) / (1000 * 60 * 60 * 24)
        // The referral code can only be entered during the first 10 days after account creation
        if(days <= 10) {
            ViewUtils.show(findViewById<TextView>(R.id.enterCodeText), findViewById<TextView>(R.id.referredByText))
        } else {
            ViewUtils.hide(findViewById<TextView>(R.id.enterCodeText), findViewById<TextView>(R.id.referredByText))
        }
        // The listener is set even when the text is hidden; this sheet opens with no current
        // value.
        findViewById<TextView>(R.id.enterCodeText).setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
            InputBottomSheet.show(this@AccountSettingsActivity,
                title = "Enter referral code",
                hintValue = "eg. one@ravi123",
                buttonText = "Save",
                feedbackContext = "ENTER_REFERRAL_CODE")
            }
        })
    }

    private fun setupLoginMethodCard() {
        findViewById<CardView>(R.id.loginMethodCard).background = ContextCompat.getDrawable(this, R.drawable.curved_background_white_4px)

        val auth = AuthHelper
        // An unrecognised provider id leaves the label null, which is shown as an empty title.
        val providerIdentifier : String? = when(auth.providerId()) {
            "facebook.com" -> "Facebook"
            "google.com" -> "Google"
            "phone" -> "Phone number"
            else -> null
        }

        // Any provider outside the three known labels falls through to 0 here.
        val endImage : Int = when(providerIdentifier) {
            "Facebook" -> R.drawable.v2_ic_facebook
            "Google" -> R.drawable.v2_google
            "Phone number" -> R.drawable.v2_phone
            else -> 0
        }
        val userId : String? = auth.loginIdentifier()
        val cardBinder = SettingsItemBuilder()
        // A null login identifier is shown as an empty subtitle.
        cardBinder.bind(findViewById<ConstraintLayout>(R.id.loginMethodWrapper),
            title = providerIdentifier ?: "",
            subtitle = userId ?: "",
            endIcon = endImage,
            null,
            showIconBackground = false,
            subtitleTextColor = R.color.textPrimary)
    }

    /**
     * Shows the toolbar and installs it as the support action bar before configuring it; the
     * navigation icon calls onBackPressed.
     */
    fun setupToolbar() {
            val toolbar = findViewById<Toolbar>(R.id.toolbarLayout)
            ViewUtils.show(toolbar)
            setSupportActionBar(toolbar)
            supportActionBar?.show()
            supportActionBar?.setTitle("Account settings")
            supportActionBar?.setSubtitle("")
            supportActionBar?.setDisplayHomeAsUpEnabled(true)

            toolbar.setNavigationOnClickListener(object: View.OnClickListener {
                override fun onClick(p0: View?) {
                    onBackPressed()
                }
            })
        }

    /**
     * Runs the save on an emission of the meta LiveData, inside safeLaunch with the sheet's button
     * passed in; a key other than the two below does nothing.
     */
    override fun onBottomSheetInput(key: String, input: String, bottomSheet: BottomSheetDialogFragment, feedbackButton: ConstraintLayout, extraParams: HashMap<String, Any>) {
        storeMetaViewModel.observeStoreMeta(this).observe(this, object : Observer<StoreMeta>{
            override fun onChanged(meta: StoreMeta?) {
            val meta = meta ?: StoreMeta()
            safeLaunch(storeMetaViewModel, this@AccountSettingsActivity, feedbackButton, "") {
                when(key) {
                    "ENTER_REFERRAL_CODE" -> {
                        withContext(Dispatchers.IO) {
                            // The dismiss and the toast run only after saveReferredBy returns.
                            storeMetaViewModel.saveReferredBy(input)
                        }
                        DialogUtils.dismiss(bottomSheet)
                        ViewUtils.showToast(this@AccountSettingsActivity, "Referral code has been saved")
                    }
                    "ENTER_MERCHANT_NAME" -> {
                        withContext(Dispatchers.IO) {
                            // The entered name is saved; the basic-info card is then set up again so
                            // the name row reflects stored meta, and the sheet is dismissed.
                            storeMetaViewModel.saveMerchantName(input)
                        }
                        setupBasicInfoCard()
                        DialogUtils.dismiss(bottomSheet)
                    }
                }
            }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_settings)
        // Scoped to this activity, so the same instance is kept across configuration changes.
        storeMetaViewModel = ViewModelProvider(this).get(StoreMetaViewModel::class.java)
        setupToolbar()
        setupLoginMethodCard()
        setupBasicInfoCard()
    }
}
