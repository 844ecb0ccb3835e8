package com.valritor.android.common.firebase

/**
 * Where the backend's HTTP functions are reached. The settings `valritor.functionsUrl` and
 * `valritor.asiaFunctionsUrl` (system properties) point at the backend; by default it is this
 * machine.
 */
class ValritorFirebase {
    val cloudFunctionsUrl: String = System.getProperty("valritor.functionsUrl", "http://localhost:8787")
    val asiaCloudFunctionsUrl: String = System.getProperty("valritor.asiaFunctionsUrl", cloudFunctionsUrl)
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
