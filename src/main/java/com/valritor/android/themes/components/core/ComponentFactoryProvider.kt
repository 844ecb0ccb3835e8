/*
 * Returns whatever ComponentManager.getInstance yields, on every call, as a zero-argument
 * function.
 */
package com.valritor.android.themes.components.core

internal object ComponentFactoryProvider : Function0<ComponentManager> {
    override fun invoke(): ComponentManager = ComponentManager.getInstance()
}
