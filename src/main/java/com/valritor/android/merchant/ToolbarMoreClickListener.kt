/*
 * Click handler that, on each tap, gets the activity-scoped HomeViewModel and shows the more menu
 * anchored to the toolbar's three-dots ImageButton.
 */
package com.valritor.android.merchant

import android.view.View
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.valritor.android.R
import com.valritor.android.viewmodel.HomeViewModel

class ToolbarMoreClickListener: View.OnClickListener {
    private val toolbar: Toolbar
    private val activity: AppCompatActivity

    constructor(activity: AppCompatActivity, toolbar: Toolbar): super() {
        this.activity = activity
        this.toolbar = toolbar
    }

    override fun onClick(v: View?) {
        val moreButtonViewModel = ViewModelProvider(activity).get(HomeViewModel::class.java)
        // The anchor button is looked up inside the toolbar at click time rather than stored when
        // the listener is constructed.
        moreButtonViewModel.showMoreMenu(activity, toolbar.findViewById<ImageButton>(R.id.toolbarThreeDots))
    }
}
