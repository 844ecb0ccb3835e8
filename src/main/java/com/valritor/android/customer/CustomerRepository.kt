/*
 * Passes contact-number and profile writes straight through to a CustomerRepo, which is
 * CustomerRepo's singleton by default. saveCustomer suspends until the repo returns a string.
 */
package com.valritor.android.customer

import com.valritor.android.merchant.customer_addition.CustomerV2

/**
 * The order screen's names for CustomerRepo's contact-number writes.
 */
class CustomerRepository(private val customerRepo: CustomerRepo = CustomerRepo.getInstance()) {

    fun updatePhone(userId: String, phoneNumber: String) =
        customerRepo.updateAlternatePhoneNumber(userId, phoneNumber)

    fun updateUseAlternateNumber(userId: String, flag: Boolean) =
        customerRepo.setUseAlternateNumberForWhatsapp(userId, flag)

    suspend fun saveCustomer(profile: CustomerV2): String = customerRepo.saveCustomerProfile(profile)

    companion object {
        // Built lazily on the first getInstance() call, so CustomerRepo.getInstance() runs only at
        // that point.
        private val shared by lazy { CustomerRepository() }

        /** One shared instance over CustomerRepo's singleton. */
        @JvmStatic
        fun getInstance(): CustomerRepository = shared
    }
}
