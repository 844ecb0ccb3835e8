/*
 * Wraps StoreLimits.getInstance() as a function so lazy delegates can use it.
 */
package com.valritor.android.settings.payments

import com.valritor.android.common.StoreLimits

object CommonConfigProvider: () -> StoreLimits {
    override fun invoke(): StoreLimits {
        return StoreLimits.getInstance()
    }
}
