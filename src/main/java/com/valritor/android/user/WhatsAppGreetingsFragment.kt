/*
 * Shows a two-column grid of posts, loaded page by page from PostDataSourceFactory and drawn by
 * PostAdapter. onViewCreated builds the adapter, the paging configuration and the LiveData of
 * PagedLists. It then pushes each new list into the adapter while the view is alive.
 * setupActivityUi reshapes the host activity's chrome and runs on view creation and again on each
 * resume.
 */
package com.valritor.android.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.assets.intents.setBanner
import com.valritor.android.common.ActionType
import com.valritor.android.common.ui.UiExtensions
import com.valritor.android.merchant.components.business_feed.Post
import com.valritor.android.viewmodel.ActivityResolver
import com.google.android.material.bottomnavigation.BottomNavigationView

class WhatsAppGreetingsFragment : Fragment() {
    private val analytics: AnalyticsTracker by lazy { AnalyticsTracker.getInstance() }
    private val categories = listOf(null to "All", "image" to "Whatsapp Posts",  "tutorial" to "Valritor Tutorial", "blog" to "Business")
    private var selectedCategory = "image" to "Whatsapp Posts"
    /**
     * Built once when the fragment is constructed, so it holds "image". Later changes to
     * selectedCategory do not reach it or the data source.
     */
    private val extraContext = mapOf("type" to selectedCategory.first)
    private var pagedList: LiveData<PagedList<Post>>? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.learn_fragment, container, false)

    override fun onResume() {
        setupActivityUi()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Nothing is set up when no activity can be resolved from the view's context.
        ActivityResolver.findActivity(view.context)?.let { activity ->
            val emptyRecyclerView = view.findViewById<RecyclerView>(R.id.emptyRecyclerView)

            setupActivityUi()
            val dataSourceFactory = PostDataSourceFactory(activity, this, extraContext)
            // Pages hold 20 items, and the next page is requested once scrolling comes within 20
            // items of the loaded end.
            val pagedListConfig = PagedList.Config.Builder()
                .setPageSize(20)
                .setPrefetchDistance(20)
                .build()

            val adapter = PostAdapter(activity)
            emptyRecyclerView.adapter = adapter
            emptyRecyclerView.layoutManager = GridLayoutManager(activity, 2)

            pagedList = LivePagedListBuilder(dataSourceFactory, pagedListConfig).build()
            // Observing with viewLifecycleOwner stops updates when the view is destroyed, even if
            // the fragment itself lives on.
            pagedList?.observe(viewLifecycleOwner, Observer(adapter::submitList))
        }
    }

    /**
     * Shows the bottom navigation, hides the action bar and its up arrow, turns off the options
     * menu, disables the SOCIAL banner and hides the branding view. requireView throws if there is
     * no view, so this depends on being called from onViewCreated or onResume, when the view
     * exists.
     */
    fun setupActivityUi() {
        val activity = this.activity as AppCompatActivity
        val bottomNavigationView = activity.findViewById<BottomNavigationView>(R.id.bottomNavigationViewHome)

        UiExtensions.showViews(bottomNavigationView)
        activity.supportActionBar?.hide()
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        setHasOptionsMenu(false)
        activity.setBanner(ActionType.SOCIAL, enable = false)
        UiExtensions.hideViews(this.requireView().findViewById(R.id.brandingView))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
