package com.valritor.android.merchant.filters

import androidx.lifecycle.MutableLiveData
/**
 * The edit-mode sibling of [CatalogState] for one catalog's products: whether selection (edit)
 * mode is on, which bulk action it is for ("EDIT", "MOVE", "DELETE" or ""), and the picked items.
 */
class CatalogState2 {
    /** Ids of the items picked in edit mode. */
    val selectedItems: MutableList<Int> = ArrayList()

    /** Set when edit mode is switched on or off. */
    val editModeLiveData = MutableLiveData<Boolean>()

    /** Set when the pending action or the picked items changed. */
    val actionLiveData = MutableLiveData<Unit>()

    private var editing = false

    private var action = ""

    fun isEditing(): Boolean = editing

    fun setEditing(editing: Boolean) {
        this.editing = editing
    }

    fun editAction(): String = action

    fun setEditAction(action: String) {
        this.action = action
    }

    /** Leaves edit mode: no action, nothing picked, and observers told. */
    fun exitMode() {
        setEditing(false)
        setEditAction("")
        selectedItems.clear()
        editModeLiveData.setValue(false)
        actionLiveData.setValue(Unit)
    }

    companion object {
        private val shared = CatalogState2()

        @JvmStatic
        fun getInstance(): CatalogState2 = shared
    }
}
