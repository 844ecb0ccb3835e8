/*
 * Renders each description point as a text row with an icon chosen by its descType. TICK gets a
 * check drawable tinted with the secondary green, DOT gets a small round drawable, and any other
 * value leaves the icon untouched.
 */
package com.valritor.android.valritor_platform.apps

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R

class PlatformPointAdapter(
    private val context: AppCompatActivity,
    private val points: List<PlatformDescriptionSectionPoint>,
) : RecyclerView.Adapter<PlatformPointAdapter.PointViewHolder>() {

  class PointViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView)

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PointViewHolder {
    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    return PointViewHolder(
        inflater.inflate(R.layout.platform_apps_description_recycler_item, parent, false)
    )
  }

  override fun getItemCount(): Int {
    return points.size
  }

  override fun onBindViewHolder(holder: PointViewHolder, position: Int) {
    val point = points[position]
    val iconView = holder.itemView.findViewById<ImageView>(R.id.imageView)
    val titleView = holder.itemView.findViewById<TextView>(R.id.title)
    titleView.text = point.point
    // For values other than TICK and DOT the icon view is not changed, so it keeps whatever it
    // showed when it was last bound.
    when (point.descType) {
      StatusIndicator.TICK -> {
        with(iconView) {
          setImageResource(R.drawable.v2_check_24dp)
          // MULTIPLY mode combines the green with the drawable's own colours instead of painting
          // over them.
          setColorFilter(ContextCompat.getColor(context, R.color.secondaryGreen), PorterDuff.Mode.MULTIPLY)
        }
      }

      // Only the image changes here; any colour filter set on this view by an earlier bind stays
      // in place.
      StatusIndicator.DOT -> {
        iconView.setImageResource(R.drawable.v2_round_5dp)
      }

      else -> {}
    }
  }
}
