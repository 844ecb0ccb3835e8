/*
 * Shows a list of photo URL strings in a RecyclerView: each row inflates image_view_1x2 and binds
 * the URL at its position into the row's itemPhoto SimpleDraweeView through loadImage. The item
 * count is the list size and positions index photos directly, so the list passed in is the
 * adapter's only data.
 */
package com.valritor.android.webviews

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.common.extensions.loadImage
import com.facebook.drawee.view.SimpleDraweeView

class PhotoAdapter(private val context: AppCompatActivity, private val photos: List<String>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val inflater: LayoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflates against parent with attachToRoot false, because RecyclerView attaches the row
        // view itself.
        return PhotoViewHolder(inflater.inflate(R.layout.image_view_1x2, parent, false))
    }

    override fun getItemCount(): Int {
        return photos.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val simpleDraweeView = holder.itemView.findViewById<SimpleDraweeView>(R.id.itemPhoto)
        // The first parameter of loadImage keeps its default value
        simpleDraweeView.loadImage(
                name = "",
                url = photos[i],
                folder = "photos_olla",
                width = 1000,
                height = 1000
        )
    }

    class PhotoViewHolder(private val view: View) : RecyclerView.ViewHolder(view)
}
