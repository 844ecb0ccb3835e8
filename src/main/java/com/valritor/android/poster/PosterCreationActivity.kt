/*
 * Lets a user edit a poster on screen in one of two ways: an existing image with a draggable store
 * logo and title laid over it, or a template poster whose text pieces are built into a container
 * from the poster view model's data. onCreate reads the intent extras, picks one of those paths,
 * then wires the buttons both paths share. Tapping a piece selects it by swapping its dotted
 * background for the brand-colored one and opens PosterEditBottomSheet; the PosterViewBinder methods
 * near the end apply the requested changes to the views they receive. Selection lives only in each
 * view's background, so the code compares backgrounds against highlightBackground to tell whether
 * a view is selected. Saving clears every outline first, so the captured card shows no dotted
 * borders.
 */
package com.valritor.android.poster

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_MOVE
import android.view.MotionEvent.ACTION_UP
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.valritor.android.EditorViewModel
import com.valritor.android.R
import com.valritor.android.common.observe
import com.valritor.android.common.AppStorage
import com.valritor.android.common.ui.hide
import com.valritor.android.common.ui.loadImage
import com.valritor.android.common.ui.show
import com.valritor.android.enquiries.StoreRepository.StoreHolderFactory
import com.valritor.android.binding.PosterCreationBinding as ActivityPosterCreationBinding
import com.valritor.android.helpers.ExtrasHelper.ActivityEvents
import com.valritor.android.premium.RequestCode
import com.valritor.android.store.PhotoRequestCode
import com.facebook.drawee.view.SimpleDraweeView
import com.squareup.picasso.Picasso
import com.yalantis.ucrop.UCrop
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.zhihu.matisse.Matisse

@Suppress("DEPRECATION")
class PosterCreationActivity : AppCompatActivity(), PosterViewBinder, View.OnTouchListener {
    /**
     * Set to this at the start of onCreate and used as both context and ViewModel owner, so it
     * must be assigned before anything else runs.
     */
    lateinit var activity: AppCompatActivity
    lateinit var binding: ActivityPosterCreationBinding
    lateinit var posterViewModel: PosterViewModel
    /**
     * Comes from the "posterName" extra, with an empty string when absent, and is handed to the
     * save sheet.
     */
    lateinit var imageName: String

    /**
     * Holds the views built from the template's TEXT components; the loops that clear highlights
     * walk this list, and reset empties it before rebuilding.
     */
    private val textViews: MutableList<TextView> = mutableListOf()

    /**
     * True only when the "isOld" extra parses with toBoolean, which accepts "true" in any letter
     * case; a missing or other value gives false.
     */
    private var isOldPoster: Boolean = false
    /**
     * These two drawables act as the selection flag; Drawable does not override equals, so the !=
     * checks compare these exact instances.
     */
    var defaultBackground: Drawable? = null
    var highlightBackground: Drawable? = null
    /**
     * Created only by setupEditor, on the existing-poster path.
     */
    var titleView: TextView? = null
    var logoView: ImageView? = null
    /**
     * Distance from the finger's raw screen point to the view's left margin, recorded on
     * ACTION_DOWN so the grab point stays under the finger while moving.
     */
    private var dragOffsetX: Int? = null
    private var dragOffsetY: Int? = null
    /**
     * Title text set by addTitle or bindText; it prefills the title dialog and restores
     * the text after highlighting.
     */
    private var currentTitle = ""
    private val storeViewModel by lazy { StoreHolderFactory.getInstance() }
    /**
     * Kept so bindImage can reload the logo after it has been hidden.
     */
    var logoUrl = ""

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = this
        binding = ActivityPosterCreationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Both backgrounds are loaded before either path runs, because each path assigns them to
        // views straight away.
        defaultBackground =
            ContextCompat.getDrawable(this, R.drawable.dotted_transparent_background)
        highlightBackground =
            ContextCompat.getDrawable(this, R.drawable.dotted_transparent_brand_background)

        // Scoped to the activity, so posterViewModel outlives configuration changes.
        val viewModelFactory = ViewModelProvider(activity)
        posterViewModel = viewModelFactory.get(PosterViewModel::class.java)

