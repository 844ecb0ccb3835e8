/*
 * Shows the feed list for the FeedType stored under "mode" in its arguments. onViewCreated creates
 * a FeedController for that mode, gets a FeedFactory from it and passes the view and factory to a
 * new FeedPagedListBinder. On each resume the controller is called with the host activity, and the
 * binder is asked to invalidate its paged data if the factory wants a refresh.
 */
package com.valritor.android.customer.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.valritor.android.R
import com.valritor.android.enquiries.StoreRepository

class FeedFragment : Fragment() {

    private val controllerFactoryLazy = lazy(FragmentControllerFactoryHolder)
    private val storeRepositoryLazy = lazy(StoreRepositoryHolder)

    val controllerFactory: FeedFactory get() = controllerFactoryLazy.value
    /**
     * This and storeListController stay null if the arguments have no mode, so the safe calls in
     * onResume then do nothing.
     */
    private var feedController: FeedDelegate? = null

    private var storeListController: FeedPagedListBinder? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.home_screen_customer, container, false)

    override fun onResume() {
        super.onResume()
        feedController?.onResume(activity as AppCompatActivity)
        storeListController?.invalidatePagedData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing mode returns before any controller or binder exists. The arguments!! below
        // cannot fail, because the mode was just read from those arguments.
        val feedMode = (arguments?.getSerializable("mode") as FeedMode?) ?: return
        feedController = controllerFactory.createFeed(feedMode)
        val feedFactory = feedController!!.createDataSource(this, arguments!!)
        // A new binder is made for each created view, so the paged feed is built afresh every
        // time.
        storeListController = FeedPagedListBinder(fragment = this)
        storeListController?.setupFeed(view, feedFactory)
        feedController!!.immersFeed(activity as AppCompatActivity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private object FragmentControllerFactoryHolder : Function0<FeedFactory> {
        override fun invoke() = FeedFactory()
    }

    private object StoreRepositoryHolder : Function0<StoreRepository> {
        override fun invoke() = StoreRepository.create()
    }

}
