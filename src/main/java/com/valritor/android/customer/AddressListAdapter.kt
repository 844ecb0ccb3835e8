/*
 * Shows a customer's delivery addresses as rows, filling each recycled row with the address name
 * and summary and hiding its two image views. A tag on the row reads "Primary Address" only for
 * the primary address. Tapping a row's dots icon passes that row's address to the activity's
 * CustomerViewModel, which opens the edit and delete menu.
 */
package com.valritor.android.customer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.showView
import com.facebook.drawee.view.SimpleDraweeView

class AddressListAdapter(
    private val context: AppCompatActivity,
    private val addresses: List<DeliveryAddress>
) :
    RecyclerView.Adapter<AddressListAdapter.ItemViewHolder>() {
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(addresses[position])
    }

    override fun getItemCount() = addresses.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemViewHolder(
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.merchant_list_item, parent, false)
        )

    inner class ItemViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(deliveryAddress: DeliveryAddress) {
            val options = view.findViewById<ImageView>(R.id.verticalDots)
            options.setOnClickListener {
                // ViewModelProvider keyed on the activity returns the activity's shared
                // CustomerViewModel, not a new one for each row.
                ViewModelProvider(context).get(CustomerViewModel::class.java).showDeliveryAddressOptions(context, options, deliveryAddress)
            }
            view.findViewById<TextView>(R.id.categoryDescription).text = deliveryAddress.summary
            view.findViewById<TextView>(R.id.categoryHeader).text = deliveryAddress.name
            hideViews(view.findViewById<SimpleDraweeView>(R.id.imageIcon))
            hideViews(view.findViewById<ImageView>(R.id.imageIconImage))

            view.findViewById<TextView>(R.id.actionTag).apply {
                if (deliveryAddress.isPrimary) {
                    text = "Primary Address"
                    showView(this)
                } else {
                    hideViews(this)
                }
            }
        }
    }
}
