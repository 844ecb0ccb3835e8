/*
 * Binds a list of subscriptions to rows that show a plan name and an expiry or balance line. Rows
 * flagged as danger get red details text and an optional renew button. onBindViewHolder asks
 * buildRowData for a map of three entries. buildRowData fills it by parsing the stored type string
 * into a PlanType and choosing expiry or expired wording by comparing the end time with the
 * current date. The three when expressions cover every PlanType constant, so a new constant needs
 * a branch in each.
 */
package com.valritor.android.user

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.valritor.android.R
import com.valritor.android.common.ui.PlanType
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.showViews
import com.valritor.android.common.ui.toIndianDate
import com.valritor.android.models.Subscription

import java.util.Calendar

/**
 * showRenewButton decides whether danger rows also reveal the renew button; context inflates rows
 * and resolves colours.
 */
class SubscriptionAdapter(
  private val context: AppCompatActivity,
  private val subscriptions: List<Subscription>,
  private val showRenewButton: Boolean
) :
  RecyclerView.Adapter<SubscriptionAdapter.SubscriptionViewHolder>() {

  class SubscriptionViewHolder(val view: View) : RecyclerView.ViewHolder(view)

  /**
   * Wording for a plan that is still running: time-based plans show their end date, and quota
   * plans show their remaining balance. PlanType.valueOf throws IllegalArgumentException for a
   * type string with no matching constant.
   */
  private fun describeExpiry(subscription: Subscription) =
    when (PlanType.valueOf(subscription.subscriptionType)) {
      PlanType.PLAN_1_MONTH -> "Monthly • Expires on ${subscription.endTime.toIndianDate()}"
      PlanType.PLAN_12_MONTHS -> "Yearly • Expires on ${subscription.endTime.toIndianDate()}"
      PlanType.CUSTOM_DOMAIN -> "Expires on ${subscription.endTime.toIndianDate()}"
      PlanType.FB_SHOP -> "Expires on ${subscription.endTime.toIndianDate()}"
      PlanType.TRIAL -> "Expires on ${subscription.endTime.toIndianDate()}"
      PlanType.PHONE_LOGIN -> "Remaining Balance ${subscription.remainingQuota}"
      PlanType.WHATSAPP_MESSAGES -> "Remaining Balance ${subscription.remainingQuota}"
      PlanType.VIP_1_MONTH -> "Monthly • Expires on ${subscription.endTime.toIndianDate()}"
      PlanType.VIP_12_MONTHS -> "Yearly • Expires on ${subscription.endTime.toIndianDate()}"
      PlanType.PRO_1_MONTH -> "Monthly • Expires on ${subscription.endTime.toIndianDate()}"
      PlanType.PRO_12_MONTHS -> "Yearly • Expires on ${subscription.endTime.toIndianDate()}"
      PlanType.ULTIMATE_12_MONTHS -> "Yearly • Expires on ${subscription.endTime.toIndianDate()}"
      PlanType.ULTIMATE_6_MONTHS -> "Half-Yearly • Expires on ${subscription.endTime.toIndianDate()}"
    }

  /**
   * Same mapping as describeExpiry in the past tense; quota plans read the same in both.
   */
  private fun describeExpired(subscription: Subscription) =
    when (PlanType.valueOf(subscription.subscriptionType)) {
      PlanType.PLAN_1_MONTH -> "Monthly • Expired on ${subscription.endTime.toIndianDate()}"
      PlanType.PLAN_12_MONTHS -> "Yearly • Expired on ${subscription.endTime.toIndianDate()}"
      PlanType.CUSTOM_DOMAIN -> "Expired on ${subscription.endTime.toIndianDate()}"
      PlanType.FB_SHOP -> "Expired on ${subscription.endTime.toIndianDate()}"
      PlanType.TRIAL -> "Expired on ${subscription.endTime.toIndianDate()}"
      PlanType.PHONE_LOGIN -> "Remaining Balance ${subscription.remainingQuota}"
      PlanType.WHATSAPP_MESSAGES -> "Remaining Balance ${subscription.remainingQuota}"
      PlanType.VIP_1_MONTH -> "Monthly • Expired on ${subscription.endTime.toIndianDate()}"
      PlanType.VIP_12_MONTHS -> "Yearly • Expired on ${subscription.endTime.toIndianDate()}"
      PlanType.PRO_1_MONTH -> "Monthly • Expired on ${subscription.endTime.toIndianDate()}"
      PlanType.PRO_12_MONTHS -> "Yearly • Expired on ${subscription.endTime.toIndianDate()}"
      PlanType.ULTIMATE_12_MONTHS -> "Yearly • Expired on ${subscription.endTime.toIndianDate()}"
      PlanType.ULTIMATE_6_MONTHS -> "Half-Yearly • Expired on ${subscription.endTime.toIndianDate()}"
    }

  /**
   * onBindViewHolder reads back the keys packageName, packageDetails and isDanger with casts, so
   * renaming a key or changing a value type breaks binding at runtime.
   */
  private fun buildRowData(subscription: Subscription): HashMap<String, Any> {
    val myCalendar = Calendar.getInstance()
    val now = myCalendar.time
    // The calendar moves back a week only after now has been captured, so now keeps the current
    // time.
    myCalendar.add(Calendar.DAY_OF_YEAR, -7)
    val sevenDaysMinus = myCalendar.time
    // A non-null remainingQuota means the row is never expired. Example: an endTime of yesterday
    // with a null quota is expired and reads Expired on; PHONE_LOGIN with quota 50 past its end
    // reads Remaining Balance 50.
    val isExpired = now.after(subscription.endTime) && subscription.remainingQuota == null
    // Danger turns the details red and may show the renew button.
    val isDanger = when {
      isExpired -> true
      subscription.endTime.before(sevenDaysMinus) && subscription.remainingQuota == null -> true
      else -> false
    }
    val packageDetails = when {
      isExpired -> describeExpired(subscription)
      else -> describeExpiry(subscription)
    }

    return hashMapOf(
      "packageName" to getPlanName(PlanType.valueOf(subscription.subscriptionType)),
      "packageDetails" to packageDetails,
      "isDanger" to isDanger
    )
  }

  /**
   * Display name; the monthly and yearly variants of a tier share one name.
   */
  private fun getPlanName(planType: PlanType): String =
    when (planType) {
      PlanType.PLAN_1_MONTH, PlanType.PLAN_12_MONTHS -> "Basic"
      PlanType.CUSTOM_DOMAIN -> "Custom domain connection"
      PlanType.FB_SHOP -> "Facebook shop"
      PlanType.TRIAL -> "Trial"
      PlanType.PHONE_LOGIN -> "Phone number login balance"
      PlanType.WHATSAPP_MESSAGES -> "Whatsapp message balance"
      PlanType.PRO_1_MONTH, PlanType.PRO_12_MONTHS -> "Pro"
      PlanType.ULTIMATE_12_MONTHS, PlanType.ULTIMATE_6_MONTHS -> "Ultimate"
      PlanType.VIP_1_MONTH, PlanType.VIP_12_MONTHS -> "Vip"
    }

  override fun getItemCount(): Int {
    return subscriptions.size
  }

  override fun onBindViewHolder(holder: SubscriptionViewHolder, position: Int) {
    val subscription = subscriptions[position]
    val subscriptionName = holder.itemView.findViewById<TextView>(R.id.subscriptionName)
    val subscriptionDetails = holder.itemView.findViewById<TextView>(R.id.subscriptionDetails)
    val renewButton = holder.itemView.findViewById<TextView>(R.id.renewButton)
    val actionMore = holder.itemView.findViewById<ImageView>(R.id.actionMore)
    // The overflow icon is hidden on every row.
    hideViews(actionMore)
    val map = buildRowData(subscription)
    subscriptionName.text = map["packageName"] as String
    subscriptionDetails.text = map["packageDetails"] as String

    // Danger with showRenewButton colours the details red and shows the button, danger alone only
    // colours them, and other rows are left unchanged.
    when {
      showRenewButton && map["isDanger"] as Boolean -> {
        subscriptionDetails.setTextColor(ContextCompat.getColor(context, R.color.red))
        showViews(renewButton)
      }
      map["isDanger"] as Boolean -> {
        subscriptionDetails.setTextColor(ContextCompat.getColor(context, R.color.red))
      }
    }
  }

  /**
   * Rows inflate without attaching to the parent, since RecyclerView adds them itself.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptionViewHolder {
    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    val view =
      inflater.inflate(R.layout.new_subscription_recycler_item, parent, false)
    return SubscriptionViewHolder(view)
  }
}
