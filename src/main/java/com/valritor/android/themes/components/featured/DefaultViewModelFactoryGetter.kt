/*
 * Holds an activity and reads its default ViewModel factory only when invoked, which is when
 * ViewModelLazy first needs it.
 */
package com.valritor.android.themes.components.featured

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryGetter constructor(
    private val activity: ComponentActivity
) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }

}
