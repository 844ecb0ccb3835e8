/*
 * Function object that hands back the shared FirebaseManager instance on every call.
 */
package com.valritor.android.search

import com.valritor.android.common.firebase.FirebaseManager

internal object FirebaseInstanceProvider : () -> FirebaseManager {
    override fun invoke(): FirebaseManager = FirebaseManager.getInstance()
}
