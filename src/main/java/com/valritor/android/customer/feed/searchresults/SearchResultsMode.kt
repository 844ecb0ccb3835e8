/*
 * Drives the feed screen in search-result mode. extractArguments turns the launching intent into a
 * Bundle carrying the mode and the search text, and createDataSource later reads that text back to
 * build a SearchResultsPage. While the screen is resumed, it hides the bottom app bar and the
 * floating button and sets the action bar title. The other overrides only pass through to
 * FeedDelegate's defaults.
 */
package com.valritor.android.customer.feed.searchresults

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.valritor.android.R
import com.valritor.android.assets.logging.AppContextProvider
import com.valritor.android.common.ActivityLauncher as RouteHelper
import com.valritor.android.common.ui.UiExtensions
import com.valritor.android.customer.feed.FeedDataSource
import com.valritor.android.customer.feed.FeedDelegate
import com.valritor.android.customer.feed.FeedMode
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import timber.log.Timber

class SearchResultsMode : FeedDelegate {

    private lateinit var searchText: String
    private lateinit var storeId: String

    val mode: FeedMode
        get() = FeedMode.SEARCH_RESULT

    override fun onCreateOptionsMenu(view: AppCompatActivity, menu: Menu) {
        super.onCreateOptionsMenu(view, menu)
    }

    override fun onStart(view: AppCompatActivity) {
        super.onStart(view)
    }

    override fun createDataSource(feedFragment: Fragment, savedState: Bundle): FeedDataSource {
        // The !! throws if the bundle has no "searchText", so savedState must be the Bundle built
        // by extractArguments or one holding the same key.
        val searchText = savedState.getString("searchText")!!
        return SearchResultsPage(feedFragment, searchText)
    }

    override fun onResume(view: AppCompatActivity) {
        super.onResume(view)
        UiExtensions.hideBottomBar(
            view.findViewById<BottomAppBar>(R.id.bottom_app_bar),
            view.findViewById<FloatingActionButton>(R.id.fab)
        )
        view.supportActionBar?.title = view.getString(R.string.search_results)
    }

    override fun extractArguments(intent: Intent): Bundle {
        // The extra must be a HashMap keyed by IdExtraKey that holds both STORE_ID and SEARCH_TEXT
        // as strings. A missing extra, a missing key or a non-string value makes a cast throw.
        val data = intent.getSerializableExtra(RouteHelper.DataExtraKey.DATA.toString()) as HashMap<RouteHelper.IdExtraKey, Any>
        this.storeId = data[RouteHelper.IdExtraKey.STORE_ID] as String
        this.searchText = data[RouteHelper.IdExtraKey.SEARCH_TEXT] as String

        Timber.tag(AppContextProvider.get()).d("search token: $storeId $searchText");

        return Bundle().apply {
            putSerializable("mode", mode)
            putString("searchText", searchText)
        }
    }

    override fun onActivityResult(view: AppCompatActivity, requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(view, requestCode, resultCode, data)
    }

}
