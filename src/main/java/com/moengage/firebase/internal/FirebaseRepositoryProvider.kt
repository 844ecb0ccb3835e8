/*
 * Lazily creates one FirebaseRepository over a FirebaseLocalDataSource built from the first
 * caller's context. Later calls return that same repository, whatever context they pass.
 */
package com.moengage.firebase.internal

import android.content.Context
import com.moengage.firebase.internal.repository.FirebaseLocalDataSource
import com.moengage.firebase.internal.repository.FirebaseRepository

internal object FirebaseRepositoryProvider {

    /**
     * Marked volatile so that a repository assigned inside the lock is seen by threads that take
     * the unlocked fast path.
     */
    @Volatile
    private var repository: FirebaseRepository? = null

    private val lock = Any()

    fun getRepository(context: Context): FirebaseRepository {
        if (repository == null) {
            synchronized(lock) {
                if (repository == null) {
                    repository = FirebaseRepository(
                        FirebaseLocalDataSource(context)
                    )
                }
            }
        }
        return repository as FirebaseRepository
    }
}
