/*
 * Function object that builds a new EnquiryRepository on every invocation.
 */
package com.valritor.android.viewmodel

import com.valritor.android.repo.EnquiryRepository

internal object DefaultInstanceSupplier : () -> EnquiryRepository {
    override fun invoke(): EnquiryRepository = EnquiryRepository()
}
