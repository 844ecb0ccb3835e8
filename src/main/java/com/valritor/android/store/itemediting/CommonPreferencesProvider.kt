/*
 * Supplies the StoreLimits singleton as a zero-argument function for lazy.
 */
package com.valritor.android.store.itemediting

import com.valritor.android.common.StoreLimits

object CommonPreferencesProvider : Function0<StoreLimits> {
    override fun invoke(): StoreLimits = StoreLimits.getInstance()
}
