/*
 * Adapts a list of order items to rows of the order item layout for a `RecyclerView`. Each bind
 * asks `StoreRepo` for the current store and fills a row only when one exists, using the store's
 * currency and catalogs. The row gets a product image, an optional colour swatch and type label, a
 * name with an optional SKU, and the quantity times price. When the optional `order` holds the
 * same product and catalog at another price, that other price is also shown, struck through.
 */
package com.valritor.android

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.common.ui.loadImage
import com.valritor.android.common.ui.showViews
import com.valritor.android.common.ui.showZoomImageDialog
import com.valritor.android.models.Order
import com.valritor.android.repo.StoreRepo
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.view.SimpleDraweeView

/**
 * `order` is only used to look up a differing earlier price; when it is null, no old price is ever
 * shown.
 */
class OrderItemAdapter(
    private val context: AppCompatActivity,
    private val items: List<Order.OrderItem>,
    private val order: Order? = null
) : RecyclerView.Adapter<OrderItemAdapter.OrderItemViewHolder>() {
    private val storeModel: StoreRepo by lazy { StoreRepo.getInstance() }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderItemViewHolder {
        // The inflater comes from the activity passed in, and `attachToRoot` is false because the
        // `RecyclerView` attaches the row itself.
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.order_activity_order_item, parent, false)
        return OrderItemViewHolder(view)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: OrderItemViewHolder, position: Int) {
        val item = items[position]

        // When the repo has no store, the row is left as inflated or as last bound.
        storeModel.getStore()?.let { store ->
            val meta = store.meta

            val imageView = holder.itemView.findViewById<SimpleDraweeView>(R.id.imageIcon)
            val variantColor = holder.itemView.findViewById<CardView>(R.id.variantColor)
            val customVariant = holder.itemView.findViewById<TextView>(R.id.customVariant)
            val nameText = holder.itemView.findViewById<TextView>(R.id.nameText)
            val catalogNameText = holder.itemView.findViewById<TextView>(R.id.catalogNameText)
            val descriptionText = holder.itemView.findViewById<TextView>(R.id.descriptionText)
            val priceText = holder.itemView.findViewById<TextView>(R.id.priceText)
            val oldPriceText = holder.itemView.findViewById<TextView>(R.id.oldPriceText)

            // Rows are reused, so the optional views are hidden first and shown again below only
            // when this item has data for them.
            variantColor.visibility = View.GONE
            customVariant.visibility = View.GONE
            oldPriceText.visibility = View.GONE

            // Show the previous price when the order holds the same product at a different price
            order?.items?.find { item.productId == it.productId && item.catalogId == it.catalogId && item.price != it.price }?.let {
                // OR keeps the view's other paint flags. For example, if this item costs 90 and
                // the order's matching entry costs 100, the row shows the currency and 100, struck
                // through; the item's own entry never matches because its price is equal.
                oldPriceText.paintFlags = oldPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                oldPriceText.text = meta.fetchCurrency() + " " + it.price
                showViews(oldPriceText)
            }

            item.colorVariant?.let {
                if (it.isEmpty()) return@let

                showViews(variantColor)

                // `parseColor` takes forms such as "#FF0000"; when it throws, the string is tried
                // as a decimal colour int (e.g. "-65536" is 0xFFFF0000, opaque red), and if both
                // fail the swatch stays visible with its layout background.
                try {
                    variantColor.setBackgroundColor(Color.parseColor(it))
                } catch (e: Exception) {
                    it.toIntOrNull()?.let { color ->
                        variantColor.setCardBackgroundColor(ColorStateList.valueOf(color))
                    }
                }
            }

            // Unlike the colour and SKU, an empty type variant still shows the label, with blank
            // text.
            item.typeVariant?.let {
                showViews(customVariant)
                customVariant.text = it
            }

            nameText.text = item.name

            item.skuId?.let {
                if (it.isEmpty()) return@let

                // An SKU is appended after a bullet, e.g. "Shirt • S-12"; an empty SKU keeps the
                // plain name.
                nameText.text = item.name + " • " + item.skuId
            }

            // A catalog id that matches none of the store's catalogs gives a blank catalog name.
            catalogNameText.text = store.catalogs.find { it.id == item.catalogId }?.name ?: ""
            // With quantity 3 and price 50, this reads "3 piece x <currency> 50" and the total
            // below reads "<currency> 150".
            descriptionText.text = "${item.quantity} piece x ${meta.fetchCurrency()} ${item.price}"
            priceText.text = "${meta.fetchCurrency()} ${item.quantity * item.price}"

            // The placeholder is set first so a row without an image does not keep a previous
            // item's picture; a present URL is loaded at 500×500 with no thumbnail.
            imageView.setActualImageResource(R.drawable.icons_product)
            item.image?.let {
                imageView.loadImage<GenericDraweeHierarchyBuilder>(
                    url = it,
                    thumbnailUrl = "",
                    width = 500,
                    height = 500
                )

                imageView.setOnClickListener {
                    showZoomImageDialog(context, null, item.image)
                }
            }
        }
    }

    /**
     * Holds no view references, so every bind looks its views up again with `findViewById`.
     */
    class OrderItemViewHolder(private val view: View) : RecyclerView.ViewHolder(view)
}
