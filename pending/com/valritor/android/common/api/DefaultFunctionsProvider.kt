/*
 * Supplies a FirebaseHelper via getInstance each time it is invoked.
 */
package com.valritor.android.common.api

import com.valritor.android.common.firebase.FirebaseHelper

internal object DefaultFunctionsProvider : () -> FirebaseHelper {
    override fun invoke(): FirebaseHelper = FirebaseHelper.getInstance()
}
