/*
 * Shows React Native content as a fragment and sets the host activity's navigation for it each
 * time it becomes visible. It selects the settings tab, shows the action bar titled with the
 * services string, and sets the banner. This runs on resume and when the fragment is shown again.
 */
package com.valritor.android.react_native

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import com.valritor.android.R
import com.valritor.android.assets.setBanner
import com.valritor.android.common.ActionType
import com.valritor.android.viewmodel.ServicesViewModel
import com.facebook.react.ReactFragment
import com.google.android.material.bottomnavigation.BottomNavigationView

class ServicesFragment : ReactFragment() {
    private val viewModel: ServicesViewModel by viewModels()
    private fun updateActionBar() {
        // Throws if the fragment is detached or its host is not an AppCompatActivity.
        val activity = activity as AppCompatActivity
        val bottomNavigationView = activity.findViewById<BottomNavigationView>(R.id.navigation)

        // A layout without this navigation view is skipped rather than failing.
        bottomNavigationView?.let {
            it.selectedItemId = R.id.navigation_settings
        }
        activity.supportActionBar?.show()
        activity.supportActionBar?.setTitle(getString(R.string.services))
        activity.supportActionBar?.setSubtitle("")
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        setBanner(activity, ActionType.SERVICES, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Fragments switched by hide/show do not get onResume, so the bar is refreshed here when
        // shown.
        if (!hidden) updateActionBar()
        super.onHiddenChanged(hidden)
    }

    override fun onResume() {
        updateActionBar()
        super.onResume()
    }


}
