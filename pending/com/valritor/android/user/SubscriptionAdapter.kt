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

class SubscriptionAdapter(
  private val context: AppCompatActivity,
  private val subscriptions: List<Subscription>,
  private val showRenewButton: Boolean
) :
  RecyclerView.Adapter<SubscriptionAdapter.SubscriptionViewHolder>() {

  class SubscriptionViewHolder(val view: View) : RecyclerView.ViewHolder(view)

  private fun describeExpiry(subscription: Subscription) =
    when (PlanType.valueOf(subscription.subscriptionType)) {
      PlanType.BASIC_MONTHLY -> "Monthly • Expires on ${toIndianDate(subscription.endTime)}"
      PlanType.BASIC_YEARLY -> "Yearly • Expires on ${toIndianDate(subscription.endTime)}"
      PlanType.DOMAIN_CONNECTION -> "Expires on ${toIndianDate(subscription.endTime)}"
      PlanType.FB_CONNECTION -> "Expires on ${toIndianDate(subscription.endTime)}"
      PlanType.TRIAL -> "Expires on ${toIndianDate(subscription.endTime)}"
      PlanType.LOGIN_BALANCE -> "Remaining Balance ${subscription.remainingQuota}"
      PlanType.WHATSAPP_BALANCE -> "Remaining Balance ${subscription.remainingQuota}"
      PlanType.ULTIMATE_MONTHLY -> "Monthly • Expires on ${toIndianDate(subscription.endTime)}"
      PlanType.ULTIMATE_YEARLY -> "Yearly • Expires on ${toIndianDate(subscription.endTime)}"
      PlanType.PRO_MONTHLY -> "Monthly • Expires on ${toIndianDate(subscription.endTime)}"
      PlanType.PRO_YEARLY -> "Yearly • Expires on ${toIndianDate(subscription.endTime)}"
      PlanType.ULTIMATE_SIX -> "Yearly • Expires on ${toIndianDate(subscription.endTime)}"
      PlanType.ULTIMATE_HALF -> "Half-Yearly • Expires on ${toIndianDate(subscription.endTime)}"
    }

  private fun describeExpired(subscription: Subscription) =
    when (PlanType.valueOf(subscription.subscriptionType)) {
      PlanType.BASIC_MONTHLY -> "Monthly • Expired on ${toIndianDate(subscription.endTime)}"
      PlanType.BASIC_YEARLY -> "Yearly • Expired on ${toIndianDate(subscription.endTime)}"
      PlanType.DOMAIN_CONNECTION -> "Expired on ${toIndianDate(subscription.endTime)}"
      PlanType.FB_CONNECTION -> "Expired on ${toIndianDate(subscription.endTime)}"
      PlanType.TRIAL -> "Expired on ${toIndianDate(subscription.endTime)}"
      PlanType.LOGIN_BALANCE -> "Remaining Balance ${subscription.remainingQuota}"
      PlanType.WHATSAPP_BALANCE -> "Remaining Balance ${subscription.remainingQuota}"
      PlanType.ULTIMATE_MONTHLY -> "Monthly • Expired on ${toIndianDate(subscription.endTime)}"
      PlanType.ULTIMATE_YEARLY -> "Yearly • Expired on ${toIndianDate(subscription.endTime)}"
      PlanType.PRO_MONTHLY -> "Monthly • Expired on ${toIndianDate(subscription.endTime)}"
      PlanType.PRO_YEARLY -> "Yearly • Expired on ${toIndianDate(subscription.endTime)}"
      PlanType.ULTIMATE_SIX -> "Yearly • Expired on ${toIndianDate(subscription.endTime)}"
      PlanType.ULTIMATE_HALF -> "Half-Yearly • Expired on ${toIndianDate(subscription.endTime)}"
    }

  private fun buildRowData(subscription: Subscription): HashMap<String, Any> {
    val myCalendar = Calendar.getInstance()
    val now = myCalendar.time
    myCalendar.add(Calendar.DAY_OF_YEAR, -7)
    val sevenDaysMinus = myCalendar.time
    val isExpired = now.after(subscription.endTime) && subscription.remainingQuota == null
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

  private fun getPlanName(planType: PlanType): String =
    when (planType) {
      PlanType.BASIC_MONTHLY, PlanType.BASIC_YEARLY -> "Basic"
      PlanType.DOMAIN_CONNECTION -> "Custom domain connection"
      PlanType.FB_CONNECTION -> "Facebook shop"
      PlanType.TRIAL -> "Trial"
      PlanType.LOGIN_BALANCE -> "Phone number login balance"
      PlanType.WHATSAPP_BALANCE -> "Whatsapp message balance"
      PlanType.PRO_MONTHLY, PlanType.PRO_YEARLY -> "Pro"
      PlanType.ULTIMATE_SIX, PlanType.ULTIMATE_HALF -> "Ultimate"
      PlanType.ULTIMATE_MONTHLY, PlanType.ULTIMATE_YEARLY -> "Vip"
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
    hideViews(actionMore)
    val map = buildRowData(subscription)
    subscriptionName.text = map["packageName"] as String
    subscriptionDetails.text = map["packageDetails"] as String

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

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptionViewHolder {
    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    val view =
      inflater.inflate(R.layout.new_subscription_recycler_item, parent, false)
    return SubscriptionViewHolder(view)
  }
}
