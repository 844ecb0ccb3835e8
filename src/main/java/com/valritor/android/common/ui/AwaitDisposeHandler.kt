/*
 * Cancellation callback that detaches the given observer from its LiveData so a cancelled await
 * stops listening; the cause is ignored.
 */
package com.valritor.android.common.ui

import androidx.lifecycle.LiveData

internal class AwaitDisposeHandler(
    private val liveData: LiveData<Any?>,
    private val observer: AwaitObserver
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        removeObserver(cause)
    }

    fun removeObserver(cause: Throwable?) {
        liveData.removeObserver(observer)
    }
}
