/*
 * Shows the marketing notifications in a vertical list, with an empty view when there are none.
 * The list the view model loads is bound to a new adapter each time it arrives.
 */
package com.valritor.android.marketing_notifications

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R

/** Lists the marketing notifications, marking the ones that arrived since the last visit as new. */
class MarketingNotificationsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.marketing_notifications)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarLayout))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        val emptyView = findViewById<View>(R.id.empty_notifications_view)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // Scoped to this activity, so the view model lives through configuration changes, and
        // onCreate fetches again each time.
        val viewModel = ViewModelProvider(this).get(MarketingNotificationsViewModel::class.java)
        viewModel.notifications.observe(this) { notifications ->
            emptyView.visibility = if (notifications.isEmpty()) View.VISIBLE else View.GONE
            // markSeen returns the count that was new, then stores now as last seen and zeroes the
            // count; with newest first, those are the top rows.
            recyclerView.adapter = MarketingNotificationsAdapter(this, notifications, viewModel.markSeen(this))
        }
        // Fetches only after observing, because the result arrives later through notifications.
        viewModel.fetchNotifications(this)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
