package com.valritor.android.productpicker

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.loadItemPhoto
import com.valritor.android.common.ui.showViews
import com.facebook.drawee.view.SimpleDraweeView

/**
 * One row of a [PickingAdapter]: the delegate's title, description and photo for its position. A
 * row without a photo hides the photo view. On an editable list, a tap sends the row's position to
 * the delegate's positionChanges.
 */
class PickingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun <T, Y> bind(delegate: AdapterDelegate<T, Y>, position: Int) {
        itemView.findViewById<TextView>(R.id.categoryHeader).text = delegate.getItemTitle(position)
        val descView = itemView.findViewById<TextView>(R.id.categoryDescription)
        descView.text = delegate.getItemDescription(position)
        showViews(descView)
        val photoView = itemView.findViewById<SimpleDraweeView>(R.id.imageIcon)
        val photo = delegate.getItemPhoto(position)
        if (photo == null) {
            hideViews(photoView)
        } else {
            showViews(photoView)
            photoView.loadItemPhoto(photo)
        }
        if (delegate.isEditable) {
            // Read at tap time: a drag may have moved the row since it was bound.
            itemView.setOnClickListener { delegate.positionChanges.value = bindingAdapterPosition }
        } else {
            itemView.setOnClickListener(null)
        }
    }
}
