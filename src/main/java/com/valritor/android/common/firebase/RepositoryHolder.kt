package com.valritor.android.common.firebase

/** Holds the one AuthRepository the session uses. */
object RepositoryHolder {
    val repository: AuthRepository by lazy { ProdAuth() }
}
