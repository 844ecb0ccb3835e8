/*
 * Returns FeedStore.instance() on each call, as a function with no arguments.
 */
package com.valritor.android.customer.feed.actions

import com.valritor.android.customer.feed.adapters.store.FeedStore

object ShareSupplier : () -> FeedStore{
    override fun invoke(): FeedStore = FeedStore.instance()
}
