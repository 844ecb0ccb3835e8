/*
 * Binds a list of item photos to thumbnail rows, and a tap on a thumbnail loads that same photo
 * into a larger image view the caller owns. The adapter only reads images and writes into
 * mainImage. It keeps no other state.
 */
package com.valritor.android.customer.feed.product

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.common.ui.UiExtensions
import com.valritor.android.models.ItemPhoto
import com.facebook.drawee.view.SimpleDraweeView

class ProductPhotoAdapter(private val context: AppCompatActivity, val images: List<ItemPhoto>, val mainImage: SimpleDraweeView) :
    RecyclerView.Adapter<ProductPhotoAdapter.PhotoViewHolder>() {

    class PhotoViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int {
        return images.size
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {

        val photo = holder.itemView.findViewById<SimpleDraweeView>(R.id.editItemPhoto)
        with(holder.itemView) {
            // The thumbnail is requested at 100 by 100, while a tap asks for the same photo at 400
            // by 400 for the main view.
            UiExtensions.loadItemPhoto(photo, images[position], 100, 100)
            photo.setPadding(0, 0, 0, 0)
            photo.setOnClickListener {
                // position is captured when the row is bound. A row rebound for another index gets
                // a new listener that replaces this one.
                UiExtensions.loadItemPhoto(mainImage, images[position], 400, 400)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.product_preview_thumbnail, parent, false)
        return PhotoViewHolder(view)
    }


}
