/*
 * Binds one thumbnail row for each photo in the list given at construction. The list is never
 * changed here, so the row count stays photos.size, and each bind loads the photo at its position
 * into the row's image view.
 */
package com.valritor.android.common.preferences

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.valritor.android.R
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.loadItemPhoto
import com.valritor.android.models.ItemPhoto

/** A row of photo thumbnails (a theme component's preview), each with its title when [showTitles]. */
class ItemPhotoAdapter(
    private val activity: AppCompatActivity,
    private val photos: List<ItemPhoto>,
    private val showTitles: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = photos.size

    /**
     * The holder keeps no view fields, so every bind looks the image and title views up again with
     * findViewById.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.photo_thumbnail, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val photo = photos[position]
        holder.itemView.findViewById<SimpleDraweeView>(R.id.imageIcon).loadItemPhoto(photo)
        val title = holder.itemView.findViewById<TextView>(R.id.title)
        // The title shows the photo's uid. With showTitles off, the title view goes through
        // hideViews instead.
        if (showTitles) title.text = photo.uid else hideViews(title)
    }
}
