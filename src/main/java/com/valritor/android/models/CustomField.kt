package com.valritor.android.models

import androidx.annotation.Keep

/**
 * Instance of a custom field
 *
 * @param id id of the parent custom field
 * @param value value for the particular instance
 * @param formulae formulae used to calculate [value]
 * @param unit unit in which value is supplied
 */
@Keep
data class CustomField(
    var id: String = "",
    var value: Any = "",
    var formulae: String = "",
    var unit: String? = null
)