        // Get the intent extras
        val posterId = intent.getStringExtra("id") ?: ""
        val posterUrl = intent.getStringExtra("posterUrl") ?: ""
        imageName = intent.getStringExtra("posterName") ?: ""
        val isOld = intent.getStringExtra("isOld")
        isOldPoster = if (isOld != null) {
            isOld.toBoolean()
        } else {
            false
        }

        // An existing poster is loaded straight from its URL at 500x500 and gets editable
        // overlays; reset is hidden because there is no template to rebuild.
        if (isOldPoster) {
            binding.posterImage.loadImage(
                url = posterUrl,
                cacheKey = "template_image",
                width = 500,
                height = 500
            )
            hide(binding.reset)
            setupEditor()
        } else {
            // Each emission of posters is searched for the poster whose id equals posterId as an
            // Int; a missing or non-numeric id becomes null and matches nothing, so no poster is
            // shown.
            observe(posterViewModel.getPosters(), activity) {
                val poster = it?.find { it.id == posterId.toIntOrNull() }
                poster?.let { showPoster(it) }
            }
        }

        setupClickListeners()
    }

    /**
     * Builds the logo and title overlays from the current store and wires the toggle and
     * background taps; with no store loaded it returns before creating any views.
     */
    private fun setupEditor() {
        val viewModelFactory = ViewModelProvider(activity)
        val viewModel = viewModelFactory.get(EditorViewModel::class.java)
        val store = storeViewModel.store
        if (store == null) return
        with(binding) {
            with(constraintLayout) {
                with(ConstraintSet()) {
                    clone(constraintLayout)
                    titleView = TextView(activity)
                    logoView = SimpleDraweeView(activity)
                    // Both overlays share onTouch, which handles dragging as well as taps.
                    titleView?.setOnTouchListener(this@PosterCreationActivity)
                    logoView?.setOnTouchListener(this@PosterCreationActivity)
                    logoUrl = store.meta.logoUrl ?: ""

                    // The logo is only added to the layout when the store has a non-empty logo
                    // URL.
                    if (logoUrl.isNotEmpty()) {
                        addLogo(viewModel.logoPath(), logoUrl, constraintLayout)
                    }

                    this@PosterCreationActivity.addTitle(viewModel, constraintLayout)

                    // Hides the selection outlines for a preview, but a blank title (only spaces)
                    // or a logo with no image keeps its dotted outline so the empty placeholder
                    // stays visible; for example, eight spaces left by bindText still
                    // count as blank.
                    mainLayout.setOnClickListener {
                        with(backgroundImageHighlight) {
                            background = null
                        }
                        titleView!!.apply {
                            // This local shadows the field of the same name, so the field is not
                            // changed here.
                            var currentTitle = text.toString()
                            if (currentTitle.replace(" ", "").isNotEmpty()) {
                                background = null
                            } else {
                                background = defaultBackground
                            }
                        }

                        with(logoView!!) {
                            if (drawable == null) {
                                background = defaultBackground
                            } else {
                                background = null
                            }
                        }
                    }

                    // Tapping the background selects it, clears the title and logo outlines and
                    // opens the dialog labelled "Background Image"; tapping again while it is
                    // selected only restores the dotted outline.
                    posterImage.setOnClickListener {
                        if (backgroundImageHighlight.background != highlightBackground) {
                            backgroundImageHighlight.background = highlightBackground
                            titleView!!.background = null
                            logoView!!.background = null
                            PosterEditBottomSheet.showSheet(
                                this@PosterCreationActivity,
                                "Background",
                                true,
                                editTextValue = "Background Image"
                            )

                        } else {
                            backgroundImageHighlight.background = defaultBackground
                        }
                    }
                }
            }

        }
    }

    private fun addLogo(
        folderName: String,
        logoUrl: String,
        constraintLayout: ConstraintLayout
    ) {
        with(ConstraintSet()) {
            // A fresh id is needed so the ConstraintSet can refer to the view.
            logoView!!.id = View.generateViewId()
            // Picasso loads the image in the background, resized to 100x100 and center-cropped,
            // into a view later sized to 256x256 pixels.
            Picasso.get().load(logoUrl)
                .resize(100, 100)
                .centerCrop()
                .into(logoView)
            logoView!!.background = defaultBackground
            // The view is added before applyTo, because the constraints below are applied to a
            // child that is already in the layout.
            constraintLayout.addView(logoView!!)
            connect(logoView!!.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 16)
            connect(
                logoView!!.id,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START,
                16
            )
            constrainWidth(logoView!!.id, 256)
            constrainHeight(logoView!!.id, 256)
            applyTo(constraintLayout)
        }
    }

    /**
     * Creates the title view's text and styling, then pins it 16 pixels from the top and 140
     * pixels from the start of the layout.
     */
    private fun addTitle(viewModel: EditorViewModel, constraintLayout: ConstraintLayout) {
        with(ConstraintSet()) {
            titleView?.id = View.generateViewId()
            // String interpolation turns a null title into the text "null".
            currentTitle = "${viewModel.overlayText()}"

            titleView?.text = currentTitle
            titleView?.textSize = 16F
            titleView?.setBackgroundColor(resources.getColor(R.color.pureblack))
            titleView?.background = defaultBackground
            titleView?.setTextColor(resources.getColor(R.color.freshchat_white))
            titleView?.setPadding(16, 4, 16, 4)
            constraintLayout.addView(titleView)
            connect(
                titleView!!.id,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP,
                16
            )
            connect(
                titleView!!.id, ConstraintSet.START, ConstraintSet.PARENT_ID,
                ConstraintSet.START, 140
            )
            constrainWidth(titleView!!.id, ConstraintSet.WRAP_CONTENT)
            constrainHeight(titleView!!.id, ConstraintSet.WRAP_CONTENT)
            setHorizontalBias(titleView!!.id, 0f)
            applyTo(constraintLayout)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun showPoster(poster: Poster) {
        // Only the first variant is shown; first() throws NoSuchElementException if variants is
        // empty.
        var posterVariant = poster.variants.first()
        // Runs on the main dispatcher because every step below touches views.
        posterViewModel.viewModelScope.launch(Dispatchers.Main) {
            with(binding) {
                // On the template path the toggle clears the background highlight and every text
                // view's outline.
                mainLayout.setOnClickListener {
                    backgroundImageHighlight.background = null
                    for (textView in textViews) {
                        textView.background = null
                    }
                }

            }
            with(binding.posterCanvas) {
                // Unknown or missing position strings fall through to CENTER.
                gravity = when (posterVariant.componentPosition) {
                    "top" -> Gravity.TOP
                    "bottom" -> Gravity.BOTTOM
                    "start" -> Gravity.START
                    "end" -> Gravity.END
                    else -> Gravity.CENTER
                }

                // Only "vertical" gives a vertical container; any other value, including null, is
                // horizontal.
                orientation =
                    when (posterVariant.layoutOrientation) {
                        "vertical" -> LinearLayout.VERTICAL
                        else -> LinearLayout.HORIZONTAL
                    }
            }

            // A missing background image becomes an empty URL.
            binding.posterImage.loadImage(
                url = posterVariant.backgroundImage ?: "",
                cacheKey = "",
                width = 314,
                height = 314
            )

            with(binding.posterImage) {
                // Same selection toggle as the editor path, but it clears the template text
                // outlines and prefills the dialog with the variant's background image name.
                setOnClickListener {
                    with(binding) {
                        if (backgroundImageHighlight.background != highlightBackground) {
                            backgroundImageHighlight.background = highlightBackground
                            for (textView in textViews) {
                                textView.background = null
                            }

                            PosterEditBottomSheet.showSheet(
                                this@PosterCreationActivity,
                                "Background",
                                true,
                                editTextValue = posterVariant.backgroundImageName ?: ""
                            )
                        } else {
                            backgroundImageHighlight.background = defaultBackground
                        }
                    }
                }
            }

            // Only TEXT components produce views; every other type is skipped.
            posterVariant.components.forEach { component ->
                when (component.type) {
                    PosterComponentType.TEXT -> {
                        val textView = TextView(activity).apply {
                            text = component.text
                            layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            ).apply {
                                setMargins(
                                    component.marginLeft,
                                    component.marginTop,
                                    component.marginRight,
                                    component.marginBottom
                                )
                                // Positions the text within the container, using the same string
                                // mapping as the container gravity.
                                gravity = when (component.textPosition) {
                                    "top" -> Gravity.TOP
                                    "bottom" -> Gravity.BOTTOM
                                    "start" -> Gravity.START
                                    "end" -> Gravity.END
                                    else -> Gravity.CENTER
                                }
                            }
                            // The font file path is built from the app storage root plus a fonts
                            // folder and the component's font name; a null name leaves just the
                            // folder path.
                            posterViewModel.loadFont(
                                component.fontLink ?: "",
                                File("${AppStorage.rootPath}/fonts/${component.font ?: ""}"), this
                            )
                            // Falls back to 12sp when the component gives no size.
                            textSize = component.textSize ?: 12f
                            elevation = 2F
                            setPadding(16, 16, 16, 16)
                            background = defaultBackground

                            // parseColor accepts #RRGGBB, #AARRGGBB and a few color names, and
                            // throws IllegalArgumentException for anything else.
                            setTextColor(Color.parseColor(component.textColor))

                            // Selecting a text clears the outlines of every other text view, then
                            // opens the dialog with this component's color choices, current text
                            // and current color; tapping it again while selected restores the
                            // dotted outline.
                            setOnClickListener {
                                if (background != highlightBackground) {
                                    binding.backgroundImageHighlight.background = null
                                    for (textView in textViews) {
                                        if (textView != this) {
                                            textView.background = null
                                        }
                                    }
                                    background = highlightBackground
                                    PosterEditBottomSheet.showSheet(
                                        this@PosterCreationActivity,
                                        "Main title",
                                        isImageSelector = false,
                                        colorList = component.textColorList
                                            ?: arrayListOf(),
                                        editTextValue = text.toString(),
                                        textView = this,
                                        currentColor = currentTextColor
                                    )
                                } else {
                                    background = defaultBackground
                                }
                            }
                        }
                        // Added to the list before it is attached, so later highlight loops and
                        // reset include it; its id is the component's id when one is given.
                        textViews.add(textView)
                        textView.id = component.id ?: View.generateViewId()
                        binding.posterCanvas.addView(textView)
                    }

                    else -> {
                        // no Op for Other type of View
                    }
                }
            }
            // The variants strip is shown horizontally with a fixed one-image list.
            with(binding.posterVariantsRecyclerView) {
                adapter = PosterImageAdapter(
                    listOf(
                        "https://m.media-amazon.com/images/M/MV5BNWNmYzQ1ZWUtYTQ3ZS00Y2UwLTlkMDctZThlOTJkMGJiNzBiXkEyXkFqcGdeQXVyNjg2NjQwMDQ@._V1_.jpg"
                    )
                )
                layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            }

            with(binding) {
                // Toggles the variants strip: expanding turns the arrow to -180 degrees and uses
                // the brand border background, and collapsing turns it back to 0 with the gray
                // background.
                selectVariant.setOnClickListener {
                    if (posterVariantsRecyclerView.isGone) {
                        arrow.rotation = -180f
                        selectVariant.background =
                            ContextCompat.getDrawable(
                                activity,
                                R.drawable.curved_uibrandlight5_uibrand_border
                            )
                        show(posterVariantsRecyclerView)
                    } else {
                        arrow.rotation = 0f
                        selectVariant.background =
                            ContextCompat.getDrawable(
                                activity,
                                R.drawable.curved_background_light_gray_1_4px
                            )
                        hide(posterVariantsRecyclerView)
                    }
                }
            }

            // Removes only the generated text views and empties the list, then rebuilds from the
            // same poster, which also re-applies the layout, reloads the background and
            // re-registers every listener.
            binding.reset.setOnClickListener {
                for (textView in textViews) {
                    binding.posterCanvas.removeView(textView)
                }
                textViews.clear()
                showPoster(poster)
            }
        }
    }

    /**
     * The save button clears every outline before handing cardLayout to
     * UsePosterBottomSheetFragment, so the capture is taken without dotted borders; this work is
     * launched on the main dispatcher. A template poster has no title or logo overlay.
     */
    private fun setupClickListeners() {
        binding.backArrow.setOnClickListener {
            onBackPressed()
        }
        binding.btnUse.setOnClickListener {
            posterViewModel.viewModelScope.launch(Dispatchers.Main) {
                with(binding) {
                    backgroundImageHighlight.background = null
                    titleView?.background = null
                    logoView?.background = null

                    for (textView in textViews) {
                        textView.background = null
                    }
                    val fragmentManager = activity.supportFragmentManager
                    UsePosterBottomSheetFragment.newInstance(fragmentManager, imageName)
                    UsePosterBottomSheetFragment.card = cardLayout
                }
            }
        }
    }

    /**
     * When highlighted, the text is replaced with twice as many spaces as it has characters, so
     * the view keeps a width while the text is hidden; for example, "Sale" (4 characters) becomes
     * 8 spaces. The stored title is updated first, so turning the highlight off restores the text.
     */
    override fun bindText(textView: TextView, isHighlighted: Boolean, currentText: String) {
        currentTitle = currentText
        textView.text = (if (isHighlighted) " ".repeat(currentTitle.length * 2) else currentTitle)
        textView.background = if (isHighlighted) defaultBackground else highlightBackground
    }

    /**
     * Same parseColor rules as for the template text colors.
     */
    override fun bindTitle(textView: TextView, color: String) {
        textView.setTextColor(Color.parseColor(color))
    }

    override fun bindDescription(textView: TextView, newText: String) {
        textView.text = newText
    }

    /**
     * Highlighting hides the logo image and shows the dotted outline; turning it off reloads
     * logoUrl through Picasso without the resize used in addLogo.
     */
    override fun bindImage(imageView: ImageView, isHighlighted: Boolean) {
        if (isHighlighted) {
            imageView.setImageDrawable(null)
        } else {
            Picasso.get().load(logoUrl).into(imageView)
        }
        imageView.background = if (isHighlighted) defaultBackground else highlightBackground
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PhotoRequestCode.GALLERY_REQUEST_CODE.requestCode && data != null) {
            val images = Matisse.obtainPathResult(data)
            if (images.isEmpty()) return
            val image = images[0]
            ActivityEvents.cropImage(
                this,
                image,
                null,
                1f,
                1f,
                RequestCode.CATALOG_IMAGE_CROPPER.value
            )
        } else if (requestCode == RequestCode.CATALOG_IMAGE_CROPPER.value && data != null) {
            val resultUri = UCrop.getOutput(data)
            val cropPath = resultUri?.path ?: return
            binding.posterImage.loadImage(cropPath, cacheKey = "", width = 314, height = 314)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Suppress("NAME_SHADOWING")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Raw coordinates are relative to the screen, so they do not shift as the view moves under
        // the finger.
        val x = event.rawX.toInt()
        val y = event.rawY.toInt()

        when (event.action) {
            ACTION_DOWN -> {
                // The cast needs the view to be a direct child of a ConstraintLayout, which holds
                // for the title and logo added in setupEditor.
                val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
                // For example, a press at rawX 300 on a view with leftMargin 100 stores an offset
                // of 200; moving to rawX 350 then sets leftMargin to 150.
                dragOffsetX = x - layoutParams.leftMargin
                dragOffsetY = y - layoutParams.topMargin
            }
            ACTION_MOVE -> {
                val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.leftMargin = x - dragOffsetX!!
                layoutParams.topMargin = y - dragOffsetY!!
                view.layoutParams = layoutParams
            }
            // On release, an unselected title or logo becomes selected and opens its dialog; no
            // drag distance is checked, so a release after dragging opens it too. The logo dialog
            // also gets the title view and its text.
            ACTION_UP -> {
                when (view) {
                    titleView -> {
                        if (titleView!!.background != highlightBackground) {
                            titleView!!.background = highlightBackground
                            binding.backgroundImageHighlight.background = null
                            PosterEditBottomSheet.showSheet(
                                this,
                                "Main title",
                                isImageSelector = false,
                                editTextValue = currentTitle,
                                textView = titleView
                            )
                        }
                    }
                    logoView -> {
                        if (logoView!!.background != highlightBackground) {
                            logoView!!.background = highlightBackground
                            binding.backgroundImageHighlight.background = null
                            PosterEditBottomSheet.showSheet(
                                this,
                                "Logo",
                                isImageSelector = false,
                                editTextValue = titleView!!.text.toString(),
                                textView = titleView,
                                imageView = logoView
                            )
                        }
                    }
                }
            }
            else -> super.onTouchEvent(event)
        }
        // The layout is redrawn after every event, and returning true consumes every touch on
        // these views.
        binding.constraintLayout.invalidate()
        return true
    }
}
