/*
 * Shows a header row and then one editable row for each entry in item.combinations, filling
 * prices, special prices, quantity, SKU, weight, color, name and variant images, and writing edits
 * straight back into the same combination objects through text watchers. Position 0 is the header,
 * and position p maps to combinations[p - 1]. Each holder's binding flag makes its watchers ignore
 * the text that onBindViewHolder sets in code, and setupAll attaches the watchers only once per
 * holder because holders are reused. Image picking goes through VariantImageBottomSheet, which
 * gets the combination index and returns it to onImagesSelected, where the item is stored in
 * CustomerSession and the rows are redrawn.
 */
package com.valritor.android.bulk_edit

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.common.StoreLimits
import com.valritor.android.common.ui.NumberInputFilter
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.loadItemPhoto
import com.valritor.android.common.ui.showViews
import com.valritor.android.customer.CustomerSession
import com.valritor.android.models.Item
import com.valritor.android.models.ItemPhoto
import com.valritor.android.store.itemediting.InventoryMode
import com.valritor.android.subscriptions.RowType
import com.facebook.drawee.view.SimpleDraweeView

/**
 * inventoryMethod is a var that is read on every bind, so a new value shows only in rows that are
 * bound again afterwards.
 */
class CombinationAdapter(internal val context: AppCompatActivity, internal val item: Item, var inventoryMethod: InventoryMode, isShown: Int?) : RecyclerView.Adapter<CombinationAdapter.CombinationViewHolder>(), VariantImageBottomSheet.VariantImageCallback {

    /**
     * Set to true by any field watcher when it stores a user edit into a combination; nothing in
     * this class sets it back to false.
     */
    var hasChanges = false

    /**
     * Resolved on first use through CommonHelperProvider; this class only calls canSellWholesale
     * on it.
     */
    val helper by lazy(CommonHelperProvider)

    /**
     * The bottom sheet calls this with the index it was opened with. The combination's images are
     * replaced, the item is pushed to CustomerSession and every row is redrawn.
     */
    override fun onImagesSelected(images: MutableList<ItemPhoto>, combinationIndex: Int) {
        item.combinations[combinationIndex].variantImages = images
        CustomerSession.setItem(item)
        notifyDataSetChanged()
    }

    /**
     * One header row plus one row per combination, so an empty list still shows the header, and 3
     * combinations give 4 rows.
     */
    override fun getItemCount(): Int = item.combinations.size + 1

