/*
 * Hosts a feed screen whose behaviour depends on the FeedType passed as the "mode" intent extra.
 * onCreate asks FeedControllerFactory for a FeedController for that mode, picks a layout and
 * places a FeedFragment whose arguments come from the controller. In CATALOG mode it also ties a
 * collapsing app bar to a MotionLayout and switches the header between a 64dp and a 200dp form,
 * following the search model's loadingState. Back presses, activity results and menu preparation
 * go through the controller and through the search and feed state models.
 */
package com.valritor.android.customer.feed

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.valritor.android.R
import com.valritor.android.common.ViewUtilities.DialogUtils
import com.valritor.android.common.ViewUtilities.ViewUtils
import com.valritor.android.customer.feed.data.ui.FeedState
import com.valritor.android.helpers.ExtrasHelper
import com.valritor.android.merchant.analytics.provider.ProductFeedState
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.appbar.AppBarLayout

class FeedActivity : AppCompatActivity() {

    /**
     * Each lazy calls its holder's invoke() once, on the first read of the matching property, so
     * the factory and the two models are created only when a method first needs them.
     */
    private val controllerFactoryLazy = lazy(ControllerFactoryHolder)
    private val searchViewModelLazy = lazy(SearchViewModelHolder)
    private val feedViewModelLazy = lazy(FeedViewModelHolder)
    /**
     * Set in onCreate and null before that, which is why the forwarding methods use safe calls.
     */
    private var feedController: FeedDelegate? = null

    val controllerFactory: FeedFactory
        get() = controllerFactoryLazy.value

    val searchViewModel: ProductFeedState
        get() = searchViewModelLazy.value

    val feedViewModel: FeedState
        get() = feedViewModelLazy.value

