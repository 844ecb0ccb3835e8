/*
 * Shows a list of MarketingNotification records as cards in a RecyclerView. onCreateViewHolder
 * inflates a card binding, and onBindViewHolder fills it from the notification at that position.
 * Each card gets a title and description, an optional banner and icon, and its age. It may also
 * get an action button that opens a Screen, and an expiry label or a dimmed, disabled look once
 * validTill has passed. The companion format turns a time gap into a short label, used both for
 * how long ago a notification was created and for how long is left before it expires.
 */
package com.valritor.android.marketing_notifications

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.common.ViewUtilities.gone
import com.valritor.android.common.ViewUtilities.visible
import com.valritor.android.common.Screen
import com.valritor.android.binding.NotificationsCardBinding
import com.valritor.android.search.SearchNavigator
import java.util.Calendar
import java.util.Date

class MarketingNotificationsAdapter(
    private val view: AppCompatActivity,
    private val notifications: List<MarketingNotification>,
    private val indicatorCount: Int
) : RecyclerView.Adapter<MarketingNotificationsAdapter.NotificationViewHolder>() {

  companion object {
    // Short relative time ("3d", "5h", "12m"), counted back from now when isPast, else forward to date
    fun format(date: Date, isPast: Boolean): String {
      // diff is in milliseconds and is positive when date lies on the requested side of now.
      val diff = if (isPast) {
        val now = Calendar.getInstance().time
        now.time - date.time
      } else {
        date.time - Calendar.getInstance().time.time
      }
      val seconds = diff / 1000
      val minutes = seconds / 60
      val hours = minutes / 60
      val days = hours / 24
      // Integer division keeps only the largest nonzero unit: 90,000,000 ms gives 90,000 s, then
      // 1,500 min, then 25 h, then 1 day, so the result is "1d". Any gap under a minute falls
      // through to "1m".
      return if (days != 0L) {
        "${days}d"
      } else if (hours != 0L) {
        "${hours}h"
      } else if (minutes != 0L) {
        "${minutes}m"
      } else {
        "1m"
      }
    }
  }

  class NotificationViewHolder(val binding: NotificationsCardBinding) :
      RecyclerView.ViewHolder(binding.root)

  override fun getItemCount(): Int = notifications.size

  override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
    val marketingNotification = notifications[position]
    val binding = holder.binding
    // A missing title or description is shown as empty text.
    binding.title.text = marketingNotification.title ?: ""
    binding.description.text = marketingNotification.description ?: ""
    if (marketingNotification.imageUrl != null) {
      visible(binding.notificationBanner)
      binding.notificationBanner.setImageURI(marketingNotification.imageUrl)
    } else {
      gone(binding.notificationBanner)
    }
    if (marketingNotification.iconUrl != null) {
      visible(binding.icon)
      binding.icon.setImageURI(marketingNotification.iconUrl)
    } else {
      gone(binding.icon)
    }
    // Age counts back from createdAt, so a notification created five hours ago shows "5h".
    if (marketingNotification.createdAt != null) {
      val date = marketingNotification.createdAt?.toDate()
      visible(binding.notificationTime)
      binding.notificationTime.text = format(date!!, true)
    } else {
      gone(binding.notificationTime)
    }
    if (marketingNotification.action != null) {
      // The button is made visible only when action matches a Screen constant name, but its label
      // is still set either way.
      if (Screen.values().any { it.name == marketingNotification.action }) {
        visible(binding.action)
      } else {
        gone(binding.action)
      }
      if (marketingNotification.actionText != null) {
        binding.action.text = marketingNotification.actionText
      } else {
        // Without actionText, the label is built from action: underscores become spaces and the
        // first character is uppercased, so "new_offer" becomes "New offer".
        binding.action.text = marketingNotification.action?.replace("_", " ")?.capitalize()
      }
      // The click opens the matching Screen with an empty params map, and Screen.valueOf needs
      // action to be an exact constant name.
      binding.action.setOnClickListener {
        val params = HashMap<String, Any>()
        if (marketingNotification.action != null) {
          SearchNavigator.openScreen(
              view,
              Screen.valueOf(marketingNotification.action!!),
              params
          )
        }
      }
    } else {
      gone(binding.action)
    }
    if(marketingNotification.validTill != null) {
      val date = marketingNotification.validTill?.toDate()
      val expiresDate = format(date!!, false)
      // Once validTill has passed, the expiry label and action are hidden, the root is disabled
      // and the card drops to 25% alpha. Otherwise, with two days left, the label reads " EXPIRES
      // IN 2D ".
      if (marketingNotification.validTill?.toDate()!!.time - Calendar.getInstance().time.time  < 0) {
        gone(binding.expiry); gone(binding.action)
        binding.root.isEnabled = false
        binding.notificationCard.alpha = 0.25f
      } else {
        visible(binding.expiry)
        binding.expiry.text = " expires in $expiresDate ".toUpperCase()
        binding.root.isEnabled = true
        binding.notificationCard.alpha = 1f
      }
    } else {
      gone(binding.expiry)
      binding.root.isEnabled = true
      binding.notificationCard.alpha = 1f
    }

    // Only the first indicatorCount positions show the indicator, and it is hidden explicitly
    // elsewhere because view holders are reused across positions.
    if (position < indicatorCount) {
      visible(binding.indicator)
    } else {
       gone(binding.indicator)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
    val inflater = LayoutInflater.from(view)
    val binding = NotificationsCardBinding.inflate(inflater, parent, false)
    return NotificationViewHolder(binding)
  }
}
