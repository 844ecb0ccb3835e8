/*
 * Suspends until the LiveData delivers a value, then returns it; if one is already set,
 * observeForever delivers it at once.
 */
package com.valritor.android.common.ui

import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

internal class AwaitLiveDataCoroutine(private val liveData: LiveData<Any?>) :
    suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? =
        suspendCancellableCoroutine { continuation ->
            val observer = AwaitObserver(continuation, liveData)
            liveData.observeForever(observer)
            // Cancellation removes the observer, which otherwise stays registered forever.
            continuation.invokeOnCancellation(AwaitDisposeHandler(liveData, observer))
        }
}
