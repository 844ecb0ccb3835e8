package com.valritor.android.common.firebase

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.storage.FirebaseStorage

/**
 * Holds the secondary FirebaseApp that Firestore and Storage use. Until initialize has made it,
 * the default app stands in.
 */
class FirebaseConfig private constructor() {

    private var secondary: FirebaseApp? = null

    val app: FirebaseApp
        get() = secondary ?: FirebaseApp.getInstance()

    val firebaseStorage: FirebaseStorage
        get() = FirebaseStorage.getInstance(app)

    val storage: FirebaseStorage
        get() = firebaseStorage

    /**
     * Makes the secondary app from the default app's options, once.
     */
    @Synchronized
    fun initialize(context: Context) {
        if (secondary != null) return
        secondary = FirebaseApp.getApps(context).firstOrNull { it.name == SECONDARY_APP }
            ?: FirebaseApp.initializeApp(context, FirebaseApp.getInstance().options, SECONDARY_APP)
    }

    fun isInitialized(): Boolean = secondary != null

    companion object {
        const val SECONDARY_APP = "secondary"

        private val shared: FirebaseConfig by lazy { FirebaseConfig() }

        @JvmStatic
        fun getInstance(): FirebaseConfig = shared
    }
}
