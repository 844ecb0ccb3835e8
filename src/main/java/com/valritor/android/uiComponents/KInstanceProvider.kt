/*
 * A function object that returns ItemSelectionTracker.getInstance() each time it is invoked.
 */
package com.valritor.android.uiComponents

internal object KInstanceProvider : () -> ItemSelectionTracker {
    override fun invoke(): ItemSelectionTracker = ItemSelectionTracker.getInstance()
}
