/*
 * Builds a shareable photo on a ConstraintLayout: a template image from the launching intent, plus
 * draggable image views (starting with the store logo) and a draggable translucent text caption.
 * onCreate reads the intent extras and current store, adds the logo view and caption, and wires
 * the share and change-logo buttons. onActivityResult adds a further image view for a returned
 * catalog item. Every added view shares this activity's onTouch, which drags it by rewriting its
 * left and top margins. Sharing hands the whole layout and the intent's share text to the view
 * model.
 */
package com.valritor.android

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.constraintlayout.widget.ConstraintSet.WRAP_CONTENT
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.common.Screen
import com.valritor.android.common.ViewUtilities
import com.valritor.android.enquiries.StoreRepository
import com.valritor.android.helpers.ExtrasHelper.ActivityEvents
import com.valritor.android.search.SearchNavigator
import com.facebook.drawee.view.SimpleDraweeView

class TemplateActivity : AppCompatActivity(), View.OnTouchListener {
    var mainLayout: ConstraintLayout? = null
        private set
    /**
     * Holds every image view created here. Index 0 is a view seeded in onCreate before any image
     * view is placed on the layout.
     */
    private val imageViews: MutableList<SimpleDraweeView> = mutableListOf()
    /**
     * Gap between the finger's raw screen position and the view's margins, recorded on ACTION_DOWN
     * so ACTION_MOVE keeps the grab point under the finger; null until the first touch.
     */
    private var dragOffsetX: Int? = null
    private var dragOffsetY: Int? = null
    val storeSession: StoreRepository by lazy {
        StoreRepository.StoreHolderFactory.getInstance()
    }
    val analytics: AnalyticsTracker by lazy {
        AnalyticsTracker.AnalyticsTrackerFactory.getInstance()
    }
    private var overlayText: TextView? = null

    /**
     * Gives a new image view a fresh id, loads the local path or URL into it, and adds it to the
     * layout pinned 16 px from the parent's top and start. The set is applied after addView, so
     * the view is already a child when its constraints are applied.
     */
    private fun addImageView(
        localPath: String,
        imageUrl: String,
        mainLayout: ConstraintLayout,
    ) {
        val constraintSet = ConstraintSet()
        val imageView = SimpleDraweeView(this)
        imageViews.add(imageView)
        imageView.id = View.generateViewId()
        ViewUtilities.ViewUtils.loadImage(
            imageView,
            localPath = localPath,
            imageUrl = imageUrl,
            context = "",
            ratioWidth = 100,
            ratioHeight = 100,
        )
        mainLayout.addView(imageView)
        constraintSet.connect(imageView.id, TOP, PARENT_ID, TOP, 16)
        constraintSet.connect(imageView.id, START, PARENT_ID, START, 16)
        constraintSet.constrainWidth(imageView.id, 256)
        constraintSet.constrainHeight(imageView.id, 256)
        constraintSet.applyTo(mainLayout)
        // Each call re-registers all accumulated views, so every image view ends up with this
        // activity as its touch listener whenever it was added.
        imageViews.forEach {
            it.setOnTouchListener(this)
        }
    }

    /**
     * Expects overlayText to have been created in onCreate; the non-null assertions below depend
     * on it.
     */
    private fun addTextOverlay(
        viewModel: EditorViewModel,
        mainLayout: ConstraintLayout,
    ) {
        val constraintSet = ConstraintSet()
        overlayText?.id = View.generateViewId()
        overlayText?.text = viewModel.overlayText()
        overlayText?.textSize = 16f
        overlayText?.setBackgroundColor(resources.getColor(R.color.pureblack))
        // Drawable alpha runs from 0 to 255, so 100 leaves the black background partly see-through
        // behind the caption.
        overlayText?.background?.alpha = 100
        overlayText?.setTextColor(resources.getColor(R.color.freshchat_white))
        overlayText?.setPadding(16, 4, 16, 4)
        mainLayout.addView(overlayText)
        constraintSet.connect(overlayText!!.id, TOP, PARENT_ID, TOP, 16)
        constraintSet.connect(overlayText!!.id, START, PARENT_ID, START, 140)
        constraintSet.setHorizontalBias(overlayText!!.id, 0f)
        constraintSet.constrainWidth(overlayText!!.id, WRAP_CONTENT)
        constraintSet.constrainHeight(overlayText!!.id, WRAP_CONTENT)

        constraintSet.applyTo(mainLayout)
    }

