package com.valritor.android.uiComponents

/** What a form field holds, which decides the check run on it. */
enum class InputFieldType(val validationType: ValidationType) {
    PIN_CODE(ValidationType.PIN_CODE)
}
