/*
 * Returns FirebaseManager.getInstance() each time it is invoked as a function.
 */
package com.valritor.android.bootstrap

import com.valritor.android.common.firebase.FirebaseManager

internal object FirebaseAccessProvider : Function0<FirebaseManager> {
    override fun invoke(): FirebaseManager = FirebaseManager.getInstance()
}
