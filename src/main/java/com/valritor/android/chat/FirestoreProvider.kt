/*
 * Gives the repositories the Firestore of the FirebaseApp that FirebaseConfig holds, plus suspend
 * helpers that write or read one document. Each helper awaits the Firestore task and wraps the
 * outcome in a Result, and any exception thrown becomes a NETWORK_REQUEST_FAILED failure.
 */
package com.valritor.android.chat

import com.valritor.android.common.Result
import com.valritor.android.common.firebase.FirebaseConfig
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.tasks.await

/**
 * The Firestore of the app that FirebaseConfig holds (the secondary app once it is initialized),
 * with the few document helpers the repositories share.
 */
class FirestoreProvider private constructor() {

    companion object {

        /**
         * Read from FirebaseConfig on every access and never cached here, so it follows whichever
         * app FirebaseConfig holds at that moment.
         */
        @JvmStatic
        val app: FirebaseApp
            get() = FirebaseConfig.getInstance().app

        @JvmStatic
        val fireStoreInstance: FirebaseFirestore
            get() = FirebaseFirestore.getInstance(app)

        @JvmStatic
        fun getInstance(): FirebaseFirestore = fireStoreInstance

        @JvmStatic
        fun getFirestore(): FirebaseFirestore = fireStoreInstance

        @JvmStatic
        fun getSecondaryFirebaseInstance(): FirebaseApp = app

        @JvmStatic
        suspend fun updateField(documentRef: DocumentReference, field: String, value: Any?): Result<Unit> {
            return try {
                documentRef.update(field, value).await()
                Result.FACTORY.success(Unit)
            } catch (e: Exception) {
                failure(e)
            }
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        suspend fun update(documentRef: DocumentReference, value: Any): Result<Unit> {
            return try {
                // A map is merged field by field with update, which Firestore rejects when the
                // document does not exist; any other value replaces the whole document through
                // set.
                if (value is Map<*, *>) documentRef.update(value as Map<String, Any>).await()
                else documentRef.set(value).await()
                Result.FACTORY.success(Unit)
            } catch (e: Exception) {
                failure(e)
            }
        }

        @JvmStatic
        suspend fun <T> fetchDocument(documentRef: DocumentReference, mapper: (DocumentSnapshot) -> T): Result<T> {
            return try {
                // An exception thrown inside mapper is caught as well and reported as the same
                // network failure.
                Result.FACTORY.success(mapper(documentRef.get().await()))
            } catch (e: Exception) {
                failure(e)
            }
        }

        /**
         * A null exception message becomes the text "null" through toString.
         */
        private fun <T> failure(e: Exception): Result<T> =
            Result(Result.ResultError.NETWORK_REQUEST_FAILED, null, e.message.toString())
    }
}
