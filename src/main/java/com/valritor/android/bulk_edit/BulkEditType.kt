package com.valritor.android.bulk_edit

/**
 * Whether the bulk screen adds new products (from picked photos) or edits existing ones. It
 * travels as the "type" extra by its name (see search.CatalogEditExtras) and is read back with
 * valueOf.
 */
enum class BulkEditType {
    ADD,
    EDIT
}
