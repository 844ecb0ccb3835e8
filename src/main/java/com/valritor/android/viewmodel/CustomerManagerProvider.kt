/*
 * Function-typed object that supplies the customer repository. Each access delegates to
 * CustomerRepo.getInstance().
 */
package com.valritor.android.viewmodel

import com.valritor.android.customer.CustomerRepo

internal object CustomerManagerProvider : () -> CustomerRepo {
    override fun invoke(): CustomerRepo {
        return CustomerRepo.getInstance()
    }

    /**
     * Calls invoke() on every read rather than caching the repository.
     */
    val customerManager: CustomerRepo get() = invoke()
}
