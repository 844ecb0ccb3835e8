package com.valritor.android.productpicker

import androidx.lifecycle.MutableLiveData
import com.valritor.android.models.ItemPhoto

/**
 * The screen behind a [PickingAdapter]: it holds the rows, answers each row's title, description
 * and photo, and hears back through two events, a tap on the empty placeholder ([clickEvent]) and
 * a tap on a row ([positionChanges], with the row's position).
 */
interface AdapterDelegate<T, Y> {
    /** The rows, reordered in place when a row is dragged. */
    val items: MutableList<Y>

    /** Title and subtitle of the placeholder row shown while [items] is empty. */
    val headerTitle: String
    val headerSubtitle: String

    val clickEvent: MutableLiveData<Unit>
    val positionChanges: MutableLiveData<Int>

    /** Whether a tap on a row opens it for editing. */
    val isEditable: Boolean

    fun getItemTitle(position: Int): String
    fun getItemDescription(position: Int): String
    fun getItemPhoto(position: Int): ItemPhoto?
}
