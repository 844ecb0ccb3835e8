/*
 * Shows a horizontal strip of item photos inside a preference row, building a new PhotoAdapter on
 * every bind and reattaching drag-and-swipe handling to it. itemPhotos is lateinit, so it must be
 * assigned before the row is bound, or reading it in the bind throws. resetAdapter and
 * attachDragHelper can be called later to refresh the strip. Both do nothing until a bind has
 * created an adapter.
 */
package com.valritor.android.common.preferences

import android.content.Context
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.common.extensions.hide
import com.valritor.android.common.Analytics
import com.valritor.android.models.ItemPhoto
import com.valritor.android.util.toActivity

class RecyclerViewPreference(context: Context): Preference(context) {

    private var recyclerView: RecyclerView? = null
    private var touchHelper: ItemTouchHelper? = null
    lateinit var itemPhotos: List<ItemPhoto>
    private var editMode = false
    private var adapter: PhotoAdapter? = null

    fun resetAdapter() {
        adapter?.notifyDataSetChanged()
        // Resetting the selection to -1 means a rebuilt strip starts with no photo selected.
        adapter?.selectedPosition = -1
        attachDragHelper()
    }

    fun attachDragHelper() {
        val currentAdapter = adapter ?: return

        // The previous helper is detached first, so only one ItemTouchHelper handles gestures on
        // the list, and the new helper wraps the current adapter so moves reach it.
        touchHelper?.attachToRecyclerView(null)
        touchHelper = ItemTouchHelper(ItemSwipeDragCallback(currentAdapter))
        touchHelper?.attachToRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder?) {
        val view = holder?.itemView ?: return
        view.findViewById<TextView>(R.id.header).hide()
        val recyclerView = view.findViewById<RecyclerView>(R.id.emptyRecyclerView)
        val activity = context.toActivity()
        // Photos are laid out horizontally in their list order, not reversed.
        recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)

        b0.a.a.c(Analytics.getTag()).f("itemPhotos: $itemPhotos")

        adapter = PhotoAdapter(activity as AppCompatActivity, itemPhotos, editMode).apply {
            recyclerView.adapter = this
        }

        // The list is stored before resetAdapter so that attachDragHelper attaches to this bind's
        // RecyclerView.
        this.recyclerView = recyclerView

        resetAdapter()
    }
}
