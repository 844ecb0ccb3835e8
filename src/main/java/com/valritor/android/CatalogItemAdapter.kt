/*
 * Backs a RecyclerView of one catalog's items, with the row layout and click behavior chosen by
 * the ProductFeature mode. In PRODUCT_SHUFFLE mode, rows bind from the products list, and drag
 * moves reorder productIds and products together. Other modes render from catalog.items, show a
 * tick for items in the shared CartManager cart, and need the current store meta for the
 * description text and click handling. A click either returns the item id to the hosting activity
 * as a result and finishes it, or toggles cart membership and refreshes the selection count on the
 * menu item.
 */
package com.valritor.android

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.common.CartManager
import com.valritor.android.common.StoreLimits
import com.valritor.android.common.preferences.ViewHolderCallbacks
import com.valritor.android.common.ui.getUriForResource
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.loadItemPhoto
import com.valritor.android.common.ui.showMessageWithCallback
import com.valritor.android.common.ui.showViews
import com.valritor.android.models.Catalog
import com.valritor.android.models.Item
import com.valritor.android.repo.MetaRepo
import com.facebook.drawee.view.SimpleDraweeView
import java.util.Collections

class CatalogItemAdapter(
    private val context: AppCompatActivity,
    private val catalog: Catalog,
    var selectedMenuItem: MenuItem?,
    private val mode: ProductFeature,
    private val productIds: MutableList<Int>,
    private val products: MutableList<Item>
) : RecyclerView.Adapter<CatalogItemAdapter.ItemViewHolder>(), ViewHolderCallbacks {
    private val repository = MetaRepo.getInstance()
    /**
     * Holds the cart's items as read at construction; its size feeds the SELECT count set on the
     * menu item after each toggle.
     */
    val selectedOrderItems = CartManager.instance.items

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Created on first access, which in this class is the photo-limit check on a NEW_ITEM_ADDITION
     * click.
     */
    private val preferencesLazy = lazy { StoreLimits() }
    val preferences by preferencesLazy

    /**
     * Fills a reorder row with the item name and its first photo, and falls back to the bundled
     * product icon URI when the item has no photos.
     */
    private fun bindShuffleItem(holder: ItemViewHolder, item: Item) {
        val catalogName = holder.itemView.findViewById<TextView>(R.id.catalogName)
        val catalogImage =
            holder.itemView.findViewById<SimpleDraweeView>(R.id.catalogImage)

        catalogName.text = item.name
        if (item.photos.isNotEmpty()) {
            catalogImage.loadItemPhoto(item.photos.first())
        } else {
            catalogImage.setImageURI(context.getUriForResource(R.drawable.icons_product))
        }
    }

    override fun onItemDismiss(position: Int) {

    }

    override fun getItemCount(): Int {
        // The count comes from catalog.items, while shuffle rows bind from products, so both lists
        // are expected to hold the same number of entries.
        return catalog.items.size
    }

    /**
     * Moves one element through a chain of adjacent swaps, applied to productIds and products in
     * step so the two lists stay parallel. For fromPosition 1 and toPosition 3, swaps (1,2) then
     * (2,3) put the moved element at 3 and shift the elements at 2 and 3 up by one; moving back
     * from 3 to 1 swaps (3,2) then (2,1).
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(productIds, i, i + 1)
                Collections.swap(products, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(productIds, i, i - 1)
                Collections.swap(products, i, i - 1)
            }
        }
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = products[position]

        // Shuffle rows use the reorder layout and return before cart ticks or click handling are
        // set.
        if(mode == ProductFeature.PRODUCT_SHUFFLE) {
            bindShuffleItem(holder, item)
            return
        }

        val selectImage = holder.itemView.findViewById<ImageView>(R.id.select_image)
        val layout = holder.itemView.findViewById<CardView>(R.id.card_list_view)
        val textView = holder.itemView.findViewById<TextView>(R.id.catalog_name)
        val imageView =
            holder.itemView.findViewById<SimpleDraweeView>(R.id.catalog_image)


        // Non-shuffle rows render from catalog.items at the same position rather than from
        // products.
        val catalogItem = catalog.items[position]

        textView.text = catalogItem.name

        if (catalogItem.name.isEmpty()) {
            textView.text = "New Product"
        }

        if (catalogItem.photos.isNotEmpty()) {
            imageView.loadItemPhoto(catalogItem.photos.first())
        } else {
            imageView.setImageURI(context.getUriForResource(R.drawable.icons_product))
        }

        // show the tick when the item is selected
        if (!CartManager.instance.containsItem(catalog.id, catalogItem.id)) {
            selectImage.hideViews()
        } else {
            showViews(selectImage)
        }

        // Description and click handling need the store meta
        val description = holder.itemView.findViewById<TextView>(R.id.catalog_description)
        // Without store meta, this bind hides the description, clears the click listener and returns early.
        val meta = repository.getCurrentMeta() ?: run {
            description.hideViews()
            layout.setOnClickListener(null)
            return
        }
        showViews(description)
        // NEW_ITEM_ADDITION shows the photo count, such as "3 photos"; other modes show the price
        // followed by the meta currency.
        if (mode == ProductFeature.NEW_ITEM_ADDITION) {
            description.text = "${catalogItem.photos.size} photos"
        } else {
            description.text = "${catalogItem.price} ${meta.currency}"
        }

        layout.setOnClickListener {
            // Bulk-edit copy mode returns result code 902 with the clicked item's id and closes
            // the activity without touching the cart.
            if(mode == ProductFeature.COPY_ITEM_BULK_EDIT) {
                context.setResult(902, Intent().apply {
                    putExtra("itemId", catalogItem.id)
                })
                context.finish()
                return@setOnClickListener
            }

            if(mode == ProductFeature.NEW_ITEM_ADDITION) {
                // A photo addition is refused once the item has reached the limit: with a limit of
                // 5, an item with 5 photos shows the message, and one with 4 returns result code
                // 901.
                if(catalogItem.photos.size >= preferences.defaultProductLimit()) {
                    showMessageWithCallback(context, context.getString(R.string.morethan5))
                    return@setOnClickListener
                }

                context.setResult(901, Intent().apply {
                    putExtra("itemId", catalogItem.id)
                })

                context.finish()

                return@setOnClickListener
            }

            // Remaining modes toggle cart membership and flip the tick to match; no rebind is
            // requested.
            if (CartManager.instance.containsItem(catalog.id, catalogItem.id)) {
                selectImage.hideViews()
                CartManager.instance.removeFromCart(catalog.id, catalogItem.id)
            } else {
                showViews(selectImage)
                CartManager.instance.addToCart(catalog.id, catalogItem.id)
            }

            // Update the selection count on the menu item
            selectedMenuItem?.title = "SELECT (${selectedOrderItems.size})"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // viewType is ignored and the layout depends on mode alone, so the view ids looked up in
        // the bind methods must exist in the chosen layout.
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val rowView = if(mode == ProductFeature.PRODUCT_SHUFFLE) {
            inflater.inflate(R.layout.new_catalog_reorder_item, parent, false)
        } else {
            inflater.inflate(R.layout.item_picker, parent, false)
        }
        return ItemViewHolder(rowView)
    }

    override fun onItemClear(holder: RecyclerView.ViewHolder) {
        super.onItemClear(holder)
    }
}
