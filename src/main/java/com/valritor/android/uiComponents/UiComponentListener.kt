package com.valritor.android.uiComponents

/**
 * A screen that takes what a verification sheet (ContactVerificationSheet) hands back: the phone
 * number or email the owner verified. The sheet calls [onResult], which hands it to [onInputChanged].
 */
interface UiComponentListener : StringCallback {
    fun onInputChanged(input: String)

    override fun onResult(value: String) = onInputChanged(value)
}
