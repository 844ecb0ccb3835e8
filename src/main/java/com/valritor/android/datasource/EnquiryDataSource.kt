package com.valritor.android.datasource

import com.valritor.android.common.SingletonHolder
import com.valritor.android.common.firebase.FirestoreDataSource
import com.valritor.android.models.Enquiry
import com.google.firebase.firestore.DocumentSnapshot

/**
 * Enquiry documents as Enquiry models, each carrying its document id.
 */
open class EnquiryDataSource : FirestoreDataSource<Enquiry>() {

    override fun toModel(snapshot: DocumentSnapshot): Enquiry? =
        snapshot.toObject(Enquiry::class.java)?.also { it.id = snapshot.id }

    companion object : SingletonHolder<EnquiryDataSource>(::EnquiryDataSource)
}
