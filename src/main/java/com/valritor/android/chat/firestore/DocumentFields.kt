package com.valritor.android.chat.firestore

import com.valritor.android.chat.FirestoreHelper
import com.valritor.android.common.Result
import com.google.firebase.firestore.DocumentReference

/** Writes one field of this document, as the app's Firestore helper writes it. */
suspend fun DocumentReference.updateDocumentField(field: String, value: Any?): Result<Unit> =
    FirestoreHelper.updateChildren(this, field, value)
