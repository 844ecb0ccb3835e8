package com.valritor.android.ui.navigation

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.R
import com.valritor.android.common.ActionType
import com.valritor.android.common.ui.UiExtensions

/** The home tab (HOME or CATALOGS) the merchant was last on. */
var lastHomeState: ActionType? = null
    private set

/** Records [state] as the last home tab and shows the screen's add button. */
fun AppCompatActivity.updateLastStateAndShowAddButton(state: ActionType) {
    lastHomeState = state
    UiExtensions.showViews(findViewById<View>(R.id.fab))
}