    // Maps the app bar's collapse offset to the header animation progress.
    private class ScrollProgressListener(
        private val appBarLayout: AppBarLayout,
        private val motionLayout: MotionLayout
    ) : AppBarLayout.OnOffsetChangedListener {
        /**
         * Turns the offset into a progress from 0 to 1. The offset is 0 when the bar is fully
         * expanded and minus totalScrollRange when it is collapsed, so with a range of 400px an
         * offset of -100 gives 0.25. The range is read from the stored app bar, not from the
         * parameter.
         */
        override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
            val progress = -verticalOffset.toFloat() / this.appBarLayout.totalScrollRange.toFloat()
            motionLayout.progress = progress
        }
    }

    /**
     * Must run after setContentView has set the CATALOG layout, because every view here is looked
     * up by id in it. The listener is kept in one local, so the same instance is passed to both b
     * and p when the header toggles.
     */
    private fun setupCollapsingHeader() {
        val appBarLayout: AppBarLayout = findViewById(R.id.appBarLayout)
        val motionLayout: MotionLayout = findViewById(R.id.motion_layout)
        val collapsingImageView: SimpleDraweeView = findViewById(R.id.wall1)
        val collapsingGradientImageView: ImageView = findViewById(R.id.wall2)
        val collapsingDarkImageView: ImageView = findViewById(R.id.wall3)
        val searchButton: ImageView = findViewById(R.id.searchButton)
        val backButton: ImageView = findViewById(R.id.backButton)
        val scrollProgressListener = ScrollProgressListener(appBarLayout, motionLayout)
        appBarLayout.addOnOffsetChangedListener(scrollProgressListener)
        // The observed Boolean picks the header form. True hides the three wall layers and the
        // search and back buttons, then sets the app bar to 64dp. False shows them again and sets
        // it back to 200dp.
        searchViewModel.loadingState.observe(this) { isExpanded ->
            if (isExpanded) {
                ViewUtils.hide(
                    collapsingDarkImageView,
                    collapsingGradientImageView,
                    collapsingImageView,
                    searchButton,
                    backButton
                )
                appBarLayout.removeOnOffsetChangedListener(scrollProgressListener)
                // applyDimension multiplies the dp value by the screen density, and toInt drops
                // any fraction, so at density 2.75 this gives 176px.
                val newExpandedHeight = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    64F,
                    resources.displayMetrics
                ).toInt()
                val params = CoordinatorLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    newExpandedHeight
                )
                appBarLayout.layoutParams = params
            } else {
                ViewUtils.show(
                    collapsingDarkImageView,
                    collapsingGradientImageView,
                    collapsingImageView,
                    searchButton,
                    backButton
                )
                appBarLayout.addOnOffsetChangedListener(scrollProgressListener)
                // At density 2.75 this gives 550px.
                val newExpandedHeight =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        200F,
                        resources.displayMetrics
                    )
                        .toInt()
                val params = CoordinatorLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    newExpandedHeight
                )
                appBarLayout.layoutParams = params
            }
        }
    }

    /**
     * Returns search to its idle state. It clears isExpanded, searchText and products, then hands
     * false to loadingState and Unit to resetEvent and to the feed model's resultLiveData, which
     * FeedPagedListBinder observes.
     */
    private fun resetFeedState() {
        searchViewModel.apply {
            isExpanded = false
            searchText = ""
            products.clear()
            loadingState.setValue(false)
            resetEvent.setValue(Unit)
        }
        feedViewModel.apply {
            resultLiveData.setValue(Unit)
        }
    }

    /**
     * Forwards every result to the controller together with this activity. Nothing is forwarded
     * before onCreate has set the controller.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        feedController?.onActivityResult(this, requestCode, resultCode, data)
    }

    /**
     * Checks three cases in order. If products are pending, the user must confirm before the
     * reset. Otherwise an expanded search is only reset. Only when neither applies is the search
     * model reset and the screen left to close.
     */
    public override fun onBackPressed() {
        if (searchViewModel.products.isNotEmpty()) {
            DialogUtils.showConfirmDialog(
                this, "Are you sure want to cancel?", "Ok",
                "Cancel", onConfirm = {
                    resetFeedState()
                }
            )
        } else {
            if (searchViewModel.isExpanded) {
                resetFeedState()
            } else {
                searchViewModel.reset()
                // The default back handling runs each time backEvent emits for this lifecycle, not
                // right away. Any IllegalStateException it throws is caught and dropped.
                ExtrasHelper.backEvent(this).observe(this) {
                    try {
                        super.onBackPressed()
                    } catch (e: IllegalStateException) {
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The "mode" extra must be present and must be a FeedType; otherwise the cast throws and
        // the activity does not start.
        val feedMode = intent.getSerializableExtra("mode") as FeedMode
        feedController = controllerFactory.createFeed(feedMode)

        // Only CATALOG gets the v2 layout with the collapsing header. Every other mode uses the
        // plain drawer layout and has no header wiring.
        if (feedMode == FeedMode.CATALOG) {
            setContentView(R.layout.v2_navigation_drawer)
            setupCollapsingHeader()
        } else {
            setContentView(R.layout.navigation_drawer)
        }

        // The label lets the inner block refer to the fragment as this@fragment, because there
        // this is the manager's result.
        FeedFragment().apply fragment@{
            arguments = feedController!!.extractArguments(intent)
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.content_fragment, this@fragment)
                commit()
            }
        }
    }

    /**
     * Inflates the toolbar menu into the given menu before the controller adjusts it for the
     * current mode.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.clear()
        menuInflater.inflate(R.menu.toolbar_menu, menu)
        feedController?.onCreateOptionsMenu(this, menu)
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Declared as Function0 objects so they can be passed straight to lazy.
     */
    private object ControllerFactoryHolder : Function0<FeedFactory> {
        override fun invoke() = FeedFactory()
    }

    private object SearchViewModelHolder : Function0<ProductFeedState> {
        override fun invoke() = ProductFeedState.Companion.getInstance()
    }

    private object FeedViewModelHolder : Function0<FeedState> {
        override fun invoke() = FeedState.create()
    }
}
