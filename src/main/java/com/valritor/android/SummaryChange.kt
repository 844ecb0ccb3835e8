package com.valritor.android

/** One line of the edit-order change summary: what changed (an item name or "Adjustment") and how. */
data class SummaryChange(val title: String, val detail: String)
