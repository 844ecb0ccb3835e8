/*
 * Lists description sections, each shown as a title above its own nested vertical list of points
 * driven by PlatformPointAdapter. The section list is fixed at construction, and no method here
 * replaces it.
 */
package com.valritor.android.valritor_platform.apps

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R

class PlatformDescriptionSectionAdapter (
    private val context: AppCompatActivity,
    private val sections: List<PlatformDescriptionSection>,
) : RecyclerView.Adapter<PlatformDescriptionSectionAdapter.SectionViewHolder>() {

  class SectionViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView)

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
    /**
     * The inflater comes from the activity's system service rather than from the parent view's
     * context.
     */
    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    return SectionViewHolder(
        inflater.inflate(R.layout.platform_app_details_recycler_item, parent, false)
    )
  }

  override fun getItemCount(): Int {
    return sections.size
  }

  override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
    val section = sections[position]
    val titleView = holder.itemView.findViewById<TextView>(R.id.title)
    val recyclerView = holder.itemView.findViewById<RecyclerView>(R.id.recyclerView)
    // A new layout manager and point adapter are set on every bind, so a recycled row shows the
    // points of its current section, not the one it held before.
    recyclerView.layoutManager = LinearLayoutManager(context)
    recyclerView.adapter = PlatformPointAdapter(context, section.points)
    titleView.text = section.title
  }
}
