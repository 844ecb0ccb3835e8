package com.valritor.android.common.firebase

/**
 * Base of the repositories that read one kind of Firestore document through a data source, which
 * is got once, on first use.
 */
open class FirestoreRepository<T>(private val source: () -> FirestoreDataSource<T>) {

    private val lazySource: FirestoreDataSource<T> by lazy { source() }

    fun getDataSource(): FirestoreDataSource<T> = lazySource

    fun dataSource(): FirestoreDataSource<T> = lazySource
}
