/*
 * Supplies the shared StoreLimits instance as a no-argument function value.
 */
package com.valritor.android.merchant.referrals

import com.valritor.android.common.StoreLimits

internal object CommonInstanceFactory: () -> StoreLimits {
    override fun invoke() = StoreLimits.getInstance()
}
