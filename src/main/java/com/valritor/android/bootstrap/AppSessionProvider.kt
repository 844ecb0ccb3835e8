/*
 * Returns StoreLimits.getInstance() each time it is invoked as a function.
 */
package com.valritor.android.bootstrap

import com.valritor.android.common.StoreLimits

internal object AppSessionProvider : Function0<StoreLimits> {
    override fun invoke(): StoreLimits = StoreLimits.getInstance()
}
