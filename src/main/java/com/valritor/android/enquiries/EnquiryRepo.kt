/*
 * Reads and writes enquiry documents in the Firestore collection enquiries_new through the data
 * source given to FirestoreRepository. getEnquiries builds one query from its optional arguments
 * and returns it as LiveData, and getEnquiry observes a single document by id. Every write goes
 * through dataSource().update on the enquiry's document reference; saveReplied also sends the same
 * r value to a FirebaseClient path and logs it.
 */
package com.valritor.android.enquiries

import androidx.lifecycle.LiveData
import com.valritor.android.app.AppContext
import com.valritor.android.chat.FirestoreHelper
import com.valritor.android.common.Result
import com.valritor.android.common.firebase.Authenticator
import com.valritor.android.common.firebase.FirebaseClient
import com.valritor.android.common.firebase.FirestoreRepository
import com.valritor.android.datasource.EnquiryDataSource
import com.valritor.android.merchant.analytics.provider.OrderListState
import com.valritor.android.models.Enquiry
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.Query
import logging.core.Logger

class EnquiryRepo : FirestoreRepository<Enquiry>(EnquiryDataSource.Companion::getInstance) {
    /**
     * Base for every list query: enquiries_new chained with M on storeId and the current
     * Authenticator.authId(), so results follow whoever is signed in at call time.
     */
    private fun storeEnquiries(): Query {
        return FirestoreHelper.getFirestore().collection("enquiries_new")
                .whereEqualTo("storeId", Authenticator.authId())
    }

    private fun enquiryDocument(enquiryId: String): DocumentReference {
        return FirestoreHelper.getFirestore().collection("enquiries_new").document(enquiryId)
    }

    fun getEnquiries(
            count: Long,
            filter: String?,
            replied: Boolean?,
            userId: String?
    ): LiveData<List<Enquiry>> {
        val storeEnquiries = storeEnquiries()
        // Paging continues from the last loaded snapshot when a filter is given
        val lastDocument = dataSource().lastSnapshot()
        // Branches are tried in order, so filter with replied comes first, then userId, then
        // filter, then replied; for example filter "x", replied null, userId "u" takes the userId
        // branch and drops paging.
        val query: Query = when {
            // lastDocument!! throws NullPointerException when the data source has no last
            // snapshot, so both filter branches need an earlier page to have loaded.
            filter != null && replied != null -> {
                storeEnquiries
                        .orderBy("timestamp", Query.Direction.DESCENDING)
                        .whereEqualTo("r", replied)
                        .startAfter(lastDocument!!)
                        .limit(count)
            }
            userId != null -> {
                storeEnquiries
                        .orderBy("timestamp", Query.Direction.DESCENDING)
                        .whereEqualTo("userId", userId)
                        .limit(count)
            }
            filter != null -> {
                storeEnquiries
                        .orderBy("timestamp", Query.Direction.DESCENDING)
                        .startAfter(lastDocument!!)
                        .limit(count)
            }
            replied != null -> {
                if (replied) {
                    storeEnquiries
                            .orderBy("timestamp", Query.Direction.DESCENDING)
                            .whereEqualTo("r", replied)
                            .limit(count)
                } else {
                    // Unlike every other branch, this one chains X on r with true and sets no
                    // timestamp ordering.
                    storeEnquiries
                            .whereNotEqualTo("r", true)
                            .limit(count)
                }
            }
            else -> {
                storeEnquiries
                        .orderBy("timestamp", Query.Direction.DESCENDING)
                        .limit(count)
            }

        }
        return dataSource().queryLiveData(query)
    }

    fun getEnquiry(enquiryId: String): LiveData<Enquiry> {
        return dataSource().documentLiveData(enquiryDocument(enquiryId))
    }

    suspend fun setHidden(enquiryId: String, hidden: Boolean) {
        merchant.setLoading(true)
        dataSource().update(enquiryDocument(enquiryId), "isHidden", hidden)
    }

    suspend fun saveReplied(enquiryId: String, value: Any?) {
        merchant.setHasMore(true)
        updateField(enquiryId, "r", value)
        // With authId s1 and enquiryId e9 the path is /enquiries/s1/e9/r.
        val path = "/enquiries/${Authenticator.authId()}/$enquiryId/r"
        Logger.from(AppContext.get()).log("enquiry $enquiryId $value $path")
        FirebaseClient.instance().setValue(path, value)
    }

    /**
     * Returns the data source's Result so callers can check for failure; saveReplied discards it
     * and writes to FirebaseClient either way.
     */
    suspend fun updateField(enquiryId: String, field: String, value: Any?): Result<Unit> {
        return dataSource().update(enquiryDocument(enquiryId), field, value)
    }

    private val config by lazy { MetaRepository.getInstance() }

    val merchant by lazy { OrderListState.Companion.getInstance() }
}
