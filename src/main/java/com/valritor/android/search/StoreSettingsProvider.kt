/*
 * Function object returning the StoreLimits singleton on each invocation.
 */
package com.valritor.android.search

import com.valritor.android.common.StoreLimits

internal object StoreSettingsProvider : () -> StoreLimits {
    override fun invoke(): StoreLimits = StoreLimits.getInstance()
}
