/*
 * Supplies address suggestions. getView draws each row, and the filter decides which items the
 * adapter holds. performFiltering ignores the typed text and always returns the adapter's private
 * copy of the constructor list. publishResults then clears the displayed items and re-adds that
 * copy. An entry whose address is "NEW_ADDRESS" renders as the new-address layout.
 */
package com.valritor.android.paymentlink

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.LinearLayout
import android.widget.TextView
import com.valritor.android.R
import com.valritor.android.common.ViewUtilities.ViewUtils
import com.valritor.android.models.Order.OrderAddress

class AddressAdapter(
    context: Context,
    addresses: List<OrderAddress>
) : ArrayAdapter<OrderAddress>(context, 0, addresses) {

    /**
     * This is a separate copy, so clear() in publishResults empties only ArrayAdapter's list. This
     * copy refills it after every filter pass.
     */
    private val addresses = addresses.toMutableList()

    override fun getFilter(): Filter {
        return addressFilter
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val listItemView = convertView
            ?: (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.manual_order_search_item_layout, parent, false)

        val customerName: TextView = listItemView.findViewById(R.id.customerName)
        val customerDetails: TextView = listItemView.findViewById(R.id.customerDetails)
        val newCustomerAddressLayout: LinearLayout =
            listItemView.findViewById(R.id.newCustomerAddressLayout)
        val divider: View = listItemView.findViewById(R.id.divider)
        val currentItem = getItem(position)

        // the NEW_ADDRESS entry shows the new-address layout, other entries show the address
        if (currentItem != null) {
            // Both branches set every view's visibility, so a recycled row that last showed the
            // other kind is fully reset.
            if (currentItem.address == "NEW_ADDRESS") {
                ViewUtils.hideViews(customerName, customerDetails, divider)
                ViewUtils.showViews(newCustomerAddressLayout)
            } else {
                ViewUtils.hideViews(newCustomerAddressLayout)
                ViewUtils.showViews(
                    customerName,
                    customerDetails,
                    divider
                )

                customerName.text = currentItem.address
                // For example, Pune, Maharashtra, 411001 becomes "Pune, Maharashtra, India •
                // 411001".
                customerDetails.text =
                    currentItem.city + ", " + currentItem.state + ", India" + " \u2022 " + currentItem.pinCode
            }
        }

        return listItemView
    }

    private val addressFilter: Filter = object : Filter() {


        // The text placed in the field when a suggestion is chosen. The cast throws for anything
        // other than an OrderAddress.
        override fun convertResultToString(addressItem: Any?): CharSequence {
            val address = addressItem as OrderAddress
            return "${address.address}, ${address.city}, ${address.state}, ${address.pinCode}"
        }

        // An empty snapshot yields an empty result with count 0.
        override fun performFiltering(query: CharSequence?): FilterResults {
            val filterResults = FilterResults()
            val suggestions = ArrayList<OrderAddress>()
            if (addresses.isNotEmpty()) {
                suggestions.addAll(this@AddressAdapter.addresses)
            }
            filterResults.values = suggestions
            filterResults.count = suggestions.size
            return filterResults
        }

        // Replaces the displayed items with the filtered list and redraws.
        override fun publishResults(query: CharSequence?, result: FilterResults?) {
            clear()
            addAll(result?.values as MutableList<OrderAddress>)
            notifyDataSetChanged()
        }

    }
}
