/*
 * Stores a user-entered paid bonus on the customer, saves the profile and signals completion.
 */
package com.valritor.android.customer

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.valritor.android.merchant.customer_addition.CustomerV2
import com.valritor.android.store.runAction

class RecordTransactionAction(private val viewModel: CustomerViewModel, private val context: AppCompatActivity, private val customer: CustomerV2, private val result: MutableLiveData<Unit>) {
    fun recordTransaction(input: String) {
        runAction(viewModel, context, "Recording your transaction") {
            // Non-integer input such as "12.5" or "abc" stores 0L; "250" stores 250L.
            customer.referralDetails.paidBonus = input.toLongOrNull() ?: 0L
            viewModel.repository.saveCustomerProfile(customer)
            // Posted only after the save call returns; postValue allows posting from a background
            // thread.
            result.postValue(Unit)
        }
    }
}
