/*
 * Fills one list row from a merchant component that carries a store notification. The title and
 * body go into text views, and an icon pair is set up. A purple action button gets an icon chosen
 * from the notification's route. Tapping the row opens the screen whose Screen constant name
 * equals the route and passes the notification's string-valued extra context along.
 */
package com.valritor.android.notification_dashboard

import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.analytics2.getActivity
import com.valritor.android.common.Screen
import com.valritor.android.common.ui.setupIcon
import com.valritor.android.common.ui.show
import com.valritor.android.merchant.MerchantData
import com.valritor.android.models.StoreMeta
import com.valritor.android.search.SearchNavigator
import com.valritor.android.common.Analytics
import com.valritor.android.utils.iconFor
import com.valritor.android.utils.views.setAnchorGravity
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import timber.log.Timber

class NotificationViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {


    fun bind(item: MerchantData) {
        // When the context yields no activity, or the notification is null, nothing is rebound,
        // and a recycled row keeps the content it showed before.
        getActivity(view.context)?.let { activity ->

            val notification: StoreMeta.Notification? = item.notification

            if (notification != null) {
                Timber.tag(Analytics.AppContext.tag()).d("notification: $notification")

                val headerView: TextView = view.findViewById(R.id.categoryHeader)
                headerView.text = notification.title

                val iconView2: ImageView = view.findViewById(R.id.imageIconImage)
                val iconFresco = view.findViewById<SimpleDraweeView>(R.id.imageIcon)
                val descriptionView: TextView = view.findViewById(R.id.categoryDescription)
                descriptionView.text = notification.body
                // A missing route becomes an empty string; iconFor still picks an icon for it, and
                // the click handler finds no matching Screen, so tapping does nothing.
                val route = notification.route ?: ""

                setupIcon(iconFresco, iconView2)
                show(iconView2)

                val iconActionView: FloatingActionButton =
                    view.findViewById(R.id.imageIconActionImage)
                setAnchorGravity(iconActionView, Gravity.BOTTOM)
                iconActionView.setImageResource(iconFor(route))
                iconActionView.backgroundTintList =
                    ColorStateList.valueOf(activity.resources.getColor(R.color.purple))
                show(iconActionView)

                view.setOnClickListener {
                    // Checking names first keeps Screen.valueOf from throwing on an unknown route;
                    // the match is exact and case-sensitive.
                    if (Screen.values().any { it.name == route }) {
                        // Extra context entries whose values are not strings are dropped, and the
                        // rest are copied into a new HashMap for the navigation call.
                        SearchNavigator.navigate(
                            activity,
                            Screen.valueOf(route),
                            notification.extraContext.keys.filter { notification.extraContext[it] is String }
                                .map { it to notification.extraContext[it] as String }
                                .toMap(HashMap())
                        )
                    }
                }
            }
        }
    }
}
