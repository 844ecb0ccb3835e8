/*
 * This dialog edits a referral promo's two discounts against the activity's ReferralsViewModel.
 * That view model fills the inputs when the dialog is created. Save parses both inputs into the
 * promo, makes it the view model's promo, and hands it to saveWithDialog with this dialog. It then
 * fires the save event.
 */
package com.valritor.android.promo_code

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.valritor.android.R
import com.valritor.android.merchant.referrals.ReferralsViewModel

/**
 * Asks for the referral program's two discounts (new customer, current customer), fills them from
 * [promo], and saves them through the activity's ReferralsViewModel; [getSaveEvent] fires on save.
 */
class PromoCodeDialog(private val activity: AppCompatActivity, promo: Promo?) : Dialog(activity) {
    /**
     * A null promo becomes a default Promo, so the inputs and the save always have one to work on.
     */
    private val promo = promo ?: Promo()
    private val saveEvent = MutableLiveData<Unit>()

    fun getSaveEvent(): LiveData<Unit> = saveEvent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_promo_code)
        // Scoped to the activity, so this is the same ReferralsViewModel instance the activity's
        // own screens get.
        val viewModel = ViewModelProvider(activity).get(ReferralsViewModel::class.java)
        viewModel.fillDiscountInputs(this, promo)
        findViewById<Button>(R.id.saveButton).setOnClickListener {
            promo.base = discount(R.id.discountNewInput)
            promo.currentCustomerDiscount = discount(R.id.discountCurrentInput)
            viewModel.promo = promo
            viewModel.saveWithDialog(activity, promo, this)
            saveEvent.value = Unit
        }
    }

    /**
     * Blank or non-numeric text counts as 0.0. For example, "12.5" gives 12.5, while "" or "ten"
     * gives 0.0.
     */
    private fun discount(inputId: Int): Double =
        findViewById<EditText>(inputId).text.toString().toDoubleOrNull() ?: 0.0
}
