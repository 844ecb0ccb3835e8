/*
 * Returns FirebaseSettings.getInstance() each time it is invoked as a function.
 */
package com.valritor.android.bootstrap

import com.valritor.android.common.firebase.FirebaseSettings

internal object FirebaseSettingsProvider : Function0<FirebaseSettings> {
    override fun invoke(): FirebaseSettings = FirebaseSettings.getInstance()
}
