/*
 * Binds ItemPhoto entries to image views in a RecyclerView and tracks one selected position, shown
 * by padding. onItemMoved reorders images in place as a dragged item passes each neighbour,
 * keeping selectedPosition on the same photo. Taps are counted over a delay, so a single tap
 * selects a photo and a double tap opens it in the editor. editMode chooses which item layout is
 * inflated.
 */
package com.valritor.android.common.preferences

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.common.extensions.loadPhoto
import com.valritor.android.helpers.ExtrasHelper
import com.valritor.android.models.ItemPhoto
import com.facebook.drawee.view.SimpleDraweeView
import java.util.Collections

class PhotoAdapter(val context: AppCompatActivity, val images: List<ItemPhoto>,
                   val editMode: Boolean) : RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder>(),
        ItemMoveListener {

    /**
     * -1 means nothing is selected; the selected photo gets 10 px padding on every side.
     */
    var selectedPosition = -1

    override fun getItemCount(): Int = images.size

    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        // A move toward the end shifts the item forward one swap at a time. For example, moving
        // from 1 to 3 swaps (1,2) and then (2,3): a selection at 1 follows the item to 3, and a
        // selection at 2 ends at 1.
        if (fromPosition < toPosition) {

            for (i in fromPosition until toPosition) {
                Collections.swap(images, i, i + 1)
                if (i == selectedPosition) {
                    selectedPosition = i + 1
                } else if (i + 1 == selectedPosition) {
                    selectedPosition = i
                }
            }
        } else {

            // A move toward the start mirrors this: moving from 3 to 1 swaps (3,2) and then (2,1),
            // and a selection at 3 ends at 1.
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(images, i, i - 1)
                if (i == selectedPosition) {
                    selectedPosition = i - 1
                } else if (i - 1 == selectedPosition) {
                    selectedPosition = i
                }
            }
        }

        // A single notifyItemMoved describes the net result of all the swaps above.
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onItemDismissed(position: Int) {}

    fun onItemConfirmed(position: Int) {}

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        val imageView = holder.itemView.findViewById<SimpleDraweeView>(R.id.editItemPhoto)
        imageView.loadPhoto(
                photo = images[position],
                width = 100,
                height = 100
        )

        // Padding is set on every bind, so a reused view drops the selected look of its previous
        // position.
        if (position == selectedPosition) imageView.setPadding(10, 10, 10, 10) else imageView.setPadding(0, 0, 0, 0)

        // Taps are counted for 500 ms: one tap selects the photo, two open it in the editor
        var clickCount = 0
        // Every tap posts its own delayed check against the shared count. With two taps 200 ms
        // apart, the first check at 500 ms sees 2, opens the editor and resets the count, and the
        // second check finds 0 and does nothing. Three or more taps match no branch and are simply
        // reset.
        imageView.setOnClickListener {
            clickCount++
            Handler().postDelayed({
                val currentPosition = holder.adapterPosition
                if (currentPosition != RecyclerView.NO_POSITION) when (clickCount) {
                    1 -> {
                        val previousPosition = selectedPosition
                        selectedPosition = currentPosition
                        // Only the previously selected row is rebound to drop its padding; this
                        // view is updated directly instead of being rebound.
                        if (previousPosition != -1 && previousPosition != selectedPosition) notifyItemChanged(previousPosition)
                        imageView.setPadding(10, 10, 10, 10)
                    }
                    2 -> {
                        // currentPosition is the holder's current adapter position, not the value
                        // captured when this view was bound.
                        val item = images[currentPosition]
                        onItemConfirmed(currentPosition)
                        ExtrasHelper.openEditor(context, item.localPath, null, 1f, 1f, 69)
                    }
                }
                clickCount = 0
            }, 500)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Only the inflated layout differs; onBindViewHolder looks up editItemPhoto in either
        // layout.
        val view = if (editMode) layoutInflater.inflate(R.layout.edit_item_photo, parent,
                false) else layoutInflater.inflate(R.layout.store_item_photo, parent, false)
        return PhotoViewHolder(view)
    }

    class PhotoViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
