/*
 * Function object that returns a PremiumManager from its factory each time it is invoked.
 */
package com.valritor.android.themes.components.core

import com.valritor.android.common.PremiumManager

internal object AppSettingsGetter : () -> PremiumManager {
    override fun invoke(): PremiumManager {
        return PremiumManager.PremiumManagerFactory.create()
    }

}
