/*
 * Shows one editable row per combination of an item and writes each edit straight back into that
 * combination, so the item itself holds the user's changes. onBindViewHolder fills each row from
 * its combination, then attaches listeners that update it: a radio group for availability, a
 * checkbox for using the item's own price, and text watchers for price, discounted price and
 * quantity. Watchers are stored on the view holder so the next bind of a recycled row can detach
 * them before it rewrites the fields. Quantity -1 and -2 and price -1.0 are codes rather than real
 * values.
 */
package com.valritor.android.bulk_edit

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.common.ui.NumberInputFilter
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.showViews
import com.valritor.android.models.Combination
import com.valritor.android.models.Item

class CombinationAdapter2(private val context: AppCompatActivity, val item: Item) :
    RecyclerView.Adapter<CombinationAdapter2.CombinationViewHolder>() {
    override fun getItemCount() = item.combinations.size

    override fun onBindViewHolder(holder: CombinationViewHolder, position: Int) {
        val combinationView = holder.itemView
        val combination = item.combinations[position]
        val colorVariant = combinationView.findViewById<ImageView>(R.id.colorVariant)
        val textVariant = combinationView.findViewById<TextView>(R.id.textVariant)
        if (combination.color != null) {
            // The null check above means the 0 fallback is never used here.
            colorVariant.setBackgroundColor(combination.color ?: 0)
            showViews(colorVariant)
        } else {
            hideViews(colorVariant)
        }
        if (combination.custom != null) {
            textVariant.text = combination.custom ?: ""
            showViews(textVariant)
        } else {
            hideViews(textVariant)
        }
        // Rows alternate background colors: even positions use app_color and odd positions use
        // freshchat_white.
        combinationView.setBackgroundResource(
            if (position % 2 == 0) R.color.app_color else R.color.freshchat_white
        )

        val weightInKgsItemEditText = combinationView.findViewById<EditText>(R.id.weightInKgsItem)
        // A null weight clears the field, so a recycled row never shows another combination's
        // weight.
        if (combination.weight != null) {
            weightInKgsItemEditText.setText(combination.weight.toString())
        } else {
            weightInKgsItemEditText.setText("")
        }

        val availabilityRadioGroup =
            combinationView.findViewById<RadioGroup>(R.id.availabilityOption)
        val quantityEditText = combinationView.findViewById<EditText>(R.id.combinationQuantity)
        // The previous bind's watcher must be removed before setText, or filling in this row would
        // write into the combination the row last showed.
        holder.quantityWatcher?.let { quantityEditText.removeTextChangedListener(it) }
        // Clearing the listener first keeps the programmatic check below from running
        // AvailabilityListener, which would blank the quantity field or overwrite the quantity.
        availabilityRadioGroup.setOnCheckedChangeListener(null)
        hideViews(quantityEditText)
        // A quantity of -1 means always available, -2 means not available, anything else is limited stock
        when (combination.quantity) {
            -1 -> availabilityRadioGroup.check(R.id.availabilityOptionAlways)
            -2 -> availabilityRadioGroup.check(R.id.availabilityOptionNot)
            else -> {
                availabilityRadioGroup.check(R.id.availabilityOptionLimited)
                showViews(quantityEditText)
            }
        }
        availabilityRadioGroup.setOnCheckedChangeListener(
            AvailabilityListener(quantityEditText, combination)
        )
        // For -1 or -2 the field is hidden but still holds that code as text; the quantity watcher
        // is only attached further down, so this setText changes nothing in the model.
        quantityEditText.setText(combination.quantity.toString())

        val priceEditText = combinationView.findViewById<EditText>(R.id.combinationPrice)
        val discountedPriceEditText = combinationView.findViewById<EditText>(R.id.discountedPrice)
        // The price watchers are detached for the same reason as the quantity watcher, before both
        // fields are rewritten.
        holder.priceWatcher?.let { priceEditText.removeTextChangedListener(it) }
        holder.discountedPriceWatcher?.let { discountedPriceEditText.removeTextChangedListener(it) }
        if (combination.price != -1.0) {
            priceEditText.setText(combination.price.toString())
            // When no discounted price is stored, the field shows the full price instead.
            discountedPriceEditText.setText((combination.discountedPrice ?: combination.price).toString())
        } else {
            priceEditText.setText("")
            discountedPriceEditText.setText("")
        }

        priceEditText.filters = arrayOf(NumberInputFilter())
        discountedPriceEditText.filters = arrayOf(NumberInputFilter())
        val priceCheckbox = combinationView.findViewById<CheckBox>(R.id.combinationPriceCheckbox)
        // Detached before isChecked is assigned, so restoring the state does not reset the price
        // through the listener below.
        priceCheckbox.setOnCheckedChangeListener(null)
        // A price of -1.0 means the combination uses the item's own price
        priceCheckbox.isChecked =
            combination.price == -1.0 || combination.price == item.price
        if (!priceCheckbox.isChecked) {
            showViews(priceEditText, discountedPriceEditText)
        } else {
            hideViews(priceEditText, discountedPriceEditText)
        }
        priceCheckbox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                combination.price = -1.0
                hideViews(priceEditText, discountedPriceEditText)
            } else {
                // Unchecking gives the combination a concrete price taken from the item's
                // fetchDiscountedPrice.
                combination.price = item.fetchDiscountedPrice()
                showViews(priceEditText, discountedPriceEditText)
            }
        }
        priceEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // The combination is looked up again from the position bound here, and the write
                // is skipped if the list has shrunk to that size or below.
                if (editable != null && position < item.combinations.size) {
                    val combination = item.combinations[position]
                    // Text that does not parse, including an empty field, is stored as 0.0.
                    combination.price = editable.toString().toDoubleOrNull() ?: 0.0
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }.also { holder.priceWatcher = it })

        discountedPriceEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                if (editable != null && position < item.combinations.size) {
                    val combination = item.combinations[position]
                    // An empty or unparsable field stores 0.0 as the discounted price.
                    combination.discountedPrice = editable.toString().toDoubleOrNull() ?: 0.0
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }.also { holder.discountedPriceWatcher = it })

        quantityEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                if (editable != null && position < item.combinations.size) {
                    val combination = item.combinations[position]
                    // Example: choosing Limited clears the field, so the empty text stores
                    // quantity 0 until a number is typed.
                    combination.quantity = editable.toString().toIntOrNull() ?: 0
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }.also { holder.quantityWatcher = it })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CombinationViewHolder {
        // The inflater comes from the hosting activity rather than from the parent view.
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.combination_item, parent, false)
        return CombinationViewHolder(view)
    }

    /**
     * Keeps the watchers currently attached to this row's fields so the next bind can remove them.
     */
    class CombinationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var priceWatcher: TextWatcher? = null
        var discountedPriceWatcher: TextWatcher? = null
        var quantityWatcher: TextWatcher? = null
    }

    /**
     * Turns a radio choice into the combination's quantity code; for Limited it leaves the number
     * to the quantity watcher.
     */
    private class AvailabilityListener(
        private val quantityEditText: EditText,
        private val combination: Combination
    ) : RadioGroup.OnCheckedChangeListener {
        override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
            // Hiding first means only the Limited branch leaves the quantity field visible.
            hideViews(quantityEditText)
            when (checkedId) {
                R.id.availabilityOptionLimited -> {
                    showViews(quantityEditText)
                    // Clearing the field fires the quantity watcher, which replaces the -1 or -2
                    // code with 0.
                    quantityEditText.setText("")
                }
                R.id.availabilityOptionNot -> {
                    combination.quantity = -2
                }
                else -> {
                    combination.quantity = -1
                }
            }
        }
    }
}
