package com.valritor.android.common.firebase

/**
 * The realtime-database client under the names its callers use; every spelling answers the one
 * repository RepositoryProvider holds.
 */
object FirebaseClient {

    @JvmStatic
    fun getInstance(): RealtimeDatabase = RepositoryProvider.getRepository()

    @JvmStatic
    fun instance(): RealtimeDatabase = RepositoryProvider.getRepository()
}
