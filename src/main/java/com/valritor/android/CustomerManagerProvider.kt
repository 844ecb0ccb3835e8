/*
 * Returns CustomerRepository.getInstance whenever invoked, fitting any no-argument producer slot.
 */
package com.valritor.android

import com.valritor.android.customer.CustomerRepository

private object CustomerManagerProvider : Function0<CustomerRepository> {
    override fun invoke(): CustomerRepository = CustomerRepository.getInstance()
}
