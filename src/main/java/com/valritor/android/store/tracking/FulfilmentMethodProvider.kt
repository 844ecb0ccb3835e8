package com.valritor.android.store.tracking

import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.analytics2.FulfilmentMethod
import com.valritor.android.common.ActionType
import com.valritor.android.customer.feed.services.builder.ServiceListBuilder
import com.valritor.android.models.PremiumType
import com.valritor.android.store.menu.StoreMenu
import com.valritor.android.viewmodel.ActionItemModel

/**
 * The fulfilment methods an order's screen and the staff tiles offer. [getFulfilmentMethods] lists
 * the app's own (its delivery service, route DELIVERY); [select] opens the one tapped as the store
 * menu opens its items: a platform app on its page (with the order, when there is one), the
 * delivery service for the order, or the method's route, and a plan-gated one sends the store to
 * the upgrade nudge instead.
 */
class FulfilmentMethodProvider(private val activity: AppCompatActivity) {

    fun getFulfilmentMethods(): List<FulfilmentMethod> =
        ServiceListBuilder().buildServiceList(activity, listOf(ActionType.DELIVERY.name))

    fun select(method: FulfilmentMethod) {
        val item = ActionItemModel(method.title, method.route, true, false, "", PremiumType.free,
            method.iconRes ?: 0, null, null, null, method.platform, null, null)
        item.orderId = method.orderUid
        StoreMenu(activity).handleUserAction(item)
    }
}
