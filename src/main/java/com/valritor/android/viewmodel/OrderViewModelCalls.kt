package com.valritor.android.viewmodel

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import com.valritor.android.models.Meta
import com.valritor.android.models.Order
import android.widget.ImageView
import com.valritor.android.PhoneNumberSelectionBottomSheet
import com.valritor.android.merchant.customer_addition.CustomerV2

/*
 * The order screen's names for OrderViewModel's and OrdersViewModel's members.
 */

fun OrderViewModel.setOrder(order: Order) {
    this.order = order
}

fun OrderViewModel.address(): String = getDisplayAddress()

fun OrderViewModel.customerName(): String = getDisplayName()

fun OrderViewModel.totalAmount(): Double = calculateTotal()

fun OrderViewModel.updateStatus(activity: AppCompatActivity, status: String) = changeOrderStatus(activity, status)

fun OrderViewModel.changeStatus(context: Context, status: String?) = openOrderStatusSheet(context, currentStatus = status)

/** Flips the order between hidden and shown. */
fun OrderViewModel.trackOrder(activity: AppCompatActivity, order: Order) = toggleHidden(activity, order)

fun OrderViewModel.markRead(order: Order) = updateOrderReadStatus(order)

/** The message that tells the customer the order's status, with its tracking link. */
fun OrderViewModel.bindMeta(meta: Meta): String = composeOrderMessage(meta)

fun OrderViewModel.buildReceiptUrl(meta: Meta): String = buildPaymentUrl(meta)

fun OrdersViewModel.fetchOrder(orderId: String): LiveData<Order> = getOrder(orderId)

/** The order screen's name for the WhatsApp-number options menu. */
fun OrderViewModel.showMoreOptions(
    context: AppCompatActivity,
    callback: PhoneNumberSelectionBottomSheet.SelectionCallback,
    menu: ImageView,
    customer: CustomerV2,
    order: Order,
) = showEditWhatsappOptions(context, callback, menu, customer, order)
