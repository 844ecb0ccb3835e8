/*
 * Shows fulfilment methods in a RecyclerView, each bound to an inflated image_icon_action tile;
 * one FulfilmentMethodProvider, built from the activity when the adapter is created, serves every
 * tile's click.
 */
package com.valritor.android.store.events

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.valritor.android.R
import com.valritor.android.analytics2.FulfilmentMethod
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.showViews
import com.valritor.android.store.tracking.FulfilmentMethodProvider

/**
 * The delivery partners an order can be shipped through, one tile each: the partner's logo (or the
 * method's icon) and its title. A tap hands the method to [FulfilmentMethodProvider.select];
 * [highlighted] marks every tile as selected.
 */
class DeliveryPartnerAdapter(
    private val activity: AppCompatActivity,
    private val methods: List<FulfilmentMethod>,
    private val highlighted: Boolean
) : RecyclerView.Adapter<DeliveryPartnerAdapter.PartnerHolder>() {

    /**
     * A single provider is shared by all tiles rather than made per bind.
     */
    private val provider = FulfilmentMethodProvider(activity)

    /**
     * Keeps no view references, so onBindViewHolder looks its views up with findViewById on every
     * bind.
     */
    class PartnerHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PartnerHolder(LayoutInflater.from(activity).inflate(R.layout.image_icon_action, parent, false))

    override fun getItemCount(): Int = methods.size

    override fun onBindViewHolder(holder: PartnerHolder, position: Int) {
        val method = methods[position]
        val view = holder.itemView
        view.findViewById<TextView>(R.id.actionText).text = method.title
        val icon = view.findViewById<ImageView>(R.id.imageIconActionImage)
        val logo = view.findViewById<SimpleDraweeView>(R.id.imageIconActionImage2)
        // Null when the method has no platform, no meta or no logo URL; a null or empty URL falls
        // back to the icon.
        val logoUrl = method.platform?.meta?.logoUrl
        if (!logoUrl.isNullOrEmpty()) {
            logo.setImageURI(logoUrl)
            // One of the two image views is shown and the other hidden on each bind, since a
            // recycled tile may come from the other branch.
            showViews(logo)
            hideViews(icon)
        } else {
            // A null iconRes leaves the icon view's image unchanged.
            method.iconRes?.let { icon.setImageResource(it) }
            showViews(icon)
            hideViews(logo)
        }
        // Every tile gets the same selected state, taken from the adapter's flag.
        view.isSelected = highlighted
        view.setOnClickListener { provider.select(method) }
    }
}
