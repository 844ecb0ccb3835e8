/*
 * Builds a new ItemRepo on each call rather than sharing one instance.
 */
package com.valritor.android.customer.feed.actions

import com.valritor.android.repo.ItemRepo

object ItemModelSupplier : () -> ItemRepo {
    override fun invoke(): ItemRepo = ItemRepo()
}
