/*
 * When invoked, leaves the presenter's selection mode, dropping any selection.
 */
package com.valritor.android.customer.feed.actions

class CancelAction(private val listener: ProductActionClickListener): (() -> Unit){
    override fun invoke() {
        listener.presenter.exitSelectionMode()
    }
}
