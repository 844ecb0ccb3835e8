/*
 * Both the nested object and the companion read the package-level FirestoreProvider on each
 * access, the nested one naming it in full past its own name; nothing is stored here.
 */
package com.valritor.android.chat

import com.google.firebase.firestore.FirebaseFirestore

/**
 * Older name for FirestoreProvider's Firestore; it hands on to it.
 */
class FirestoreHolder private constructor() {

    object FirestoreProvider {
        @JvmStatic
        val fireStoreInstance: FirebaseFirestore
            get() = com.valritor.android.chat.FirestoreProvider.fireStoreInstance
    }

    companion object {
        @JvmStatic
        val fireStoreInstance: FirebaseFirestore
            get() = FirestoreProvider.fireStoreInstance
    }
}
