package com.valritor.android.bulk_edit

import com.valritor.android.common.preferences.PreferenceStore

/**
 * Which product properties the bulk editor shows (the default selection) or copies from another
 * product (the advanced selection). Each property maps to whether it is selected; the choice is
 * kept in the preferences under "bulk_edit_<property>".
 */
class BulkEditSelection {

    enum class BulkEditProperty {
        NAME,
        PRICE,
        DISCOUNT,
        SUB_CATEGORIES,
        VARIATIONS
    }

    /** Nothing is stored yet, so name and price start selected and the rest not. */
    val map: MutableMap<BulkEditProperty, Boolean> = BulkEditProperty.values().associateWith {
        it == BulkEditProperty.NAME || it == BulkEditProperty.PRICE
    }.toMutableMap()

    /** The same map, as the adapter reads it. */
    val selectedProperties: Map<BulkEditProperty, Boolean>
        get() = map

    fun loadFrom(preferenceStore: PreferenceStore) {
        BulkEditProperty.values().forEach { property ->
            preferenceStore.getBoolean(key(property))?.let { map[property] = it }
        }
    }

    fun saveTo(preferenceStore: PreferenceStore) {
        BulkEditProperty.values().forEach { property ->
            preferenceStore.putBoolean(key(property), map[property] ?: false)
        }
    }

    private fun key(property: BulkEditProperty) = "bulk_edit_${property.name.lowercase()}"
}
