/*
 * Shows unit options as a list of section titles and tappable unit rows, with text filtering.
 * units is the shown list; allUnits is a copy taken at construction and on each reassignment, and
 * filter rebuilds units in place from it. Tapping a row's text sends it to the view model's
 * unitSelection.
 */
package com.valritor.android.unitselect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.makeViewsVisible

class UnitsAdapter(
    private val context: AppCompatActivity,
    data: MutableList<UnitItem>,
    val customFieldsViewModel: UnitsViewModel
) :
    RecyclerView.Adapter<UnitsAdapter.UnitViewHolder>() {
    private var allUnits = data.toList()
    var units = data
        set(value) {
            field = value
            allUnits = value.toList()
        }

    /**
     * An empty query restores every row, titles included; otherwise titles are dropped and units
     * kept by case-insensitive substring, e.g. "kg" over [title Mass, kg, g] leaves [kg].
     */
    fun filter(str: String) {
        units.clear()
        if (str.isEmpty()) {
            units.addAll(allUnits)
        } else {
            val filteredList = allUnits.filter {
                if (it.isTitle) return@filter false
                it.value.contains(str, ignoreCase = true)
            }
            units.addAll(filteredList)
        }
        notifyDataSetChanged()
    }

    class UnitViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int {
        return units.size
    }

    override fun onBindViewHolder(holder: UnitViewHolder, position: Int) {
        if (units[position].isTitle) {
            hideViews(holder.view.findViewById<TextView>(com.valritor.android.ResourceIds.units_text))
            makeViewsVisible(holder.view.findViewById<TextView>(com.valritor.android.ResourceIds.units_header))
            holder.view.findViewById<TextView>(com.valritor.android.ResourceIds.units_header).text =
                units[position].value
        } else {
            makeViewsVisible(holder.view.findViewById<TextView>(com.valritor.android.ResourceIds.units_text))
            hideViews(holder.view.findViewById<TextView>(com.valritor.android.ResourceIds.units_header))
            holder.view.findViewById<TextView>(com.valritor.android.ResourceIds.units_text).text =
                units[position].value
        }
        // Reads the text at click time, so the value sent is whatever this holder last bound.
        holder.view.findViewById<TextView>(com.valritor.android.ResourceIds.units_text).setOnClickListener {
            customFieldsViewModel.unitSelection.value =
                holder.view.findViewById<TextView>(com.valritor.android.ResourceIds.units_text).text.toString()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UnitViewHolder {
        val inflater =
            context.getSystemService(AppCompatActivity.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view =
            inflater.inflate(com.valritor.android.R.layout.units_item, parent, false)
        return UnitViewHolder(view)
    }
}
