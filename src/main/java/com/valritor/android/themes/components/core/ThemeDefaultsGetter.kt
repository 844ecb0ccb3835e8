/*
 * Function object that returns ComponentManager.create() on every call.
 */
package com.valritor.android.themes.components.core

internal object ThemeDefaultsGetter : () -> ComponentManager {
    override fun invoke(): ComponentManager {
        return ComponentManager.create()
    }

}
