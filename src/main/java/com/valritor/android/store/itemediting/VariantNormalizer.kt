package com.valritor.android.store.itemediting

import com.valritor.android.models.Item

/**
 * Tidies an item's variant lists before they are compared or saved: custom variant names are
 * trimmed, and blank names and repeats are dropped (the first one stays); repeated colours are
 * dropped too. For example, ["S", " M", "", "S"] becomes ["S", "M"].
 */
fun normalize(item: Item) {
    item.customVariant = item.customVariant.map { it.trim() }.filter { it.isNotEmpty() }.distinct().toMutableList()
    item.colorVariant = item.colorVariant.distinct().toMutableList()
}
