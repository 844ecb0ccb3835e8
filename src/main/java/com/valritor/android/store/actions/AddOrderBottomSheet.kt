/*
 * Shows a bottom-sheet form with name, price and quantity fields that edits an existing order item
 * or adds a new one, and reports the result through AddOrderCallback. The caller assigns
 * addOrderCallback and may pass arguments before showing the sheet. A "position" key switches to
 * edit mode, and the other keys prefill the fields. On save, the fields are checked in a fixed
 * order, the price is parsed, and the built OrderItem goes to updateItem or addItem before the
 * sheet closes.
 */
package com.valritor.android.store.actions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.valritor.android.R
import com.valritor.android.ResourceIds
import com.valritor.android.common.ui.dismissBottomSheetSafely
import com.valritor.android.common.ui.setCurvedBackground
import com.valritor.android.models.Order
import com.valritor.android.models.Order.OrderItem
import com.valritor.android.uiComponents.InputField
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class AddOrderBottomSheet: BottomSheetDialogFragment() {

    interface AddOrderCallback {
        fun updateItem(position: Int, item: Order.OrderItem)
        fun addItem(item: Order.OrderItem)
    }

    lateinit var productNameInputHelper: InputField
    lateinit var productPriceInputHelper: InputField
    lateinit var productQuantityInputHelper: InputField
    /**
     * Must be assigned before the save button is pressed, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var addOrderCallback: AddOrderCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is created, for it to take effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.add_order_bottomsheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setCurvedBackground(this, view)

        // The key check is needed because Bundle.getInt returns 0 for a missing key, which could
        // not be told apart from editing the item at position 0.
        val position = arguments?.takeIf { it.containsKey("position") }?.getInt("position")
        val productName = arguments?.getString("productName") ?: ""
        // Bundle.getDouble returns 0.0 for a missing key, so a bundle without these keys prefills
        // "0.0". Only a null bundle leaves these fields blank.
        val productPrice = arguments?.getDouble("productPrice")?.toString() ?: ""
        val productQuantity = arguments?.getDouble("productQuantity")?.toString() ?: ""
        val customVariant = arguments?.getString("customVariant") ?: ""
        val colorVariant = arguments?.getString("colorVariant") ?: ""
        // Tax and the two variants are carried only on the edit path, so an edited item keeps the
        // values it came with.
        val productTax = arguments?.getDouble("productTax") ?: 0.0

        view.findViewById<ConstraintLayout>(R.id.productNameLayout).let {
            // The host activity must be an AppCompatActivity, or this cast throws.
            this.productNameInputHelper = InputField(
                this.activity as AppCompatActivity,
                it,
                "Product name",
                value = productName
            ).apply {
                this.render()
            }
        }

        view.findViewById<ConstraintLayout>(R.id.priceLayout).let {
            this.productPriceInputHelper = InputField(
                this.activity as AppCompatActivity,
                it,
                "Price per item",
                value = productPrice,
                numericInput = true
            ).apply {
                this.render()
            }
        }

        view.findViewById<ConstraintLayout>(R.id.quantityLayout).let {
            this.productQuantityInputHelper = InputField(
                this.activity as AppCompatActivity,
                it,
                "Quantity",
                value = productQuantity,
                numericInput = true
            ).apply {
                this.render()
            }
        }


        // The save button is an included layout, so the actual button is found inside it by
        // primaryButton.
        view.findViewById<View>(R.id.saveButton).findViewById<AppCompatButton>(R.id.primaryButton).apply {
            this.text = "Add product"
            this.setOnClickListener {
                val name = productNameInputHelper.text
                val price = productPriceInputHelper.text
                val quantity = productQuantityInputHelper.text
                // Checks stop at the first empty field, so only one error message shows per press.
                if (name.isNullOrEmpty()) {
                    productNameInputHelper.showError("Please enter product name")
                    return@setOnClickListener
                }
                if (price.isNullOrEmpty()) {
                    productPriceInputHelper.showError("Please enter product price")
                    return@setOnClickListener
                }
                if (quantity.isNullOrEmpty()) {
                    productQuantityInputHelper.showError("Please enter product quantity")
                    return@setOnClickListener
                }
                // Surrounding spaces are trimmed before parsing, so " 12.5 " becomes 12.5, while
                // "abc" gives null and shows the price error.
                val priceValue = price.trim().toDoubleOrNull()
                if (priceValue == null) {
                    productPriceInputHelper.showError("Please enter a valid product price")
                    return@setOnClickListener
                }
                // Unlike the price, quantity text that cannot be parsed is not reported as an
                // error. It silently becomes 0.0, so "two" saves a quantity of 0.
                val quantityValue = quantity.trim().toDoubleOrNull() ?: 0.0
                // Edit mode replaces the item at the given position and keeps its colour variant,
                // type variant and tax.
                if (position != null) {
                    addOrderCallback.updateItem(position, OrderItem(
                        name = name,
                        price = priceValue,
                        quantity = quantityValue,
                        isCustom = true,
                        colorVariant = colorVariant,
                        typeVariant = customVariant,
                        tax = productTax
                    ))
                } else {
                    // New items get no colour variant, type variant or tax from this sheet, so
                    // OrderItem's own defaults apply.
                    addOrderCallback.addItem(
                        OrderItem(
                            name = name,
                            price = priceValue,
                            quantity = quantityValue,
                            isCustom = true,
                        )
                    )
                }

                // The sheet closes only after the callback returns, so input that fails a check
                // keeps it open.
                dismissBottomSheetSafely(this@AddOrderBottomSheet)
            }
        }
        // Closing discards the entered values without calling either callback.
        view.findViewById<ImageView>(R.id.closeButton).setOnClickListener {
            dismissBottomSheetSafely(this@AddOrderBottomSheet)
        }
    }
}
