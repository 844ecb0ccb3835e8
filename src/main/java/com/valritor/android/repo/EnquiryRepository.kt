/*
 * Each method passes its arguments unchanged to the single EnquiryRepo given at construction. That
 * is a new EnquiryRepo when none is passed.
 */
package com.valritor.android.repo

import androidx.lifecycle.LiveData
import com.valritor.android.common.Result
import com.valritor.android.enquiries.EnquiryRepo
import com.valritor.android.models.Enquiry

/**
 * The enquiry screens' names for EnquiryRepo's reads and writes.
 */
class EnquiryRepository(private val enquiryRepo: EnquiryRepo = EnquiryRepo()) {

    /**
     * Null startId, replied or userId go through as null; what each one filters is up to
     * EnquiryRepo.getEnquiries.
     */
    fun fetchEnquiries(count: Long, startId: String?, replied: Boolean?, userId: String?): LiveData<List<Enquiry>> =
        enquiryRepo.getEnquiries(count, startId, replied, userId)

    fun getEnquiryById(id: String): LiveData<Enquiry> = enquiryRepo.getEnquiry(id)

    suspend fun updateReplied(id: String, replied: Boolean) = enquiryRepo.saveReplied(id, replied)

    suspend fun updateVisibility(id: String, hidden: Boolean) = enquiryRepo.setHidden(id, hidden)

    /**
     * EnquiryRepo's Result comes back unchanged, for the caller to check for failure.
     */
    suspend fun updateField(id: String, field: String, value: Any?): Result<Unit> =
        enquiryRepo.updateField(id, field, value)
}
