/*
 * A function object that returns StoreLimits.getInstance() each time it is invoked.
 */
package com.valritor.android.uiComponents

import com.valritor.android.common.StoreLimits

internal object CommonInstanceProvider : () -> StoreLimits {
    override fun invoke(): StoreLimits = StoreLimits.getInstance()
}
