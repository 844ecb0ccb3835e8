/*
 * Function-typed object that gives access to the React Native helper by delegating to
 * ReactNativeHelper.getInstance().
 */
package com.valritor.android.viewmodel

import com.valritor.android.react_native.ReactNativeHelper

object ReactNativeBridgeProvider : () -> ReactNativeHelper {
    override fun invoke(): ReactNativeHelper {
        return ReactNativeHelper.getInstance()
    }

    /**
     * Calls invoke() directly, so both entry points give the same result.
     */
    fun getInstance(): ReactNativeHelper = invoke()
}
