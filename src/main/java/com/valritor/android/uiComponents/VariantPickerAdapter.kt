/*
 * Lists the Combinations of one PickerItem inside its expanded product row. Each variant row shows
 * a color swatch, a label and a price prefixed with the currency from MetaRepo. The select button
 * passes the variant to pickingDialog.filter, then asks bottomSheetSelector to confirm through the
 * parent ProductSelectorAdapter.
 */
package com.valritor.android.uiComponents

import android.content.res.ColorStateList
import android.text.Spannable
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.common.ui.UiExtensions
import com.valritor.android.models.Combination
import com.valritor.android.options.BottomSheetSelector
import com.valritor.android.options.PickerItem
import com.valritor.android.repo.MetaRepo
import com.google.android.material.card.MaterialCardView

class VariantPickerAdapter(private val item: PickerItem,
                           private val variants: List<Combination>,
                           private val parentAdapter: ProductSelectorAdapter,
                           private val pickingDialog: BottomSheetSelector,
                           private val bottomSheetSelector: ProductPickerDialog
)
    : RecyclerView.Adapter<VariantPickerAdapter.VariantViewHolder>() {

    val meta by lazy { MetaRepo.getInstance() }

    inner class VariantViewHolder(private val rowView: View) : RecyclerView.ViewHolder(rowView)

    override fun getItemCount(): Int {
        return variants.size
    }

    override fun onBindViewHolder(holder: VariantViewHolder, position: Int) {
        val variant = variants[position]
        val view = holder.itemView

        val colorVariant: MaterialCardView = view.findViewById(R.id.colorVariant)
        val textVariants: TextView = view.findViewById(R.id.textVariants)
        val sellingPrice: TextView = view.findViewById(R.id.sellingPrice)
        val originalPrice: TextView = view.findViewById(R.id.originalPrice)
        val btnSelect: Button = view.findViewById(R.id.btnSelect)
        // Without current business meta the row is left unbound, since no currency is available.
        val businessMeta = meta.getCurrentMeta() ?: return
        val currency = businessMeta.fetchCurrency()
        val colorCode = variant.color
        if (colorCode != null) {
            // variant.color is used as a packed color int for the swatch; variants without one
            // hide the swatch.
            colorVariant.setCardBackgroundColor(ColorStateList.valueOf(colorCode))
            UiExtensions.showViews(colorVariant)
        } else {
            UiExtensions.hideViews(colorVariant)
        }
        textVariants.text = variant.custom

        // When neither price is the -1.0 marker, the discounted price is shown unless it is 0.0 or
        // null, in which case the plain price is used. For example, price 500.0, discount 0.0 and
        // currency "₹" give "₹ 500.0". If either price is -1.0, the item's description is shown
        // instead.
        sellingPrice.setText(if (variant.price != -1.0 && variant.discountedPrice != -1.0)
            {
                if (variant.discountedPrice == 0.0 || variant.discountedPrice == null) "$currency ${variant.price}" else "$currency ${variant.discountedPrice}"
            }
        else item.description.toString(), TextView.BufferType.SPANNABLE)

        // This cast depends on the SPANNABLE buffer type set just above.
        val spannableText = sellingPrice.text as Spannable

        // Strike through everything from the currency sign onwards
        if (sellingPrice.text.toString().contains(" $currency")) {
            // Unlike the parent list, the strike starts at the space: for "₹ 400 ₹ 500" it runs
            // from index 5 to 11. Text built from a price starts with the currency and has no
            // leading space, so in practice only description text is struck.
            spannableText.setSpan(
                StrikethroughSpan(),
                sellingPrice.text.toString().indexOf(" " + currency),
                sellingPrice.text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // The separate original-price view stays hidden; any old price is shown struck through
        // inside sellingPrice.
        UiExtensions.hideViews(originalPrice)

        // The variant is reported before the selection is confirmed.
        btnSelect.setOnClickListener {
            pickingDialog.filter?.onVariantSelected(variant)
            bottomSheetSelector.confirmSelection(parentAdapter)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VariantViewHolder {
        val inflatedItem = LayoutInflater.from(parent.context).inflate(R.layout.variant_picker_item, parent, false)
        return VariantViewHolder(inflatedItem)
    }
}
