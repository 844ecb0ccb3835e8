/*
 * Click handler that, on each tap, looks up the activity-scoped HomeViewModel, which is the same
 * instance other users in that activity get, and asks it to show the more menu for the stored
 * button.
 */
package com.valritor.android.merchant

import android.view.View
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.valritor.android.viewmodel.HomeViewModel

class MoreButtonClickListener(
    private val activity: AppCompatActivity,
    private val button: ImageButton
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val moreButtonViewModel =
            ViewModelProvider(activity).get(HomeViewModel::class.java)
        moreButtonViewModel.showMoreMenu(
            activity,
            button
        )
    }
}
