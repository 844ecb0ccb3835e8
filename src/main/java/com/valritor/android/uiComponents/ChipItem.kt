package com.valritor.android.uiComponents

/**
 * One chip of a [ChipGroupView]: its label ([name], with an optional [description] after it),
 * the [value] or [key] it stands for, and whether it starts [clicked] (selected).
 */
data class ChipItem(
    val name: String,
    val description: String = "",
    val value: String = "",
    val key: String = value,
    val clicked: Boolean = false
) {
    var isSelected: Boolean = clicked
}
