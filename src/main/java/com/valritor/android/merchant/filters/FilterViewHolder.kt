/*
 * Rebuilds a group of square-cornered filter chips from a MerchantData's options and hides the
 * header and the filter button. The chip matching the option stored in the shared CatalogState
 * gets a black stroke of width 2. A tap marks the chip, stores its option, clears lastKey and
 * posts the selection to filterLiveData.
 */
package com.valritor.android.merchant.filters

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.showViews
import com.valritor.android.merchant.MerchantData
import com.valritor.android.viewmodel.ActivityResolver
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.shape.ShapeAppearanceModel

class FilterViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {


    val viewModel: CatalogState by lazy {
        CatalogState.getInstance()
    }

    val analytics by lazy { AnalyticsTracker.getInstance() }

    fun bind(item: MerchantData) {
        val activity = ActivityResolver.findActivity(view.context) ?: return
        val chipGroup = view.findViewById<ChipGroup>(R.id.chipGroup)
        val chips = item.options
        chipGroup.removeAllViews()
        chipGroup.setChipSpacing(12)
        val checkColor = ColorStateList.valueOf(activity.resources.getColor(R.color.pureblack))
        showViews(chipGroup)
        val alreadySelected = viewModel.selectedFilter
        for (chip in chips) {
            // This runs once per option on every bind, so a row with five options records five
            // events each time it is bound.
            analytics.trackServiceOperation(activity, "use", "filter", "", "")
            val chipToAdd = Chip(chipGroup.context)
            chipToAdd.text = chip.toLowerCase().capitalize()
            chipToAdd.shapeAppearanceModel = ShapeAppearanceModel()
                .withCornerSize(0.0f)
            chipToAdd.isClickable = true
            chipGroup.addView(chipToAdd)
            if(alreadySelected == chip) {
                chipToAdd.chipStrokeWidth = 2f
                chipToAdd.chipStrokeColor = checkColor
            }
            chipToAdd.setOnClickListener {
                // A stroke width of 2 means the chip is marked. Tapping a marked chip keeps the
                // stored selection but still clears lastKey and posts it again. Other chips keep
                // their marks until the next bind.
                if(chipToAdd.chipStrokeWidth != 2f) {
                    chipToAdd.chipStrokeColor = checkColor
                    chipToAdd.chipStrokeWidth = 2f
                    viewModel.selectedFilter = chip
                }
                viewModel.lastKey = null

                viewModel.filterLiveData.setValue(viewModel.selectedFilter)
            }

        }
        hideViews(view.findViewById<TextView>(R.id.header), view.findViewById<TextView>(R.id.filterButton))
    }

}