    /**
     * View types are RowType ordinals, which onCreateViewHolder compares against HEADER.ordinal.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) RowType.HEADER.ordinal else RowType.ITEM.ordinal
    }

    override fun onBindViewHolder(holder: CombinationViewHolder, position: Int) {
        holder.itemView.run {
            // Even positions after the header get light gray and the rest get white: positions 2
            // and 4 are gray, and 0, 1 and 3 are white.
            if (position != 0 && position % 2 == 0)
            // Set alternate backgrounds
                holder.itemView.setBackgroundColor(this@CombinationAdapter.context.resources.getColor(R.color.uiLightGray1))
            else
                holder.itemView.setBackgroundColor(this@CombinationAdapter.context.resources.getColor(R.color.white))
            val viewType = getItemViewType(position)
            if (viewType == RowType.ITEM.ordinal) {
                // Shifted by the header row, so position 3 binds combinations[2].
                val currentItemIndex = position - 1
                val combination = item.combinations[currentItemIndex]
                val colorView = findViewById<CardView>(R.id.storeStoryCircular)
                val combinationName = findViewById<TextView>(R.id.deliveryAddressText)
                val originalPrice = findViewById<EditText>(R.id.originalPrice)
                val specialOriginalPrice = findViewById<EditText>(R.id.specialOriginalPrice)
                val specialOriginalPriceLayout = findViewById<LinearLayout>(R.id.specialOriginalPriceLayout)
                val discountedPrice = findViewById<EditText>(R.id.discountedPrice)
                val specialDiscountedPrice = findViewById<EditText>(R.id.specialDiscountedPrice)
                val skuId = findViewById<EditText>(R.id.skuId)
                val specialDiscountPriceLayout = findViewById<LinearLayout>(R.id.specialDiscountPriceLayout)
                val checkBox = findViewById<CheckBox>(R.id.checkBox)
                val quantity = findViewById<EditText>(R.id.combinationQuantity)
                val stockLayout = findViewById<LinearLayout>(R.id.stockLayout)
                val dottedLayout = findViewById<ConstraintLayout>(R.id.dottedLayout)
                val variantImagePlaceholder = findViewById<ImageView>(R.id.variantImagePlaceholder)
                val variantImage = findViewById<SimpleDraweeView>(R.id.variantImage)
                val variantImageLayout = findViewById<ConstraintLayout>(R.id.variantImageLayout)
                val imageCountLayout = findViewById<ConstraintLayout>(R.id.imageCountLayout)
                val imageCount = findViewById<TextView>(R.id.imageCount)
                val weightInKgs = findViewById<EditText>(R.id.weightInKgsItem)
                // While this is true, every watcher returns at once, so the setText calls below
                // fill the fields without setting hasChanges or writing back into the combination.
                holder.binding = true
                combination.weight?.let {
                    weightInKgs.setText(it.toString())
                } ?: weightInKgs.setText("")
                // With images, the first one is loaded at 40 by 40 and the count badge shows only
                // for two or more images. With no images, the dotted placeholder shows instead.
                if (!combination.variantImages.isNullOrEmpty()) {
                    showViews(variantImageLayout)
                    hideViews(dottedLayout)
                    if (combination.variantImages!!.size > 1) {
                        showViews(imageCountLayout)
                        imageCount.text = combination.variantImages!!.size.toString()
                    } else {
                        hideViews(imageCountLayout)
                    }
                    variantImage.loadItemPhoto(combination.variantImages!!.first(), 40, 40)
                } else {
                    hideViews(variantImageLayout)
                    showViews(dottedLayout)
                }

                // The item is saved to CustomerSession before the sheet opens, and the index goes
                // in the arguments so the sheet can report it back to onImagesSelected.
                variantImagePlaceholder.setOnClickListener {
                    CustomerSession.setItem(item)
                    VariantImageBottomSheet().apply {
                        variantImageCallback = this@CombinationAdapter
                        val bundle = Bundle()
                        bundle.putInt("combinationIndex", currentItemIndex)
                        arguments = bundle
                    }.show(this@CombinationAdapter.context.supportFragmentManager, "VariantImageBottomsheet")
                }

                // Tapping an existing thumbnail opens the same sheet, with the same index, as
                // tapping the placeholder.
                variantImage.setOnClickListener {
                    CustomerSession.setItem(item)
                    VariantImageBottomSheet().apply {
                        variantImageCallback = this@CombinationAdapter
                        val bundle = Bundle()
                        bundle.putInt("combinationIndex", currentItemIndex)
                        arguments = bundle
                    }.show(this@CombinationAdapter.context.supportFragmentManager, "VariantImageBottomsheet")
                }

                // The special price inputs are hidden when the store limits do not allow wholesale
                // selling; this method never shows them again.
                if (!helper.canSellWholesale()) {
                    hideViews(
                        specialOriginalPriceLayout,
                        specialDiscountPriceLayout
                    )
                }

                // The color is used as a color int for the card background; a null color hides the
                // swatch.
                combination.color?.run {
                    showViews(colorView)
                    colorView.setCardBackgroundColor(ColorStateList.valueOf(this))
                } ?: run {
                    hideViews(colorView)
                }
                if (combination.custom != null) {
                    showViews(combinationName)
                } else {
                    hideViews(combinationName)
                }
                // The checkbox is always hidden here, although its checked state is still set from
                // isInStock further down.
                hideViews(checkBox)
                // Stock entry shows only in ENTER_STOCK mode, and the header row follows the same
                // rule for its Stock title.
                if (inventoryMethod == InventoryMode.ENTER_STOCK) {
                    showViews(quantity, stockLayout)
                    quantity.hint = ""
                } else {
                    hideViews(quantity, stockLayout)
                }
                originalPrice.hint = ""
                discountedPrice.hint = ""
                specialOriginalPrice.hint = ""
                specialDiscountedPrice.hint = ""
                // check for item price
                if (!(combination.price == -1.0 || combination.price == 0.0)) {
                    originalPrice.setText("${combination.price}")
                } else {
                    originalPrice.setText("")
                }

                // check for discounted price
                if (combination.discountedPrice != null && (combination.discountedPrice != -1.0 && combination.discountedPrice != 0.0)) {
                    discountedPrice.setText("${combination.discountedPrice}")
                } else {
                    discountedPrice.setText("")
                }
                // check for special price
                when {
                    combination.specialPrice == -1.0 -> {
                        specialOriginalPrice.setText("")
                    }
                    (combination.specialPrice ?: 0.0) == 0.0 -> {
                        specialOriginalPrice.setText("")
                    }
                    else -> {
                        specialOriginalPrice.setText("${combination.specialPrice}")
                    }
                }
                // check for special discounted price
                when {
                    // A null, -1.0 or 0.0 special discounted price leaves the field empty.
                    combination.specialDiscountedPrice == -1.0 -> {
                        specialDiscountedPrice.setText("")
                    }
                    combination.specialDiscountedPrice == null -> {
                        specialDiscountedPrice.setText("")
                    }
                    combination.specialDiscountedPrice == 0.0 -> {
                        specialDiscountedPrice.setText("")
                    }
                    else -> {
                        specialDiscountedPrice.setText("${combination.specialDiscountedPrice}")
                    }
                }
                if (combination.isInStock())
                    checkBox.isChecked = true
                combinationName.text = combination.custom
                // A null, -1 or -2 quantity shows as an empty field; any other value, 0 included,
                // is shown as a number.
                when (combination.quantity) {
                    null -> quantity.setText("")
                    -1 -> quantity.setText("")
                    -2 -> quantity.setText("")
                    else -> quantity.setText("${combination.quantity}")
                }
                // A null SKU shows as empty. Because the watcher stores raw text, clearing the
                // field later stores "" rather than null.
                skuId.setText(combination.skuId ?: "")
                // Watchers are turned back on only after every field is filled. setupAll then adds
                // them, and only on this holder's first bind.
                holder.binding = false
                holder.setupAll()
            } else {
                // Header row: the Stock title follows inventoryMethod, and the wholesale price
                // titles are hidden under the same canSellWholesale rule as the item rows.
                fun showAvailableText() {
                    findViewById<TextView>(R.id.availableText).apply {
                        text = "Stock"
                        showViews(this)
                    }
                }

                fun hideAvailableText() {
                    findViewById<TextView>(R.id.availableText).apply {
                        hideViews(this)
                    }
                }

                val specialPriceText = findViewById<TextView>(R.id.specialPriceText)
                val specialDiscountedPriceText = findViewById<TextView>(R.id.specialDiscountPriceText)
                if (inventoryMethod == InventoryMode.ENTER_STOCK)
                    showAvailableText()
                else
                    hideAvailableText()
                if (!helper.canSellWholesale())
                    hideViews(
                        specialPriceText,
                        specialDiscountedPriceText
                    )
            }
        }
    }

    /**
     * The second parameter receives the view type from getItemViewType, not a position. HEADER
     * gets the header layout, and every other type gets the single-combination layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): CombinationViewHolder {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        return if (position == RowType.HEADER.ordinal) {
            val view = inflater.inflate(R.layout.v2_combination_header, parent, false)
            CombinationViewHolder(view)
        } else {
            val view = inflater.inflate(R.layout.v2_combination_item_single, parent, false)
            CombinationViewHolder(view)
        }
    }

    /**
     * Holds one row. Its watchers read the holder's current position when an edit happens, so a
     * reused holder writes to the combination it is bound to at that moment.
     */
    inner class CombinationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Set by onBindViewHolder around the setText calls it makes in code; while it is true, the
         * watchers ignore text changes.
         */
        var binding = false
        /**
         * Guards setupAll. Holders are reused across binds, and adding the watchers again would
         * stack duplicates that each write on every keystroke.
         */
        private var watchersAdded = false

