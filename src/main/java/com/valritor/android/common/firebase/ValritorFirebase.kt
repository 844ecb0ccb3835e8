package com.valritor.android.common.firebase

import com.google.firebase.FirebaseApp

/**
 * Where the app's HTTP cloud functions live (ProdFirebaseFunctions posts to them): the project's
 * functions in the default region and in the Asian region the callables also use (asia-south1).
 */
class ValritorFirebase {

    private val projectId: String
        get() = try {
            FirebaseApp.getInstance().options.projectId.orEmpty()
        } catch (e: IllegalStateException) {
            // No Firebase app initialised yet.
            ""
        }

    val cloudFunctionsUrl: String
        get() = "https://us-central1-$projectId.cloudfunctions.net"

    val asiaCloudFunctionsUrl: String
        get() = "https://asia-south1-$projectId.cloudfunctions.net"
}
