/*
 * Edits a video component made of a YouTube link, a title and a description, each entered through
 * an InputFieldHelper. onCreate sets up the toolbar. Given a componentId extra, it loads that
 * component through ThemeViewModel and binds the fields once the data arrives; otherwise it binds
 * them from an empty VideoData. Saving validates the fields and builds a VIDEO Component that
 * keeps the loaded id and order. That Component is handed to the view model's saveComponent.
 */
package com.valritor.android.themes.components.featured

import android.app.ProgressDialog
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import com.valritor.android.R
import com.valritor.android.ResourceIds
import com.valritor.android.common.ViewUtilities
import com.valritor.android.enquiries.StoreRepository
import com.valritor.android.search.SearchNavigator
import com.valritor.android.store.SafeLaunchHelpers
import com.valritor.android.themes.components.core.Component
import com.valritor.android.themes.components.core.ThemeViewModel
import com.valritor.android.uiComponents.InputFieldHelper

class VideoThemeActivity : AppCompatActivity() {

    /**
     * Set only once an existing component loads; while it is null, the saved Component gets a null
     * id and order.
     */
    var component: Component? = null
    /**
     * Taken from the optional pageId extra in onCreate before any fetch and passed to saveComponent.
     */
    private var pageId: String? = null

    lateinit var youtubeLinkHelper: InputFieldHelper
    lateinit var titleHelper: InputFieldHelper
    lateinit var descriptionHelper: InputFieldHelper
    private val appStore: StoreRepository by lazy(DataStoreGetter)
    /**
     * Prefills the fields, is replaced by a loaded component's videoData and is mutated in place
     * on save.
     */
    var videoData: Component.VideoData = Component.VideoData()
    /**
     * Created on first access from this activity's ViewModelStore and default factory.
     */
    val viewModel: ThemeViewModel by ViewModelLazy(
        ThemeViewModel::class, ViewModelStoreGetter(this), DefaultViewModelFactoryGetter(this)
    )

    // Returns the YouTube video id, or null when the entered link is not usable.
    fun validateYoutubeLink(): String? {
        val youtubeLink = youtubeLinkHelper.getText()
        // An invalid field returns null here without this method's own error text.
        if (!youtubeLinkHelper.isValid()) {
            return null
        }
        // Rewrites short links to the long form so that one prefix covers both, e.g. youtu.be/abc
        // becomes youtube.com/watch?v=abc.
        val normalizedLink = youtubeLink.replace("youtu.be/", "youtube.com/watch?v=")
        val subString = "youtube.com/watch?v="
        // A link without the prefix is refused below. A query after the id, as in
        // youtu.be/abc?si=x, is dropped.
        val link = normalizedLink.substringAfter(subString).substringBefore("?")
        // Accepts only a tail shorter than 20 characters. For example,
        // youtube.com/watch?v=89-cYBiUsmg gives 89-cYBiUsmg, which is 11 characters. An empty tail
        // also passes, and saveVideoComponent rejects it.
        if (link.length < 20 && normalizedLink.contains(subString)) {
            return link
        }
        youtubeLinkHelper.showError("Please enter valid youtube link")
        return null
    }


    fun openYoutubeLink() {
        val videoId = validateYoutubeLink()
        if (videoId != null) {
            val youtubeUrl = "https://youtube.com/watch?v=$videoId"
            SearchNavigator.openUrl(this, youtubeUrl)
        }
    }


    /**
     * Checks the link first, then the title, then the description; && skips the description check
     * once the title fails.
     */
    fun saveVideoComponent() {
        val videoId = validateYoutubeLink()
        if (videoId != null && titleHelper.isValid() && descriptionHelper.isValid() && videoId.isNotEmpty()) {
            val youtubeLink = "https://youtube.com/watch?v=$videoId"
            videoData.videoUrl = youtubeLink
            videoData.title = titleHelper.getText()
            videoData.description = descriptionHelper.getText()
            val videoComponent = Component(
                componentType = Component.ThemeComponentType.VIDEO,
                componentId = component?.componentId,
                orderId = component?.orderId,
                videoData = videoData
            )
            viewModel.saveComponent(this, videoComponent, pageId)
        }

    }

