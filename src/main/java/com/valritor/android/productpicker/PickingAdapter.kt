/*
 * Drives a RecyclerView list whose items, title, description and click event all come from an
 * AdapterDelegate. When the delegate's list is empty, the adapter reports a single row and binds
 * it as a placeholder showing the title and description; tapping it sets the click event.
 * Otherwise each row is bound by PickingViewHolder. Drag moves reorder the delegate's list in
 * place through ItemMoveListener before the RecyclerView is notified.
 */
package com.valritor.android.productpicker

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.common.preferences.ItemMoveListener
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.showView
import java.util.Collections

class PickingAdapter<T, Y>(private val context: AppCompatActivity, private val pickingCollector: AdapterDelegate<T, Y>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemMoveListener {

    // An empty collection still shows one placeholder row
    override fun getItemCount(): Int {
        return if (pickingCollector.items.isEmpty()) 1 else pickingCollector.items.size
    }

    /**
     * Moves the item one adjacent swap at a time, so the rows in between shift by one instead of
     * trading places; from 1 to 3 swaps (1,2) then (2,3), and the rows that were at 2 and 3 move
     * up to 1 and 2. Reordering the list before notifyItemMoved keeps data and view positions in
     * step.
     */
    override fun onItemMoved(from: Int, to: Int) {
        if (from < to) {
            (from until to).forEach {
                Collections.swap(pickingCollector.items, it, it + 1)
            }
        } else {
            (from downTo to + 1).forEach {
                Collections.swap(pickingCollector.items, it, it - 1)
            }
        }
        notifyItemMoved(from, to)
    }

    override fun onItemDismissed(position: Int) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val image = holder.itemView.findViewById<ImageView>(R.id.imageIconImage)
        // Set on every bind, placeholder or not, because views are recycled between the two cases.
        image.setImageResource(R.drawable.ic_add_circle_full_purple_24dp)

        if (pickingCollector.items.isEmpty()) {
            val descView = holder.itemView.findViewById<TextView>(R.id.categoryDescription)
            val titleView = holder.itemView.findViewById<TextView>(R.id.categoryHeader)
            titleView.text = pickingCollector.headerTitle
            descView.text = pickingCollector.headerSubtitle

            hideViews(image)

            holder.itemView.setOnClickListener {
                // The list is checked again at tap time, so the event only fires while the list is
                // still empty.
                if (pickingCollector.items.isEmpty()) pickingCollector.clickEvent.value = Unit
            }
            return
        }

        // The placeholder path hides this image, and a recycled view may arrive hidden, so it must
        // be shown again here.
        showView(image)
        (holder as PickingViewHolder).bind(pickingCollector, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val itemView = inflater.inflate(R.layout.merchant_list_item, parent, false)
        return PickingViewHolder(itemView)
    }
}
