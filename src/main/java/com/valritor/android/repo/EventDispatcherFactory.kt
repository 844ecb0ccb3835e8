/*
 * Exposes the shared EventDispatcher instance as a no-argument factory function.
 */
package com.valritor.android.repo

import com.valritor.android.firestore.EventDispatcher

object EventDispatcherFactory : () -> EventDispatcher {
    override fun invoke(): EventDispatcher = EventDispatcher.getInstance()
}
