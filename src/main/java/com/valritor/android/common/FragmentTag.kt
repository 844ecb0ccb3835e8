package com.valritor.android.common

import com.valritor.android.search.HomeTabManager

/**
 * The tags of the home shell's tab fragments: the one shown now, the home tab's, and those a back
 * press has already left.
 */
object FragmentTag {
    private val removedTags = HashSet<String>()

    @JvmStatic
    fun getActiveTag(): String? = HomeTabManager.Companion.getInstance().currentTag

    @JvmStatic
    fun getHomeTag(): String = ActionType.HOME.toString()

    @JvmStatic
    fun getRemovedTags(): MutableSet<String> = removedTags
}
