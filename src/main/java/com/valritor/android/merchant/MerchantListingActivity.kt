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
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.valritor.android.R
import com.valritor.android.helpers.ExtrasHelper.ActivityEvents
import com.valritor.android.merchant.analytics.provider.OrderListState
import com.valritor.android.merchant.customer_addition.CustomersViewModel
import com.valritor.android.premium.RequestCode

class MerchantListingActivity : HiltActivityBase() {
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (requestCode == RequestCode.SELECT_PHONE_NUMBER.value) {
      if (resultCode == RESULT_OK) {
        (ViewModelProvider(this).get(CustomersViewModel::class.java)).handleContactResult(this, data)
      }
    }
  }

  private val repository: OrderListState by lazy {
    OrderListState.create()
  }
  private var feedController: MerchantFeedController? = null
  lateinit var feedMixin: FeedMixin

  /**
   * The default back action runs only inside the Observer given to backPressEvents, so it happens
   * only when that observer is notified.
   */
  override fun onBackPressed() {
    ActivityEvents.backPressEvents(this).i(
        this,
        Observer {
          super.onBackPressed()
        }
    )
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    setContentView(R.layout.navigation_drawer)
    super.onCreate(savedInstanceState)
    // A missing or differently typed "mode" extra makes this cast throw.
    val mode = intent.getSerializableExtra("mode") as MerchantFeedType

    feedController = feedMixin.createController(mode)

    val fragment = MerchantFeedFragment()
    fragment.arguments = feedController!!.createArguments(intent)
    feedController!!.attach(this)

    this.supportFragmentManager.m().s(R.id.content_fragment, fragment)
        .j()
  }

  override fun onPrepareOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.toolbar_menu, menu)
    feedController?.populateMenu(this, menu)
    return super.onPrepareOptionsMenu(menu)
  }
}
