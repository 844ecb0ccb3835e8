/*
 * A function object that returns FirebaseManager.getInstance() each time it is invoked.
 */
package com.valritor.android.uiComponents

import com.valritor.android.common.firebase.FirebaseManager

internal object FirebaseManagerProvider : () -> FirebaseManager {
    override fun invoke(): FirebaseManager = FirebaseManager.getInstance()
}
