package com.valritor.android.common.firebase

/**
 * Where the backend's HTTP functions are reached. The settings `valritor.functionsUrl` and
 * `valritor.asiaFunctionsUrl` (system properties) point at the backend; by default it is this
 * machine.
 */
class ValritorFirebase {
    val cloudFunctionsUrl: String = System.getProperty("valritor.functionsUrl", "http://localhost:8787")
    val asiaCloudFunctionsUrl: String = System.getProperty("valritor.asiaFunctionsUrl", cloudFunctionsUrl)
}