    /**
     * Handles only result code 901: the returned ids are looked up in the current store's
     * catalogs, and the item's first photo becomes a new draggable image view. A missing intent,
     * store, catalog or item returns early, skipping the call to super.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        if (resultCode == 901) {
            val itemId = data?.getIntExtra("itemId", -1) ?: return
            val catalogId = data.getIntExtra("catalogId", -1)
            val store = StoreRepository.StoreHolderFactory.getInstance().current() ?: return
            var localPath: String? = null
            var imageUrl: String? = null
            val catalog = store.catalogs.find { it.id == catalogId } ?: return
            val item = catalog.items.find { it.id == itemId } ?: return
            item.let {
                if (it.photos.isNotEmpty()) {
                    localPath = it.photos.first().localPath
                    imageUrl = it.photos.first().imageUrl
                }
            }
            addImageView(localPath ?: return, imageUrl = imageUrl ?: return, mainLayout!!)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Back is deferred: the default handling runs only when the back-pressed event emits to an
     * observer tied to this activity's lifecycle. An IllegalStateException from it is caught and
     * dropped.
     */
    override fun onBackPressed() {
        ActivityEvents.backPressedEvent(this).observe(
            this,
            Observer {
                try {
                    super.onBackPressed()
                } catch (ex: IllegalStateException) {
                    // nothing to do
                }
            },
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_template)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setTitle("Share this photo")
        supportActionBar?.setDisplayHomeAsUpEnabled(false)

        // mainLayout and overlayText must exist before addImageView and addTextOverlay run below.
        mainLayout = findViewById<ConstraintLayout>(R.id.mainConstraint)
        ConstraintSet().clone(mainLayout)
        overlayText = TextView(this)

        // Because this view takes index 0, imageViews[0] below refers to it, not to the logo view
        // added later.
        imageViews.add(SimpleDraweeView(this))
        val imageView = findViewById<SimpleDraweeView>(R.id.template_image)
        val shareButton = findViewById<AppCompatButton>(R.id.button5)
        val viewModel = ViewModelProviders.of(this).get(EditorViewModel::class.java)
        // If the store, url or shareText is missing, onCreate stops here, leaving no logo, caption
        // or button listeners.
        val store = storeSession.current() ?: return
        val url = intent.getStringExtra("url") ?: return
        val shareText = intent.getStringExtra("shareText") ?: return

        ViewUtilities.ViewUtils.loadImage(
            imageView,
            imageUrl = url,
            context = "template_image",
            ratioWidth = 500,
            ratioHeight = 500,
        )

        // An absent store logo URL becomes an empty string, leaving the view model's local logo
        // path as the image source.
        addImageView(viewModel.logoPath(), store.meta.logoUrl ?: "", mainLayout!!)
        addTextOverlay(viewModel, mainLayout!!)

        overlayText?.setOnTouchListener(this)
        imageViews[0].setOnTouchListener(this)

        // Logs the post to analytics before sharing the composed layout.
        shareButton.setOnClickListener {
            analytics.logEvent(this@TemplateActivity, "social_media_post", "single")
            viewModel.share(mainLayout!!, shareText)
        }

        val changeLogo = findViewById<Button>(R.id.changeLogo)
        changeLogo.setOnClickListener {
            SearchNavigator.openScreen(this, Screen.STORE_PROFILE)
        }
    }

    /**
     * Example: a touch at raw (300, 500) on a view with margins (16, 16) stores offsets (284,
     * 484). Moving to (350, 520) then sets the margins to (66, 36), so the view moves the same 50
     * and 20 as the finger.
     */
    override fun onTouch(
        view: View,
        motionEvent: MotionEvent,
    ): Boolean {
        val newX = motionEvent.rawX.toInt()
        val newY = motionEvent.rawY.toInt()
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                val lParams = view.layoutParams as ConstraintLayout.LayoutParams
                dragOffsetX = newX - lParams.leftMargin
                dragOffsetY = newY - lParams.topMargin
            }
            MotionEvent.ACTION_MOVE -> {
                val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.leftMargin = newX.minus(dragOffsetX!!)
                layoutParams.marginStart = layoutParams.leftMargin
                layoutParams.topMargin = newY.minus(dragOffsetY!!)
                view.layoutParams = layoutParams
            }
            else -> super.onTouchEvent(motionEvent)
        }
        mainLayout?.invalidate()
        // Always returning true makes the touched view consume the whole gesture, so ACTION_MOVE
        // events keep arriving.
        return true
    }
}