        fun setupDiscountedPrice() {
            val field = itemView.findViewById<EditText>(R.id.discountedPrice)
            field.filters = arrayOf(NumberInputFilter())
            field.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {
                    if (binding) return
                    if (p0 != null) {
                        hasChanges = true
                        // ViewHolder.position minus one for the header row gives the combination
                        // index.
                        val deliveryAddressIndex = position - 1
                        item.combinations[deliveryAddressIndex].discountedPrice =
                            if (p0.isNotEmpty()) p0.toString().toDoubleOrNull() else 0.0
                    } else {
                        val deliveryAddressIndex = position - 1
                        item.combinations[deliveryAddressIndex].discountedPrice = null
                    }
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

            })
        }

        /**
         * Empty or unparseable text stores 0.0, so this field never makes price null. The next
         * bind then shows 0.0 as an empty field.
         */
        fun setupOriginalPrice() {
            val field = itemView.findViewById<EditText>(R.id.originalPrice)
            field.filters = arrayOf(NumberInputFilter())
            field.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {
                    if (binding) return
                    if (p0 != null) {
                        hasChanges = true
                        val deliveryAddressIndex = position - 1
                        item.combinations[deliveryAddressIndex].price =
                            if (p0.isNotEmpty()) p0.toString().toDoubleOrNull() ?: 0.0 else 0.0
                    }
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }
            })
        }

        /**
         * This field gets no number filter. Empty or non-integer text stores null, and "5" stores
         * 5.
         */
        fun setupQuantity() {
            itemView.findViewById<EditText>(R.id.combinationQuantity)
                .addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(p0: Editable?) {
                        if (binding) return
                        if (p0 != null) {
                            hasChanges = true
                            item.combinations[position - 1].quantity =
                                if (p0.isNotEmpty()) p0.toString().toIntOrNull() else null
                        }
                    }

                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                    }

                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                    }

                })
        }

        fun setupSkuId() {
            itemView.findViewById<EditText>(R.id.skuId)
                .addTextChangedListener(object : TextWatcher {
                    // The raw text is stored as typed, with no trimming or parsing.
                    override fun afterTextChanged(p0: Editable?) {
                        if (binding) return
                        if (p0 != null) {
                            hasChanges = true
                            item.combinations[position - 1].skuId = p0.toString()
                        }
                    }

                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                    }

                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                    }

                })
        }

        /**
         * Here empty text stores null, unlike the discounted price field, which stores 0.0.
         * Unparseable text also stores null.
         */
        fun setupSpecialDiscountedPrice() {
            val field = itemView.findViewById<EditText>(R.id.specialDiscountedPrice)
            field.filters = arrayOf(NumberInputFilter())
            field.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {
                    if (binding) return
                    if (p0 != null) {
                        hasChanges = true
                        val deliveryAddressIndex = position - 1
                        item.combinations[deliveryAddressIndex].specialDiscountedPrice =
                            if (p0.isNotEmpty()) p0.toString().toDoubleOrNull() else null
                    }
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

            })
        }

        /**
         * Empty text stores null, but unparseable text stores 0.0, which is the reverse of the
         * discounted price field's rules.
         */
        fun setupSpecialPrice() {
            val field = itemView.findViewById<EditText>(R.id.specialOriginalPrice)
            field.filters = arrayOf(NumberInputFilter())
            field.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {
                    if (binding) return
                    if (p0 != null) {
                        hasChanges = true
                        val deliveryAddressIndex = position - 1
                        item.combinations[deliveryAddressIndex].specialPrice =
                            if (p0.isNotEmpty()) p0.toString().toDoubleOrNull() ?: 0.0 else null
                    }
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }
            })
        }

        /**
         * Called at the end of every item-row bind; only the first call on each holder attaches
         * the watchers.
         */
        fun setupAll() {
            if (watchersAdded) return
            watchersAdded = true
            setupOriginalPrice()
            setupSpecialPrice()
            setupDiscountedPrice()
            setupSpecialDiscountedPrice()
            setupQuantity()
            setupSkuId()
            setupWeight()
        }

        /**
         * Weight is parsed as an integer: "2" stores 2, while "2.5" fails toIntOrNull and stores
         * null, as does an empty field.
         */
        fun setupWeight() {
            itemView.findViewById<EditText>(R.id.weightInKgsItem).addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    }

                    override fun afterTextChanged(s: Editable?) {
                        if (binding) return
                        if (s != null) {
                            hasChanges = true
                            val combinationIndex = position - 1
                            item.combinations[combinationIndex].weight =
                                if (s.isNotEmpty()) s.toString().toIntOrNull() else null
                        }
                    }
                }
            )
        }

    }

    /**
     * Lazy initializer for helper; it returns the StoreLimits instance from getInstance.
     */
    private object CommonHelperProvider : () -> StoreLimits {
        override fun invoke(): StoreLimits = StoreLimits.getInstance()
    }
}
