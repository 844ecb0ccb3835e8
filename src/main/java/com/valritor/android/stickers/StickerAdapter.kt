/*
 * Shows a fixed list of stickers in a RecyclerView, one image per item. onCreateViewHolder
 * inflates the item layout, and onBindViewHolder loads each sticker's photoUrl into that row's
 * drawee view.
 */
package com.valritor.android.stickers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.common.ViewUtilities
import com.facebook.drawee.view.SimpleDraweeView

class StickerAdapter(private val context: AppCompatActivity,
                     private val stickers: List<Sticker>) : RecyclerView.Adapter<StickerAdapter.StickerViewHolder>() {

    class StickerViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onBindViewHolder(holder: StickerViewHolder, position: Int) {
        /**
         * The holder keeps no references, so the image view is looked up again on every bind.
         */
        val stickerImage = holder.itemView.findViewById<SimpleDraweeView>(R.id.sticker_img_item)
        /**
         * Only the sticker's photo URL is supplied; the other string arguments stay empty and the
         * image is requested at 200 by 200.
         */
        ViewUtilities.loadImage(stickerImage,
                "", "", stickers[position].photoUrl,"", 200, 200)
    }

    override fun getItemCount(): Int {
        return stickers.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): StickerViewHolder {
        // The inflater comes from the adapter's activity; attachToRoot is false because
        // RecyclerView attaches the row itself.
        val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val rowView = inflater.inflate(R.layout.sticker_image_item, parent, false)
        return StickerViewHolder(rowView)
    }
}
