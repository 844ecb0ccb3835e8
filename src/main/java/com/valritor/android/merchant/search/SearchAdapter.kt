/*
 * A RecyclerView adapter whose row kind is chosen by the mode string. "ORDER" and "CUSTOMER" show
 * merchantItems through order or customer holders. Any other mode, including null, shows
 * searchItems through ProductViewHolder. getItemCount, onCreateViewHolder and onBindViewHolder
 * each branch on the same mode, so every row in one adapter has the same holder type. The list
 * that matches the mode must be non-null, or the !! calls throw.
 */
package com.valritor.android.merchant.search

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.common.ui.UiExtensions
import com.valritor.android.customer.CustomerSession
import com.valritor.android.merchant.MerchantData
import com.valritor.android.merchant.customer_addition.CustomerViewHolder
import com.valritor.android.merchant.orders.OrderViewHolder
import com.valritor.android.models.Item
import com.valritor.android.repo.StoreRepo
import com.valritor.android.search.RouteNavigator
import com.valritor.android.search.SearchNavigator
import com.valritor.android.search.model.SearchData
import com.facebook.drawee.view.SimpleDraweeView

class SearchAdapter(
    private val activity: AppCompatActivity,
    private val searchItems: List<SearchData>? = null,
    private val merchantItems: List<MerchantData>? = null,
    private val mode: String? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  class ProductViewHolder(private val productView: View) :
      RecyclerView.ViewHolder(productView) {
    /**
     * Binds only when the store repo has a store and the result has a dataMap; otherwise the row
     * stays blank.
     */
    fun bind(context: AppCompatActivity, result: SearchData) {
      // Holders are recycled, so text, image and click listener are cleared first; an early return
      // then leaves an empty row instead of a previous result's data.
      productView.findViewById<TextView>(R.id.categoryHeader).text = ""
      productView.findViewById<TextView>(R.id.categoryDescription).text = ""
      productView.findViewById<SimpleDraweeView>(R.id.categoryImage).setImageURI(null as String?)
      productView.setOnClickListener(null)
      val storeRepo = StoreRepo.getInstance()
      storeRepo.getStore()?.let {
        val dataMap = result.dataMap ?: return
        // Missing keys become empty strings. An empty productId skips the catalog lookup and binds
        // the result as a plain entry with item left null.
        val productId: String = dataMap["productId"] ?: ""
        val catalogId: String = dataMap["catalogId"] ?: ""
        var item: Item? = null
        if (productId.isNotEmpty()) {
          // Resolve the product from the store's catalogs; nothing is bound if it can't be found
          val catalog = it.catalogs.find { catalog -> catalog.id == catalogId.toInt() }
          item = catalog?.items?.find { item -> item.id == productId.toInt() } ?: return
        }
        val productName = productView.findViewById<TextView>(R.id.categoryHeader)
        val productDescription = productView.findViewById<TextView>(R.id.categoryDescription)
        val productImage = productView.findViewById<SimpleDraweeView>(R.id.categoryImage)
        productName.text = result.title
        productName.setTypeface(productName.typeface, Typeface.BOLD)
        productDescription.text = result.description
        // The photo is loaded at 200 by 200 only when present; otherwise the image cleared above
        // stays empty.
        result.photo?.let { photo ->
          UiExtensions.loadItemPhoto(productImage, photo, 200, 200)
        }
        // For a product row, the item and catalog are stored in CustomerSession before navigating,
        // so the target screen can read the selection. Without a route, the click only makes that
        // selection.
        productView.setOnClickListener {
          if (productId.isNotEmpty()) {
            CustomerSession.selectItem(item)
            CustomerSession.selectCatalog(catalogId.toInt())
          }
          result.route?.let { route ->
            SearchNavigator.navigate(context, route, result.dataMap ?: HashMap())
          }
        }
      }
    }
  }

  /**
   * Both "ORDER" and "CUSTOMER" count merchantItems; every other mode counts searchItems.
   */
  override fun getItemCount(): Int {
    return if (mode == "ORDER" || mode == "CUSTOMER") {
      merchantItems!!.size
    } else {
      searchItems!!.size
    }
  }

  /**
   * Each cast relies on onCreateViewHolder having built the matching holder for the same mode.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when {
      mode == "ORDER" -> {
        val orderHolder = holder as OrderViewHolder
        orderHolder.bind(merchantItems!![position])
      }
      mode == "CUSTOMER" -> {
        val customerHolder = holder as CustomerViewHolder
        customerHolder.bind(merchantItems!![position])
      }
      else -> {
        val result = searchItems!![position]
        holder as ProductViewHolder
        holder.bind(activity, result)
      }
    }
  }

  /**
   * viewType is ignored; the layout and holder depend only on mode.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val li: LayoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    if (mode == "ORDER") {
      return OrderViewHolder(li.inflate(R.layout.new_order_item2, parent, false))
    } else if (mode == "CUSTOMER") {
      return CustomerViewHolder(li.inflate(R.layout.added_staff_item, parent, false))
    }
    return ProductViewHolder(li.inflate(R.layout.search_feed_product_item, parent, false))
  }
}
