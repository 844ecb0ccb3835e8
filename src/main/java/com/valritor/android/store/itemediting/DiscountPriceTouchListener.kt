/*
 * Drives a discount price EditText from raw touches. On release over the right-hand drawable the
 * text is cleared. Any other release focuses the field, moves the cursor after the last character
 * and requests the soft keyboard.
 */
package com.valritor.android.store.itemediting

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

class DiscountPriceTouchListener(
    private val activity: NewEditItemActivity,
    private val discountPriceEditText: EditText
) : View.OnTouchListener {

    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            // Index 2 is the right-hand compound drawable; a touch on it clears the field
            if (event.x >= discountPriceEditText.width - discountPriceEditText.compoundDrawables[2]
                    .bounds.width()
            ) {
                discountPriceEditText.setText("")
            } else {
                discountPriceEditText.requestFocus()
                discountPriceEditText.setSelection(discountPriceEditText.text.length)
                val inputMethodManager =
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.showSoftInput(discountPriceEditText, 1)
            }
        }
        // Every event is reported as consumed, so the field's built-in touch handling is skipped
        // and the focus steps above replace it.
        return true
    }
}
