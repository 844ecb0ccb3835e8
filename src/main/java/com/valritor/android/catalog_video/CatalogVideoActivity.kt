/*
 * Screen that turns one catalog of the current store into a rendered video. It picks the catalog
 * by the "idx" extra, downloads its files on the IO dispatcher behind a wait dialog, and hands the
 * paths to a presenter that draws onto a GL texture view. Acting as the presenter's view, it takes
 * filter and animation lists and shows them in two menus inflated from view stubs. Opening a menu
 * hides the bottom bar; a tap above the menu or the back key closes it and restores the bar.
 * Pause, resume and destroy are forwarded to the presenter and the texture view.
 */
package com.valritor.android.catalog_video

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.valritor.android.R
import com.valritor.android.helpers.ExtrasHelper
import com.valritor.android.common.ActivityNavigator
import com.valritor.android.common.CatalogFileDownloader
import com.valritor.android.customer.feed.actions.CatalogViewModel
import com.valritor.android.enquiries.StoreRepository
import com.valritor.android.models.Catalog
import com.valritor.android.models.Store
import com.valritor.android.react_native.RNModuleActivity
import com.valritor.android.store.SafeLaunchHelpers
import com.hw.photomovie.render.GLTextureView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CatalogVideoActivity : AppCompatActivity(), CatalogVideoView, CatalogVideoBottomView.Callback2 {

    private var textureView: GLTextureView? = null

    private var bottomView: CatalogVideoBottomView? = null

    lateinit var mFilterView: CatalogVideoFilterView
    lateinit var mAnimationView: CatalogVideoAnimationView

    lateinit var mFilters: List<FilterConfig>
    lateinit var mAnimations: List<FilterItem>
    lateinit var mCatalog: Catalog

    val storeHolder: StoreRepository by lazy { StoreRepository.StoreHolderFactory.getInstance() }
    /**
     * Created with the activity but only attached to it in onCreate, after the views are found.
     */
    private val presenter = CatalogVideoPresenter()
    /**
     * Read from the "whatsapp" extra and passed unchanged to the export in onNextClick.
     */
    private var whatsappMode: Boolean = false

    // True when the touch lies below the top edge of the view.
    private fun isTouchInView(view: View, event: MotionEvent) : Boolean {
        val loc = IntArray(2)
        view.getLocationOnScreen(loc)
        return event.rawY > loc[1]
    }

    override fun setAnimations(items: List<FilterItem>) {
        this.mAnimations = items
    }

    override fun onFilterClick() {
        // The list and callback are rebound on every open, so lists the presenter sets later still
        // show up. mFilters must already be assigned, or the lateinit access throws.
        mFilterView.visibility = View.GONE
        mFilterView.setItemList(this.mFilters)
        mFilterView.setFilterCallback(presenter)
        bottomView?.visibility = View.GONE
        mFilterView.show()

    }

    override fun onMusicClick() {
        val pickerIntent = Intent()
        pickerIntent.type = "audio/*"
        pickerIntent.action = Intent.ACTION_GET_CONTENT
        // Request code 1 is the one onActivityResult matches to pick up the chosen audio.
        startActivityForResult(pickerIntent, 1)
    }

    override fun onAnimationClick() {
        mAnimationView.visibility = View.GONE
        mAnimationView.setItemList(this.mAnimations)
        mAnimationView.setTransferCallback(presenter)
        bottomView?.visibility = View.GONE
        mAnimationView.show()

    }

    override fun setFilters(filters: List<FilterConfig>) {
        this.mFilters = filters
    }

    override fun getTextureView(): GLTextureView {
        // Throws if called before onCreate assigns the view, or after onCreate returned early.
        return textureView!!
    }

    /* Override Events*/

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when(ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // The filter menu is checked first. A down event at or above an open menu's top
                // edge closes that menu and is consumed, so the tap never reaches the views
                // beneath. For example, with the menu top at y 1200, a tap at y 900 closes it.
                if(mFilterView.visibility == View.VISIBLE && !isTouchInView(mFilterView, ev)) {
                    mFilterView.hide()
                    bottomView?.visibility = View.VISIBLE
                    return true
                }
                if(mAnimationView.visibility == View.VISIBLE && !isTouchInView(mAnimationView, ev)) {
                    mAnimationView.hide()
                    bottomView?.visibility = View.VISIBLE
                    return true
                }
                return super.dispatchTouchEvent(ev)
            }
            else -> {
                return super.dispatchTouchEvent(ev)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK && requestCode == 1) {
            // On success the intent is asserted non-null, and a result without a URI is ignored.
            val uri: Uri? = data!!.data

            if(uri != null) {
                presenter.setMusicUri(uri)
            }

        }
    }

    override fun onBackPressed() {
        if(mAnimationView.visibility == View.VISIBLE) {
            mAnimationView.hide()
            bottomView?.visibility = View.VISIBLE
        } else if(mFilterView.visibility == View.VISIBLE) {
            mFilterView.hide()
            bottomView?.visibility = View.VISIBLE
        }
        else {
            // The real back navigation waits for the helper's LiveData to emit, observed for this
            // activity's lifecycle.
            ExtrasHelper.handleBackPress(this).observe(this, Observer { super.onBackPressed() })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_catalog_video)

        val catalogIdx = intent.getIntExtra("idx", -1)
        whatsappMode = intent.getBooleanExtra("whatsapp", false)

        // With no current store, onCreate returns here and leaves textureView null. onResume then
        // sees the null and navigates away.
        val store = storeHolder.current() as Store? ?: return
        this.mCatalog = store.catalogs[catalogIdx]

        textureView = findViewById<GLTextureView>(R.id.texture)
        bottomView = findViewById<CatalogVideoBottomView>(R.id.bottom_layout)
        presenter.attachView(this)

        bottomView?.setCallback(this)

        val viewModel = ViewModelProviders.of(this).get(CatalogViewModel::class.java)

        // The presenter gets the paths only after the whole download finishes, while the dialog is
        // shown.
        SafeLaunchHelpers.safeLaunchWithDialog(viewModel, this, "Please wait. Downloading!") {
            val paths = withContext(Dispatchers.IO) {
                CatalogFileDownloader.download(this@CatalogVideoActivity, mCatalog)
            }

            presenter.setPaths(paths)
        }

        // Each stub can be inflated only once, so the menus are created here and then toggled by
        // visibility.
        mAnimationView = findViewById<ViewStub>(R.id.menu_animation_stub).inflate() as CatalogVideoAnimationView
        mFilterView = findViewById<ViewStub>(R.id.menu_filter_stub).inflate() as CatalogVideoFilterView

        mAnimationView.visibility = View.GONE
        mFilterView.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.destroy()
    }


    override fun onPause() {
        super.onPause()
        presenter.pause()
        textureView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        // A null view means onCreate stopped early, so the screen leaves for the React Native
        // activity instead of resuming playback.
        if(textureView != null) {
            presenter.resume()
            textureView?.onResume()

        } else {
            ActivityNavigator.navigate(this, RNModuleActivity::class.java, true)
        }
    }

    override fun onNextClick() {
        presenter.exportVideo(this, whatsappMode)
    }

    /**
     * Gives the presenter the activity it needs as its context.
     */
    override fun getActivity(): Activity {
        return this
    }
}
