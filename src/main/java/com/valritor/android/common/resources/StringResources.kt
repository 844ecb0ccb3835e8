package com.valritor.android.common.resources

/** Default texts of the dialogs. */
object StringResources {
    @JvmStatic
    fun getDefaultConfirmationMessage(): String = "Are you sure?"

    @JvmStatic
    fun getDefaultMessage(): String = ""
}
