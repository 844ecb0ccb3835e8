package com.valritor.android.models

import androidx.annotation.Keep

/**
 * Metadata and template for a custom field
 *
 * @param id unique id in the parent collection
 * @param name name of the custom field
 * @param fieldType field of the parent resource, for which the custom field is created
 * @param formulae formulae used to calculate [value]
 * @param type type of the field(string, number, etc.)
 * @param isVariantField true if the custom field is a variant otherwise false
 * @param value default value of the custom field
 * @param isSystemField true if the custom field is system generated otherwise false
 */
@Keep
data class CustomFieldMeta(
    var id: String = "",
    var name: String = "",
    var fieldType: CustomFieldParent = CustomFieldParent.PRODUCT,
    var formulae: String = "",
    var type: CustomFieldType = CustomFieldType.STRING,
    var isVariantField: Boolean = false,
    var value: Any = "",
    var isSystemField: Boolean = false
)
