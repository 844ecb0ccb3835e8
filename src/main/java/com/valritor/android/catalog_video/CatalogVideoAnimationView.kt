package com.valritor.android.catalog_video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The animation menu of the catalog video screen: a row with one label per transition between photos; a tap on a label
 * hands its item to the callback. Shown and hidden by the activity.
 */
class CatalogVideoAnimationView(context: Context, attrs: AttributeSet?) : HorizontalScrollView(context, attrs) {

    interface TransferCallback {
        fun onTransferSelect(item: FilterItem)
    }

    private val row = LinearLayout(context).also {
        it.orientation = LinearLayout.HORIZONTAL
        addView(it)
    }
    private var callback: TransferCallback? = null

    fun setItemList(items: List<FilterItem>) {
        row.removeAllViews()
        items.forEach { item ->
            val label = TextView(context)
            label.text = item.label
            label.setPadding(24, 24, 24, 24)
            label.setOnClickListener { callback?.onTransferSelect(item) }
            row.addView(label)
        }
    }

    fun setTransferCallback(callback: TransferCallback) {
        this.callback = callback
    }

    fun show() {
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }
}
