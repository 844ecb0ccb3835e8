/*
 * Hosts a merchant feed screen. onCreate reads the "mode" extra as a MerchantFeedType, asks
 * feedMixin for a matching MerchantFeedController and builds a MerchantFeedFragment from the
 * controller's arguments. It then attaches the controller and places the fragment in
 * content_fragment. feedMixin is lateinit, so it must be assigned before onCreate reaches it. The
 * controller also adds items to the toolbar menu, and phone-number selection results are passed to
 * CustomersViewModel.
 */
package com.valritor.android.merchant

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.valritor.android.R
import com.valritor.android.helpers.ExtrasHelper.ActivityEvents
import com.valritor.android.merchant.analytics.provider.OrderListState
import com.valritor.android.merchant.customer_addition.CustomersViewModel
import com.valritor.android.premium.RequestCode
import com.valritor.android.uiComponents.FeedbackSheetListener
import com.valritor.android.viewmodel.CatalogsViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valritor.android.merchant.MerchantFeedFactory as FeedMixin
import com.valritor.android.merchant.MerchantView as MerchantFeedController
import com.valritor.android.merchant.MerchantHomeFragment as MerchantFeedFragment

class MerchantListingActivity : HiltActivityBase(), FeedbackSheetListener {
  /** A collection named in the new-collection sheet (ADD_CATALOG) is made as from the Catalogs tab. */
  override fun onBottomSheetInput(key: String, input: String, bottomSheet: BottomSheetDialogFragment,
                                  feedbackButton: ConstraintLayout, extraParams: HashMap<String, Any>) {
    if (key == "ADD_CATALOG") ViewModelProvider(this).get(CatalogsViewModel::class.java).addCatalog(this, input, bottomSheet, feedbackButton)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (requestCode == RequestCode.SELECT_PHONE_NUMBER.value) {
      if (resultCode == RESULT_OK) {
        (ViewModelProvider(this).get(CustomersViewModel::class.java)).handleContactPicked(this, data)
      }
    }
  }

  private val repository: OrderListState by lazy {
    OrderListState.getInstance()
  }
  private var feedController: MerchantFeedController? = null
  lateinit var feedMixin: FeedMixin

  /**
   * The default back action runs only inside the Observer given to backPressEvents, so it happens
   * only when that observer is notified.
   */
  override fun onBackPressed() {
    ActivityEvents.backPressEvents(this).observe(
        this,
        Observer {
          super.onBackPressed()
        }
    )
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.navigation_drawer)
    // A missing or differently typed "mode" extra makes this cast throw.
    val mode = intent.getSerializableExtra("mode") as MerchantFeedType

    feedController = feedMixin.createFeed(mode)

    val fragment = MerchantFeedFragment()
    fragment.arguments = feedController!!.extractArguments(intent)
    feedController!!.setupToolbar(this)

    this.supportFragmentManager.beginTransaction().replace(R.id.content_fragment, fragment)
        .commit()
  }

  override fun onPrepareOptionsMenu(menu: Menu): Boolean {
    // The feed fragment inflates the same menu in its onCreateOptionsMenu; inflate only when it has not.
    if (menu.findItem(R.id.action_omni) == null) menuInflater.inflate(R.menu.toolbar_menu, menu)
    feedController?.configureMenu(this, menu)
    return super.onPrepareOptionsMenu(menu)
  }
}