    /**
     * Builds the three helpers from the current videoData and wires the click handlers. It runs
     * again on every loaded emission, recreating the helpers and listeners.
     */
    fun bindViews() {
        val youtubeLayout = findViewById<ConstraintLayout>(R.id.videoUrlCard)
        val youtubeLink = videoData.videoUrl
        youtubeLinkHelper = InputFieldHelper(
            this, youtubeLayout, "Youtube Video Link", youtubeLink = youtubeLink,
            hintText = "e.g. youtube.com/watch?v=89-cYBiUsmg"
        )
        youtubeLinkHelper.setUp()

        val videoTitleLayout = findViewById<ConstraintLayout>(R.id.videoTitleCard)
        val videoTitle = videoData.title
        // Title and description are passed through the same youtubeLink parameter that the link
        // field uses.
        titleHelper = InputFieldHelper(this, videoTitleLayout, "Video Title", youtubeLink = videoTitle)
        titleHelper.setUp()

        val videoDescLayout = findViewById<ConstraintLayout>(R.id.descriptionCard)
        val videoDesc = videoData.description
        descriptionHelper = InputFieldHelper(
            this, videoDescLayout, "Video Description",
            youtubeLink = videoDesc
        )
        descriptionHelper.setUp()
        descriptionHelper.editText.setLines(3)
        descriptionHelper.editText.maxLines = 3
        descriptionHelper.editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE
        // Must come after the inputType assignment, which can switch the field back to
        // single-line.
        descriptionHelper.editText.setSingleLine(false)

        findViewById<ImageView>(ResourceIds.openVideoIcon).setOnClickListener {
            openYoutubeLink()
        }
        findViewById<TextView>(ResourceIds.openVideoText).setOnClickListener {
            openYoutubeLink()
        }

        val feedBackButton = findViewById<ConstraintLayout>(R.id.feedBackButtonLayout)
        findViewById<View>(ResourceIds.saveButtonContainer).findViewById<Button>(R.id.primaryButton)
            .setOnClickListener {
                // The click hands the save to SafeLaunchHelpers.safeLaunch along with the view
                // model, this activity and the feedback layout.
                SafeLaunchHelpers.safeLaunch(viewModel, this, feedBackButton, "") {
                    saveVideoComponent()
                }
            }

    }

    fun fetchComponent(componentId: String) {
        val dialog = ProgressDialog.show(this, "", "Fetching Dialog")
        ViewUtilities.DialogUtils.dismissAtDestroy(this, dialog)
        viewModel.fetchComponent(componentId, pageId).observe(this, Observer {
            // The dialog is dismissed only on the first emission, while component is still null.
            if (component == null) {
                ViewUtilities.DialogUtils.dismissDialog(dialog)
            }
            component = it
            videoData = it.videoData
            bindViews()
        })

    }


    /**
     * Installs the toolbar as the support action bar, applies insets, sends navigation clicks to
     * onBackPressed and tints the navigation icon.
     */
    fun setUpToolbar() {
        val toolbar: Toolbar = findViewById(R.id.toolbarLayout)
        ViewUtilities.ViewUtils.applyInsets(toolbar)
        this.setSupportActionBar(toolbar)
        if (this.supportActionBar != null) {
            this.supportActionBar?.show()
            this.supportActionBar?.setTitle("Video")
            this.supportActionBar?.setSubtitle("")
            this.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        toolbar.setNavigationOnClickListener {
            this.onBackPressed()
        }
        // The toolbar is looked up again by ResourceIds.toolbar, and the safe call skips tinting
        // when that view or its icon is absent.
        val drawable = findViewById<Toolbar>(ResourceIds.toolbar)?.navigationIcon
        if (drawable != null) {
            ViewUtilities.ViewUtils.tintDrawable(drawable, this, R.color.freshchat_white)
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.video_component_v2)
        setUpToolbar()
        pageId = if (intent.hasExtra("pageId")) intent.getStringExtra("pageId") else null
        // With a componentId extra, binding waits for the load; a null string value falls back to
        // an empty id.
        if (intent.hasExtra("componentId")) {
            fetchComponent(intent.getStringExtra("componentId") ?: "")
        } else {
            bindViews()
        }
    }
}
