package com.valritor.android.common.firebase

/**
 * The app's realtime-database repository, the one RepositoryProvider hands out.
 */
fun getDatabaseRepository(): RealtimeDatabase = RepositoryProvider.getRepository()
