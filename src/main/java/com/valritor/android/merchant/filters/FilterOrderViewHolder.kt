/*
 * Rebuilds a group of rounded filter chips from a MerchantData's options and highlights the chip
 * that matches the selection stored in the shared CatalogState. A tap stores the chip's option in
 * CatalogState, clears lastKey and posts the selection to filterLiveData. Three plan-gated options
 * behave differently: when StoreLimits reports the store is not on the ultimate plan, they show a
 * premium nudge and change nothing.
 */
package com.valritor.android.merchant.filters

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.analytics.AnalyticsFeature
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.common.StoreLimits
import com.valritor.android.merchant.MerchantData
import com.valritor.android.models.PremiumType
import com.valritor.android.viewmodel.ActivityResolver
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.shape.ShapeAppearanceModel

class FilterOrderViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    val viewModel : CatalogState by lazy {
        CatalogState.getInstance()
    }

    private val analytics by lazy {AnalyticsTracker.getInstance()}
    val settings by lazy { StoreLimits.getInstance() }

    fun bind(item : MerchantData) {
        val activity = ActivityResolver.findActivity(view.context) ?: return
        val chipGroup = view.findViewById<ChipGroup>(R.id.chipGroup)
        val chips = item.options
        chipGroup.removeAllViews()
        chipGroup.setChipSpacing(16)
        // When no selection is stored, the chip whose raw option is exactly "All" is highlighted.
        val filterKey = if(viewModel.selectedFilter.isNullOrEmpty().not()) viewModel.selectedFilter else "All"
        for(chip in chips) {
            val chipToAdd = Chip(chipGroup.context)
            // The shown text is lowercased and then capitalized, so "ABANDONED CART" displays as
            // "Abandoned cart". The plan check below compares this shown text.
            chipToAdd.text = chip.toLowerCase().capitalize()
            chipToAdd.shapeAppearanceModel = ShapeAppearanceModel()
                .withCornerSize(40f)
            chipToAdd.isClickable = true
            chipGroup.addView(chipToAdd)
            // Highlighting compares the raw option string, so its case must match the stored
            // selection exactly.
            if(filterKey == chip) {
                chipToAdd.chipBackgroundColor =
                    ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.uiBrand))
                chipToAdd.setTextAppearanceResource(R.style.ChipTextStyleWhite)
            } else {
                chipToAdd.chipStrokeColor =
                    ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.innerBorder))
                chipToAdd.chipStrokeWidth = 4f
            }
            chipToAdd.setOnClickListener {
                // These filters are only available on the ultimate plan
                if(chipToAdd.text == "Abandoned cart" || chipToAdd.text == "B2b pricing" || chipToAdd.text == "Private store access") {
                    if(!settings.isUltimate()) {
                        settings.showPremiumNudge(activity, PremiumType.ultimate, AnalyticsFeature.GENERIC_ULTIMATE)
                        return@setOnClickListener
                    }
                }
                // The raw option is stored, and lastKey is cleared before the value is posted, so
                // observers of filterLiveData see both changes.
                viewModel.selectedFilter = chip
                viewModel.lastKey = null
                viewModel.filterLiveData.setValue(viewModel.selectedFilter)
            }
        }
    }

}
