/*
 * Binds the item-editing screen's input cards to an Item. setupViews must run first: it creates an
 * InputField helper over each card, shows or hides the optional sections (wholesale prices, SKU,
 * weight) from the item's current values, and wires the horizontal photo list and the media
 * picker. hasUnsavedChanges later compares those helpers and the activity's photo list with the
 * saved item. applyInputsToItem writes the field texts back into newItem. The helpers are
 * lateinit, so calling either of those two methods before setupViews throws.
 */
package com.valritor.android.store.itemediting

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.common.StoreLimits
import com.valritor.android.common.preferences.ItemSwipeDragCallback
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.showViews
import com.valritor.android.models.Item
import com.valritor.android.models.ItemPhoto
import com.valritor.android.uiComponents.InputField
import com.valritor.android.uiComponents.MediaOption
import com.valritor.android.uiComponents.MediaSelectionView
import com.valritor.android.viewmodel.media.MediaViewModel

/**
 * newItem is mutated in place by applyInputsToItem. A non-null initialDescription takes precedence
 * over the item's own description when the description field is filled.
 */
class ItemEditor(
    val context: NewEditItemActivity,
    private val newItem: Item,
    private val initialDescription: String?
) {
    /**
     * Created on first access and then reused by setupViews, hasUnsavedChanges and
     * applyInputsToItem, which all branch on canSellWholesale().
     */
    val settings by lazy {
        StoreLimits()
    }
    /**
     * Each helper below is assigned by its setup method. The two special-price helpers are
     * assigned only in the wholesale branch of setupViews, so they stay uninitialized otherwise.
     */
    private lateinit var descriptionInputHelper: InputField
    lateinit var productNameInputHelper: InputField
    private lateinit var originalPriceInputHelper: InputField
    private lateinit var discountedPriceInputHelper: InputField
    private lateinit var specialOriginalPriceInputHelper: InputField
    private lateinit var specialDiscountedPriceInputHelper: InputField
    private lateinit var skuInputHelper: InputField
    private lateinit var weightInputHelper: InputField
    lateinit var adapter: ProductPhotoAdapter

    /**
     * The initial value comes from the activity's edited item rather than newItem. A null
     * discounted price shows as an empty field.
     */
    private fun setupDiscountedPriceInput() {
        val discountCard = context.findViewById<ConstraintLayout>(R.id.discountedPriceCard)
        val discountedPriceView = discountCard.findViewById<EditText>(R.id.editText)
        discountedPriceInputHelper = InputField(
            activity = context,
            parentView = discountCard,
            hint = "Discounted price",
            value = context.getEditedItem().discountedPrice?.toString() ?: "",
            rightIconDrawable = R.drawable.v2_rupee_icon_24px,
            rightSecondIconDrawable = R.drawable.v2_delete_24dp,
            allowDecimalInput = true
        )
        discountedPriceInputHelper.render()
        // The touch listener goes on the inner EditText of the card, not on the card itself.
        discountedPriceView.setOnTouchListener(
            DiscountPriceTouchListener(
                context,
                discountedPriceView
            )
        )
    }

    private fun setupOriginalPriceInput() {
        val originalPriceCard = context.findViewById<ConstraintLayout>(R.id.originalPriceCard)
        // A price of exactly 0.0 is treated as unset and shown as an empty field rather than
        // "0.0".
        originalPriceInputHelper = InputField(
            activity = context,
            parentView = originalPriceCard,
            hint = "Price",
            value = if (0.0 == newItem.price) "" else newItem.price.toString(),
            allowDecimalInput = true, rightIconDrawable = R.drawable.v2_rupee_icon_24px
        )
        originalPriceInputHelper.render()
    }

    private fun setupSpecialDiscountedPriceInput() {
        val specialDiscountCard =
            context.findViewById<ConstraintLayout>(R.id.specialDiscountedPriceCard)
        val specialDiscountedPriceView =
            specialDiscountCard.findViewById<EditText>(R.id.editText)
        // The special discounted card is revealed, and its add prompt hidden, when either a
        // special or a regular discounted price exists. Both branches do the same thing.
        if (context.getEditedItem().specialDiscountedPrice != null) {
            hideViews(
                context.findViewById<TextView>(R.id.specialAddDiscountedPriceText),
                context.findViewById<ImageView>(R.id.specialPlusImage),
            )
            showViews(context.findViewById<View>(R.id.specialDiscountedPriceCard))
        } else if (context.getEditedItem().discountedPrice != null) {
            hideViews(
                context.findViewById<TextView>(R.id.specialAddDiscountedPriceText),
                context.findViewById<ImageView>(R.id.specialPlusImage),
            )
            showViews(context.findViewById<View>(R.id.specialDiscountedPriceCard))
        }
        context.findViewById<TextView>(R.id.specialAddDiscountedPriceText)
            .setOnClickListener(SpecialDiscountToggleListener(context))

        // Initial text: a non-null, nonzero special discounted price wins, otherwise the regular
        // discounted price, otherwise the special one again (which by then can only be 0.0),
        // otherwise empty. For example, special 0.0 with discounted 50.0 gives "50.0". Special 0.0
        // with no discount gives "0.0", and both null gives "".
        specialDiscountedPriceInputHelper = InputField(
            activity = context,
            parentView = specialDiscountCard,
            hint = "Discounted price",
            value = if ((context.getEditedItem().specialDiscountedPrice
                    ?: 0.0) != 0.0
            ) context.getEditedItem().specialDiscountedPrice.toString() else
                    context.getEditedItem().discountedPrice?.toString()
                        ?: context.getEditedItem().specialDiscountedPrice?.toString() ?: "",
            rightIconDrawable = R.drawable.v2_rupee_icon_24px,
            rightSecondIconDrawable = R.drawable.v2_delete_24dp,
            iconColor = R.color.iconDark,
            allowDecimalInput = true
        )
        specialDiscountedPriceInputHelper.render()
        specialDiscountedPriceView.setOnTouchListener(
            DiscountEditTouchListener(
                context,
                specialDiscountedPriceView
            )
        )
    }

    private fun setupSpecialOriginalPriceInput() {
        val specialPriceCard =
            context.findViewById<ConstraintLayout>(R.id.specialOriginalPriceCard)
        specialOriginalPriceInputHelper = InputField(
            activity = context,
            parentView = specialPriceCard,
            hint = "Price", rightIconDrawable = R.drawable.v2_rupee_icon_24px, allowDecimalInput = true,
            value = newItem.specialPrice?.toString() ?: ""
        )
        specialOriginalPriceInputHelper.render()
    }

    private fun setupSkuInput() {
        val layout = context.findViewById<ConstraintLayout>(R.id.skuIdLayoutContainer)

        // Without a stored SKU the input container starts hidden. Both the add text and its plus
        // icon reveal it through showSkuInput.
        if (newItem.skuId != null) {
            showSkuInput()
        } else {
            hideViews(layout)
        }

        context.findViewById<TextView>(R.id.skuIdAddTextView)
            .setOnClickListener { showSkuInput() }
        context.findViewById<ImageView>(R.id.skuIdAddTextViewPlusIcon)
            .setOnClickListener { showSkuInput() }

        // value may be null here, since skuId is nullable.
        skuInputHelper = InputField(
            activity = context,
            parentView = layout,
            hint = "Sku Id",
            value = newItem.skuId,
        )
        skuInputHelper.render()
    }

    /**
     * Reveals the SKU container and hides both add prompts. Calling it again repeats the same
     * visibility changes with no further effect.
     */
    fun showSkuInput() {
        showViews(context.findViewById<View>(R.id.skuIdLayoutContainer))
        hideViews(
            context.findViewById<TextView>(R.id.skuIdAddTextView),
            context.findViewById<ImageView>(R.id.skuIdAddTextViewPlusIcon)
        )
    }

    private fun setupWeightInput() {
        val weightLayout = context.findViewById<ConstraintLayout>(R.id.weighEditTextCard)
        val weightAddText = context.findViewById<TextView>(R.id.weightFieldAddText)
        val weightAddIcon = context.findViewById<ImageView>(R.id.weightFieldIcon)

        // The listener receives the card and both prompts so it can swap their visibility when the
        // add text is tapped.
        weightAddText.setOnClickListener(
            WeightCardClickListener(
                weightLayout,
                weightAddText,
                weightAddIcon
            )
        )

        // A stored weight opens the card straight away. Otherwise the card keeps whatever
        // visibility the layout gives it.
        if (newItem.weight != null) {
            showViews(weightLayout)
            hideViews(weightAddText, weightAddIcon)
        }

        weightInputHelper = InputField(
            activity = context,
            parentView = weightLayout,
            hint = "Weight in Kgs",
            value = newItem.weight?.toString() ?: "",
            isNumeric = true
        )
        weightInputHelper.render()
    }

    /**
     * Returns true as soon as any field differs from its initial value, then checks photos. For
     * the two discounted-price fields the current text is compared directly with the helper's
     * initial value instead of using isChanged.
     */
    fun hasUnsavedChanges(): Boolean {
        if (productNameInputHelper.isChanged ||
            descriptionInputHelper.isChanged ||
            discountedPriceInputHelper.value != discountedPriceInputHelper.text ||
            originalPriceInputHelper.isChanged ||
            skuInputHelper.isChanged ||
            weightInputHelper.isChanged
        ) return true
        // Special price fields are only shown when wholesale selling is enabled
        if (settings.canSellWholesale()) {
            // This guard matches the one in setupViews, which assigns these two helpers only when
            // canSellWholesale() is true.
            if (specialOriginalPriceInputHelper.isChanged ||
                specialDiscountedPriceInputHelper.value != specialDiscountedPriceInputHelper.text
            ) return true
        }
        // Assumes the activity has a saved item; the !! throws if it is null.
        val savedPhotos = context.getSavedItem()!!.photos
        // Photos count as changed when the counts differ or any position holds a different photo.
        // For example, saved [a, b] and current [b, a] have equal sizes, but the first pair (b, a)
        // differs, so the result is true.
        return savedPhotos.size != context.getPhotoItems().size || !context.getPhotoItems()
            .zip(savedPhotos).all { it.first == it.second }
    }

    /**
     * Copies the current field texts into newItem. An empty price or special price text leaves the
     * previous value in place rather than clearing it.
     */
    fun applyInputsToItem() {
        newItem.name = this@ItemEditor.productNameInputHelper.text
        newItem.description = this@ItemEditor.descriptionInputHelper.text
        // Empty or non-numeric text becomes null, which clears the discount.
        newItem.discountedPrice = this@ItemEditor.discountedPriceInputHelper.text.toDoubleOrNull()
        val originalPrice = this@ItemEditor.originalPriceInputHelper.text
        if (originalPrice.isNotEmpty()) {
            // Non-empty text that does not parse as a number stores 0.0.
            newItem.price = originalPrice.toDoubleOrNull() ?: 0.0
        }
        if (settings.canSellWholesale()) {
            // Unlike the special price, an empty special discounted field clears the value to
            // null. Non-numeric text stores 0.0.
            val specialDiscountedPrice = this@ItemEditor.specialDiscountedPriceInputHelper.text
            if (specialDiscountedPrice.isNotEmpty()) {
                newItem.specialDiscountedPrice =
                    specialDiscountedPrice.toDoubleOrNull() ?: 0.0
            } else {
                newItem.specialDiscountedPrice = null
            }
            val specialPrice = this@ItemEditor.specialOriginalPriceInputHelper.text
            if (specialPrice.isNotEmpty()) {
                newItem.specialPrice =
                    specialPrice.toDoubleOrNull() ?: 0.0
            }
            // Special prices identical to the regular ones are not stored
            if (newItem.specialPrice == newItem.price && newItem.discountedPrice == newItem.specialDiscountedPrice) {
                newItem.specialPrice = null
                newItem.specialDiscountedPrice = null
            }
        }
        // Replaces the item's photos with the activity's current list, including any reordering
        // from the drag helper.
        newItem.photos = context.getPhotoItems()
        // The raw text is stored, so an empty field stores whatever text the helper reports, not
        // necessarily null.
        newItem.skuId = skuInputHelper.text
        if (weightInputHelper.text.isNotEmpty()) {
            // The text must be a whole number, because toInt throws NumberFormatException on input
            // such as "1.5". Empty text keeps the previous weight.
            newItem.weight = weightInputHelper.text.toInt()
        }
    }

    private fun setupDescriptionInput() {
        val descriptionCard = context.findViewById<ConstraintLayout>(R.id.descriptionCard)
        descriptionInputHelper = InputField(
            activity = context,
            parentView = descriptionCard,
            hint = "Description",
            lines = 5,
            value = initialDescription ?: newItem.description
        )
        descriptionInputHelper.render()
    }

    /**
     * Sets up every section in a fixed order. setupPhotoList seeds the activity's photo list
     * before anything reads it, and the special-price setups run only in the wholesale branch.
     */
    fun setupViews() {
        val basicDetailsCard = context.findViewById<CardView>(R.id.basicDetailsCard)
        basicDetailsCard.background =
            ContextCompat.getDrawable(context, R.drawable.curved_background_white_4px)
        val productName = context.findViewById<ConstraintLayout>(R.id.productNameCard)
        productNameInputHelper = InputField(
            activity = context,
            parentView = productName,
            hint = "Product name",
            value = context.getEditedItem().name,
        )
        productNameInputHelper.render()
        setupOriginalPriceInput()
        setupDiscountedPriceInput()
        setupPhotoList()
        setupDescriptionInput()
        setupSkuInput()
        setupWeightInput()
        // In the wholesale branch, the two special setups may then hide the add prompt again and
        // reveal the special discounted card. The early return skips the hiding block below.
        if (settings.canSellWholesale()) {
            showViews(
                context.findViewById<TextView>(R.id.specialPriceText),
                context.findViewById<TextView>(R.id.generalPriceText),
                context.findViewById<TextView>(R.id.specialAddDiscountedPriceText),
                context.findViewById<ImageView>(R.id.specialPlusImage),
                context.findViewById<View>(R.id.specialOriginalPriceCard),
            )
            setupSpecialOriginalPriceInput()
            setupSpecialDiscountedPriceInput()
            return
        }
        // Without wholesale selling every special-price view is hidden, including the discounted
        // card, and the special helpers are left unassigned.
        hideViews(
            context.findViewById<TextView>(R.id.specialPriceText),
            context.findViewById<TextView>(R.id.generalPriceText),
            context.findViewById<TextView>(R.id.specialAddDiscountedPriceText),
            context.findViewById<ImageView>(R.id.specialPlusImage),
            context.findViewById<View>(R.id.specialOriginalPriceCard),
            context.findViewById<View>(R.id.specialDiscountedPriceCard)
        )
    }

    fun setupMediaSelection(photos: List<ItemPhoto>) {
        val mediaSelectionLayout = context.findViewById<ConstraintLayout>(R.id.mediaSelection)

        val cameraOption = MediaOption("Camera", null, "CAMERA", false, false, R.drawable.v2_camera_add)

        val galleryOption = MediaOption("Gallery", null, "GALLERY", false, false, R.drawable.v2_image_add_24dp)

        // The fifth argument is true only when the first photo exists and is flagged as a video
        // thumbnail. An empty list gives false.
        val videoOption = MediaOption(
            "Video", null, "VIDEO", false,
            photos.isNotEmpty() && photos[0].isVideoThumbnail == true,
            R.drawable.v2_video_camcorder_24dp
        )
        val width = 64
        MediaSelectionView(
            context,
            mediaSelectionLayout,
            cameraOption,
            galleryOption,
            videoOption,
            R.color.uiBrand,
            R.color.uiBrandLight5,
            width,
            false,
            false
        ) { selectedOption ->
            val mediaViewModel = ViewModelProvider(context).get(MediaViewModel::class.java)
            // Camera and gallery keys are handed to the media ViewModel together with the
            // activity's photo ViewModel. Video opens a bottom sheet, and any other key does
            // nothing.
            when (selectedOption.key) {
                "CAMERA", "GALLERY" -> {
                    mediaViewModel.selectMedia(
                        context = context,
                        photoViewModel = context.getPhotoViewModel(),
                        option = selectedOption.key
                    )
                }

                "VIDEO" -> {
                    val bottomSheet = ProductVideoBottomSheet()
                    bottomSheet.show(context.supportFragmentManager, "ProductVideoBottomSheet")
                }
            }
        }.render()
    }

    private fun setupPhotoList() {
        // Seeds the activity's photo list from the edited item. Every later call to getPhotoItems
        // in this method and in hasUnsavedChanges reads this list.
        context.setPhotoItems(
            context.getEditedItem().photos
        )
        context.findViewById<ConstraintLayout>(R.id.searchReadyToUseImage).run {
            val searchHelper = InputField(
                activity = this@ItemEditor.context,
                parentView = this,
                placeholder = "Search ready-to-use-images...",
                rightSecondIconDrawable = R.drawable.v2_search_grey_24dp
            )
            searchHelper.render()
            setupMediaSelection(this@ItemEditor.context.getPhotoItems())
            findViewById<EditText>(R.id.editText)
                .apply {
                    // Making the search field non-focusable means a tap fires the click listener
                    // instead of opening the keyboard for typing.
                    isFocusable = false
                    setOnClickListener(
                        SearchImageClickListener(
                            this@ItemEditor.context,
                            this@ItemEditor
                        )
                    )
                }
        }
        // The info view is shown for two or more photos and hidden below for none. With exactly
        // one photo its visibility is left as it was.
        if (context.getPhotoItems().size > 1) {
            showViews(context.findViewById<ConstraintLayout>(R.id.productImageInfo))
        }
        showViews(context.findViewById<RecyclerView>(R.id.productImageRecyclerView))
        adapter =
            ProductPhotoAdapter(context, context.getPhotoItems(), context.getPhotoViewModel()).also {
                it.selectedImageCallback = context
            }
        context.findViewById<RecyclerView>(R.id.productImageRecyclerView).apply {
            layoutManager = LinearLayoutManager(this@ItemEditor.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@ItemEditor.adapter
        }
        // Attaches swipe and drag handling to the photo list, built with the adapter, false, the
        // ordinal of MediaCardType.VIEW_VIDEO_CARD and null.
        ItemTouchHelper(
            ItemSwipeDragCallback(
                adapter,
                false,
                MediaCardType.VIEW_VIDEO_CARD.ordinal,
                null
            )
        ).attachToRecyclerView(context.findViewById<RecyclerView>(R.id.productImageRecyclerView))
        if (context.getPhotoItems().isEmpty()) {
            hideViews(context.findViewById<ConstraintLayout>(R.id.productImageInfo))
        }
    }

}
