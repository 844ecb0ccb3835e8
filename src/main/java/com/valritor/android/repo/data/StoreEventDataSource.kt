/*
 * Reads the store's Firestore documents as StoreV2 for FirestoreDataSource, with one shared
 * instance through SingletonHolder.
 */
package com.valritor.android.repo.data

import com.valritor.android.common.SingletonHolder
import com.valritor.android.common.firebase.FirestoreDataSource
import com.valritor.android.models.StoreV2
import com.google.firebase.firestore.DocumentSnapshot

/**
 * The store's Firestore document (storeV2) as StoreV2 models.
 */
class StoreEventDataSource : FirestoreDataSource<StoreV2>() {

    /**
     * toObject gives null for a missing document; it throws when fields cannot map to StoreV2.
     */
    override fun toModel(snapshot: DocumentSnapshot): StoreV2? = snapshot.toObject(StoreV2::class.java)

    companion object : SingletonHolder<StoreEventDataSource>(::StoreEventDataSource)
}
