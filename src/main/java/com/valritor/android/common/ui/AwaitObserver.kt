/*
 * Observer that completes a waiting coroutine with the first value it receives.
 */
package com.valritor.android.common.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.CancellableContinuation

class AwaitObserver internal constructor(
    private val continuation: CancellableContinuation<Any?>,
    private val liveData: LiveData<Any?>
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        // Unsubscribes first so later emissions cannot resume the continuation a second time.
        liveData.removeObserver(this)
        continuation.resume(value, onCancellation = IgnoreErrorHandler.INSTANCE::ignoreError)
    }
}
