/*
 * Hands back the activity's ViewModelStore on each call, fitting any no-argument store producer.
 */
package com.valritor.android

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreGetterAlt(private val fragment: ComponentActivity) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = fragment.viewModelStore
}
