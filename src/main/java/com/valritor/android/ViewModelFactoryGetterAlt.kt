/*
 * Supplies the activity's default ViewModel factory on each call, so it fits any no-argument
 * factory producer.
 */
package com.valritor.android

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryGetterAlt(private val fragment: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = fragment.defaultViewModelProviderFactory
}
