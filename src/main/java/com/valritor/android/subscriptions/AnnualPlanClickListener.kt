/*
 * Handles a click on a plan button by passing the view model, the activity, the button card and a
 * drawable bounded to 100 by 100 pixels to startPurchase. It also passes a block that publishes
 * this listener's price and plan to the shared LiveData.
 */
package com.valritor.android.subscriptions

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import com.valritor.android.R
import com.valritor.android.common.ui.PlanType
import com.valritor.android.store.SafeLaunchHelpers.safeLaunchMaterial as startPurchase
import kotlinx.coroutines.delay

internal class AnnualPlanClickListener(
  private val activity: AppCompatActivity,
  private val viewModel: SubscriptionViewModel,
  private val buttonCard: ConstraintLayout,
  private val liveData: MutableLiveData<HashMap<String, Any>>,
  private val price: Int,
  private val plan: PlanType) : View.OnClickListener {


  override fun onClick(view: View) {
    val indeterminateDrawable = com.github.ybq.android.spinkit.h.m()
    indeterminateDrawable.setBounds(0, 0, 100, 100)
    indeterminateDrawable.u(activity.resources.getColor(R.color.white))
    startPurchase(
      viewModel,
      activity,
      buttonCard,
      indeterminateDrawable,
      {
        // Assigning value directly only works on the main thread. Observers receive a new map with
        // the keys price and plan.
        liveData.value = hashMapOf("price" to price, "plan" to plan)
        // delay is a suspend call, so startPurchase must run this block inside a coroutine, where
        // it pauses for three seconds after publishing.
        delay(3000)
      }
    )
  }

}
