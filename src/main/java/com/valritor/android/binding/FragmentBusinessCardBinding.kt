/*
 * Keeps the five card text views, found by id when the binding is built, and fills them from the
 * view model passed to setBusinessCard. Setting a model marks the binding dirty and requests a
 * rebind. executeBindings then clears the flag and copies name, phone, email, address and url into
 * the views. With no model set, it clears the flag and leaves the views as they were.
 */
package com.valritor.android.binding

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.valritor.android.R
import com.valritor.android.business_card.BusinessCardViewModel

/**
 * The binding of the business card (layout business_card), as a data-binding build would
 * generate it: the card shows the store's name, phone, email, address and link from the bound
 * view model.
 */
class FragmentBusinessCardBinding(bindingComponent: Any?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    private val nameText: TextView = root.findViewById(R.id.yearlyBoxTitle)
    private val phoneText: TextView = root.findViewById(R.id.textView23)
    private val emailText: TextView = root.findViewById(R.id.textView24)
    private val addressText: TextView = root.findViewById(R.id.textView25)
    private val urlText: TextView = root.findViewById(R.id.textView28)
    private var businessCard: BusinessCardViewModel? = null
    /**
     * Starts true, so hasPendingBindings reports work until the first executeBindings runs.
     */
    private var dirty = true

    fun setBusinessCard(viewModel: BusinessCardViewModel?) {
        businessCard = viewModel
        invalidateAll()
    }

    /**
     * Variables are not set by id here, so every id is reported as unknown; the card comes only
     * through setBusinessCard.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    /**
     * No observable fields are tracked, so a field change reports nothing to rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun hasPendingBindings(): Boolean = dirty

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun executeBindings() {
        dirty = false
        val card = businessCard ?: return
        nameText.text = card.name
        phoneText.text = card.phone
        emailText.text = card.email
        addressText.text = card.address
        urlText.text = card.url
    }
}
