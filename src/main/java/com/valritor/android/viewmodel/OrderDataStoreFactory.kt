/*
 * Function-typed factory that builds a brand-new UsernameRepo on each invoke(), with nothing
 * shared between calls.
 */
package com.valritor.android.viewmodel

import com.valritor.android.repo.UsernameRepo

internal object OrderDataStoreFactory : () -> UsernameRepo {
    override fun invoke(): UsernameRepo {
        return UsernameRepo()
    }
}
