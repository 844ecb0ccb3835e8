/*
 * Function object that yields the given activity's ViewModelStore on each call, paired with the
 * factory getter in ViewModelLazy.
 */
package com.valritor.android.themes.components.featured

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreGetter constructor(
    private val activity: ComponentActivity
) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
