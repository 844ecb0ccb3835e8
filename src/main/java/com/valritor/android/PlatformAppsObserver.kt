/*
 * Reacts to each new list of platform apps by narrowing it to delivery apps and then filling one
 * of two views. If the activity's order already has delivery info, it shows the matching app's
 * logo or a truck icon, adds a status-dependent caption and asks the activity to refresh its
 * delivery state. Otherwise it hides the icon and fills a horizontal list with one fulfilment
 * method per delivery app, plus the built-in delivery method tagged with the order's uid.
 */
package com.valritor.android

import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.valritor_platform.apps.PlatformApp
import com.valritor.android.common.ViewUtilities.hide
import com.valritor.android.common.ViewUtilities.loadImage
import com.valritor.android.common.ViewUtilities.show
import com.valritor.android.models.OrderStatusFilter
import com.valritor.android.store.PlatformAppMapper
import com.valritor.android.store.events.DeliveryPartnerAdapter
import com.valritor.android.store.tracking.FulfilmentMethodProvider
import com.facebook.drawee.view.SimpleDraweeView

/**
 * Shows the order's delivery partner, or offers the available delivery partners when none is set.
 */
class PlatformAppsObserver(
    private val icon: SimpleDraweeView,
    private val partnerText: TextView,
    private val appMapper: PlatformAppMapper,
    private val recyclerView: RecyclerView,
    private val activity: NewOrdersActivity
) : Observer<List<PlatformApp>?> {

    override fun onChanged(t: List<PlatformApp>?) {
        // A null list becomes empty; an app with no version counts as Long.MAX_VALUE and is
        // dropped, so version 2801 passes while 2802 fails.
        val thirdPartyDeliveryApps = t?.filter {
            (it.version ?: Long.MAX_VALUE) <= 2801 &&
                    it.type == "Delivery"
        } ?: listOf()
        val deliveryInfo = activity.order.deliveryInfo
        if (deliveryInfo != null) {
            val app = thirdPartyDeliveryApps.find {
                it.appId == activity.order
                    .deliveryInfo?.shippingPartner
            }
            icon.show()
            // An absent or unmatched shipping partner leaves app null, which selects the truck
            // drawable instead of a logo.
            if (app == null) {
                icon.background = ContextCompat.getDrawable(
                    activity.activity,
                    R.drawable.v2_truck_24dp
                )
            } else {
                icon.loadImage(imageUrl = app.meta.logoUrl, contentDescription = "Platform Icon")
            }
            // IN_PROGRESS or SHIPPED reads "Delivering via", any other status "Fulfilled via"; a
            // null partner is appended as the text "null".
            partnerText.text = (if (activity.order
                    .status == OrderStatusFilter.IN_PROGRESS.toString() ||
                            activity.order.status == OrderStatusFilter.SHIPPED
                        .toString()
                ) {
                    "Delivering via "
                } else {
                    "Fulfilled via "
                }) + activity.order.deliveryInfo?.shippingPartner
            activity.refreshDeliveryState()
            return
        } else {
            icon.hide()
            partnerText.text = activity.getString(
                R.string.fulfil_order_via_delivery_partner
            )
            val fulfilmentMethods =
                thirdPartyDeliveryApps.map { appMapper.toFulfilmentMethod(it) }
                    .toMutableList()
            val provider = FulfilmentMethodProvider(activity.activity)
            // Matching is by the enum constant's name; if none is named DELIVERY, only the partner
            // apps are listed.
            val fulfilment = provider.getFulfilmentMethods().find {
                it.type.name == "DELIVERY"
            }
            fulfilment?.orderUid = activity.order.uid
            // Added last, so the built-in delivery option follows all partner apps in the list.
            if (fulfilment != null) fulfilmentMethods.add(fulfilment)
            val adapter = DeliveryPartnerAdapter(
                activity.activity,
                fulfilmentMethods,
                false
            )
            recyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(
                activity.activity, RecyclerView.HORIZONTAL, false
            )
            recyclerView.adapter = adapter
            recyclerView.show()
        }
    }
}
