package com.valritor.android.catalog_video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The filter menu of the catalog video screen: a row with one label per filter; a tap on a label
 * hands its filter to the callback. Shown and hidden by the activity.
 */
class CatalogVideoFilterView(context: Context, attrs: AttributeSet?) : HorizontalScrollView(context, attrs) {

    interface FilterCallback {
        fun onFilterSelect(item: FilterConfig)
    }

    private val row = LinearLayout(context).also {
        it.orientation = LinearLayout.HORIZONTAL
        addView(it)
    }
    private var callback: FilterCallback? = null

    fun setItemList(items: List<FilterConfig>) {
        row.removeAllViews()
        items.forEach { item ->
            val label = TextView(context)
            label.text = item.label
            label.setPadding(24, 24, 24, 24)
            label.setOnClickListener { callback?.onFilterSelect(item) }
            row.addView(label)
        }
    }

    fun setFilterCallback(callback: FilterCallback) {
        this.callback = callback
    }

    fun show() {
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }
}
