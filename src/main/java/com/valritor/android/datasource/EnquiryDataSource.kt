/*
 * Maps Firestore enquiry snapshots to Enquiry models for FirestoreDataSource by delegating to
 * EnquiryApi, and shares one instance through SingletonHolder; the class stays open so subclasses
 * reuse the mapping.
 */
package com.valritor.android.datasource

import com.valritor.android.apis.EnquiryApi
import com.valritor.android.common.SingletonHolder
import com.valritor.android.common.firebase.FirestoreDataSource
import com.valritor.android.models.Enquiry
import com.google.firebase.firestore.DocumentSnapshot

/**
 * Enquiry documents as Enquiry models, read by EnquiryApi's mapper.
 */
open class EnquiryDataSource : FirestoreDataSource<Enquiry>() {

    override fun toModel(snapshot: DocumentSnapshot): Enquiry? = EnquiryApi.getInstance().toEnquiry(snapshot).value

    companion object : SingletonHolder<EnquiryDataSource>(::EnquiryDataSource)
}
