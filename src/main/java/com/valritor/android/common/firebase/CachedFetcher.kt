package com.valritor.android.common.firebase

/**
 * Base of the Firestore-backed repositories: each passes how to get its DocumentRepository, which
 * is fetched once, on first use, and keeps the last value it loaded.
 */
open class CachedFetcher<T>(private val api: () -> DocumentRepository<T>) {

    val lazyValue: DocumentRepository<T> by lazy { api() }

    var cachedValue: T? = null
}
