/*
 * Hosts one platform app screen, chosen by the "id" intent extra. It builds an internal and an
 * external helper that share one PlatformAppState with the activity. It then observes the app from
 * the view model: each loaded value adds its sections to that state, refreshes the internal
 * helper's list and hands routing to one of the two helpers. The input and address callbacks fill
 * in the external helper's fields, set its input flags and ask it to refresh.
 */
package com.valritor.android.valritor_platform.apps

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.valritor.android.R
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.common.PremiumManager
import com.valritor.android.common.ui.dismissBottomSheetSafely
import com.valritor.android.common.ui.showToast
import com.valritor.android.repo.StoreHolder
import com.valritor.android.viewmodel.MetaViewModel
import com.valritor.android.models.Store
import com.valritor.android.settings.AddressBottomSheet
import com.valritor.android.store.safeLaunch
import com.valritor.android.uiComponents.UiComponentListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlatformAppActivity : AppCompatActivity(), UiComponentListener, AddressBottomSheet.AddressCallback {

    val platformAppViewModel: PlatformViewModel by viewModels()

    val addressViewModel: MetaViewModel by viewModels()
    /**
     * Passed by reference to both helpers, so changes made through getPlatformAppState() are seen
     * by all three objects.
     */
    private val state = PlatformAppState()
    private val storeHolder by lazy { StoreHolder() }
    private val analyticsTracker by lazy { AnalyticsTracker.getInstance() }
    val commonSettings by lazy { PremiumManager.getInstance() }

    /**
     * Assigned only inside onCreate when the "id" extra is present, and always before observation
     * starts.
     */
    lateinit var internalPlatformAppHelper: InternalPlatformAppHelper
    lateinit var externalPlatformAppHelper: PlatformAppChecklistPresenter

    private fun observePlatformApp(appId: String) {
        // Without a held store nothing is observed, so the screen gets no sections and no routing.
        val store = storeHolder.getStore() as Store?
        if (store != null) {
            state.store = store
            platformAppViewModel.fetchApp(appId).observe(this, Observer { app ->
                analyticsTracker.logEvent(this@PlatformAppActivity, "use", app.appId)
                if (app != null) {
                    // Sections are appended to the shared list, and only then is the internal
                    // helper's adapter notified.
                    getPlatformAppState().sections.addAll(app.sections)
                    internalPlatformAppHelper.recyclerView.adapter?.notifyDataSetChanged()
                    getPlatformAppState().app = app
                    // Comparing with true makes a null isInternalApp take the external route.
                    when(getPlatformAppState().app.isInternalApp == true) {
                        true -> internalPlatformAppHelper.routeOnLoad()
                        false -> externalPlatformAppHelper.refreshOnboardingStatus()
                    }
                }
            })
        }
    }

    fun getPlatformAppState(): PlatformAppState {
        return state
    }

    override fun onBackPressed() {
        // Closes the activity at once instead of running the default back handling.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_platform_app)
        val id = intent.getStringExtra("id")
        // With no "id" extra, no state is set, no helper is created and nothing is observed.
        id?.let {
            val orderId = intent.getStringExtra("orderId")
            state.appLink = orderId
            internalPlatformAppHelper = InternalPlatformAppHelper(this, state)
            // Both helpers must exist before observing, because the load callback uses them.
            internalPlatformAppHelper.bindViews()
            externalPlatformAppHelper = PlatformAppChecklistPresenter(this, state)
            observePlatformApp(it)
        }
    }

    override fun onInputChanged(input: String) {
        // Input containing "@" is taken as an email, anything else as a phone number
        if (input.contains("@")) {
            externalPlatformAppHelper.emailIdDesc.text = input
            externalPlatformAppHelper.emailIdButton.text = "Change"
            externalPlatformAppHelper.emailIdButton.background = null
            externalPlatformAppHelper.uiState.isArrowVisible = true
        } else {
            externalPlatformAppHelper.phoneNumberDesc.text = input
            externalPlatformAppHelper.phoneNumberButton.text = "Change"
            externalPlatformAppHelper.phoneNumberButton.background = null
            externalPlatformAppHelper.uiState.isDotVisible = true
        }
        externalPlatformAppHelper.showConfirmButtonIfComplete()
    }

    /**
     * The state parameter shadows the field, so in this body it is the address's region text.
     */
    override fun onAddressSaved(bottomSheet: com.google.android.material.bottomsheet.BottomSheetDialogFragment, address: String, city: String, pincode: Int, state: String, feedbackButton: ConstraintLayout) {
        safeLaunch(addressViewModel, this, feedbackButton, "") {
            // The address is saved first. Views change only after that call returns, on the main
            // thread.
            addressViewModel.saveMerchantAddress(this@PlatformAppActivity, address, city, state, pincode)
            withContext(Dispatchers.Main) {
                dismissBottomSheetSafely(bottomSheet)
                showToast(this@PlatformAppActivity, "Address successfully added.")
                externalPlatformAppHelper.storeAddressButton.text = "Change"
                // For example "12 Park Rd", "Pune", "MH", 411001 gives "12 Park Rd, Pune, MH-
                // 411001".
                externalPlatformAppHelper.storeAddressDesc.text = "$address, $city, $state- $pincode"
                externalPlatformAppHelper.uiState.isLoaded = true
                externalPlatformAppHelper.showConfirmButtonIfComplete()
            }
        }
    }

}
