/*
 * Shows customer search suggestions in a dropdown and filters them by name or phone. The adapter
 * keeps a private snapshot of the full list. The filter searches that snapshot on every query, and
 * publishResults swaps in the visible items and reports the new count through liveData. Every
 * result list ends with an extra entry whose tokens is NEW_CUSTOMER: getView draws it as a
 * create-customer row and convertResultToString turns it into NEW.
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
import androidx.lifecycle.MutableLiveData
import com.valritor.android.R
import com.valritor.android.common.ViewUtilities
import com.valritor.android.models.SearchOrderCustomerMeta
import java.util.Locale

class CustomerSearchAdapter(
  context: Context,
  liveData: MutableLiveData<Int>,
  fullSearchMeta: List<SearchOrderCustomerMeta>
) : ArrayAdapter<SearchOrderCustomerMeta>(
  context, 0, fullSearchMeta
) {

  /**
   * Snapshot taken at construction. Filtering always searches this list rather than the adapter's
   * visible items, which publishResults clears and refills.
   */
  private val tempOrderListForFilters: MutableList<SearchOrderCustomerMeta> =
    fullSearchMeta.toMutableList()

  override fun getFilter(): Filter {
    return customerFilter
  }

  /**
   * Both branches set visibility explicitly because a recycled convertView may still be showing
   * the other row style. If getItem returns null, the view is returned as it was.
   */
  override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
    val itemView: View = if (convertView == null) (context.getSystemService(
      Context.LAYOUT_INFLATER_SERVICE
    ) as LayoutInflater).inflate(
      R.layout.manual_order_search_item_layout,
      parent, false
    )
    else convertView

    val customerTv = itemView.findViewById<TextView>(R.id.customerName)
    val phoneTv = itemView.findViewById<TextView>(R.id.customerDetails)
    val addNewLayout = itemView.findViewById<LinearLayout>(R.id.newCustomerAddressLayout)
    val addNewTv = itemView.findViewById<TextView>(R.id.newText)
    val dividerView = itemView.findViewById<View>(R.id.divider)
    val currentOrder: SearchOrderCustomerMeta? = getItem(position)

    currentOrder?.let {
      if(it.tokens == "NEW_CUSTOMER"){
        ViewUtilities.hide(customerTv, phoneTv, dividerView)
        ViewUtilities.show(addNewLayout)
        addNewTv.text = "Create new customer"
      }else{
        ViewUtilities.hide(addNewLayout)
        ViewUtilities.show(customerTv, phoneTv, dividerView)
        customerTv.text = it.customerMeta["name"].toString()
        phoneTv.text = it.phone
      }
    }
    return itemView
  }


  private val customerFilter: Filter = object : Filter() {
    // Builds the text placed in the input for a chosen row. For example, orderId 7, name N and
    // phone 98 give 7/-/N/-/98, and the new-customer row gives NEW.
    override fun convertResultToString(resultValue: Any?): CharSequence {
      val customer: SearchOrderCustomerMeta = resultValue as SearchOrderCustomerMeta
      return if(customer.tokens == "NEW_CUSTOMER"){
        "NEW"
      }else{
        customer.orderId!! + "/-/" +customer.customerMeta["name"] + "/-/" + customer.phone
      }
    }

    override fun performFiltering(constraint: CharSequence?): FilterResults {
      val filterResults = FilterResults()
      val tempFilteredOrderList: MutableList<SearchOrderCustomerMeta> = arrayListOf()

      if (!constraint.isNullOrEmpty()) {
        // The pattern is lowercased and trimmed, so " Ab " becomes ab. Names are lowercased before
        // matching, but phones are matched as stored. A null or empty constraint skips matching
        // and copies every entry.
        val filterPattern = constraint.toString().lowercase(Locale.getDefault()).trim()
        tempOrderListForFilters.forEach { order ->
          val shouldAdd = order.customerMeta["name"].toString().lowercase(Locale.getDefault()).contains(filterPattern)
                  || order.phone.contains(filterPattern)
          if (shouldAdd) {
            tempFilteredOrderList.add(order)
          }
        }
      } else {
        tempFilteredOrderList.addAll(tempOrderListForFilters)
      }
      // Always offer the entry for creating a new customer at the end
      tempFilteredOrderList.add(SearchOrderCustomerMeta("NEW_CUSTOMER", "NEW"))
      filterResults.values = tempFilteredOrderList
      filterResults.count = tempFilteredOrderList.size
      return filterResults
    }

    // Runs after performFiltering. The count passed to liveData includes the trailing new-customer
    // entry, so it is never below one.
    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
      clear()
      val tempFilteredOrderList: MutableList<SearchOrderCustomerMeta> =
        results?.values as MutableList<SearchOrderCustomerMeta>
      addAll(tempFilteredOrderList)
      liveData.setValue(tempFilteredOrderList.size)
      notifyDataSetChanged()
    }
  }
}
