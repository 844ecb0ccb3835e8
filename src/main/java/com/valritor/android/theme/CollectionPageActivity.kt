/*
 * Edits the collection-page settings of the current page's theme and saves the whole page.
 * onCreate inflates the layout, obtains a PagesViewModel and observes the shared page LiveData.
 * Each non-null page that has a themeBuilder is stored in pageInfo and themeBuilder, then
 * bindCollectionPage runs. That method renders three chip groups whose clicks change local string
 * copies of the choices, and binds three checkbox rows. It also wires the primary button to write
 * everything back into the collectionPage object and save pageInfo, so the page object is
 * untouched until that button is pressed.
 */
package com.valritor.android.theme

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.valritor.android.R
import com.valritor.android.common.ViewUtilities.ViewUtils
import com.valritor.android.pages.BUTTONS
import com.valritor.android.pages.CHECKBOX_STATE
import com.valritor.android.pages.CheckboxStateMapper
import com.valritor.android.pages.IMAGE_SIZE
import com.valritor.android.pages.LAYOUT_SIZE
import com.valritor.android.pages.PageInfo
import com.valritor.android.pages.PageInfoViewModel
import com.valritor.android.pages.PagesViewModel
import com.valritor.android.pages.ThemeBuilder
import com.valritor.android.settings.SettingsItemBuilder
import com.valritor.android.store.safeLaunchWithDialog
import com.valritor.android.uiComponents.ChipGroupView
import com.valritor.android.uiComponents.ChipItem

/**
 * Screen for choosing layout size, image size and which product buttons are shown on a collection
 * page.
 */
class CollectionPageActivity : AppCompatActivity() {

    /**
     * Assigned only inside the LiveData observer, and bindCollectionPage reads it, so binding must
     * always follow that assignment.
     */
    lateinit var themeBuilder: ThemeBuilder
    lateinit var pageInfo: PageInfo
    lateinit var pagesViewModel: PagesViewModel

    /**
     * Resolved on first access through getInstance; its pageInfoLiveData is the only source of the
     * page this screen edits.
     */
    private val pagesRepository: PageInfoViewModel by lazy {
        PageInfoViewModel.getInstance()
    }


    /**
     * The whole body is skipped when collectionPage is null. Every call builds new chip groups and
     * replaces the click listeners, so each LiveData emission re-binds the screen from the current
     * values.
     */
    private fun bindCollectionPage() {
        themeBuilder.collectionPage?.apply {

            // Working copies that hold enum constant names in upper case, or an empty string when
            // the property is null; the chip callbacks change them and the primary button converts
            // them back.
            var layoutSize = this@apply.layoutSize?.name?.toUpperCase() ?: ""
            var imageSize = this@apply.imageSize?.name?.toUpperCase() ?: ""
            var buttons = this@apply.buttons?.name?.toUpperCase() ?: ""


            // Layout Size
            val layoutSizeList = mutableListOf<ChipItem>(
                ChipItem(name = "Compact", value = "COMPACT"),
                ChipItem(name = "Regular", value = "REGULAR"),
                ChipItem(name = "Large", value = "LARGE")
            )

            // Preselects the chip for the stored value, so REGULAR selects index 1 ("Regular"); a
            // null value leaves no chip selected.
            when (this@apply.layoutSize) {
                LAYOUT_SIZE.REGULAR -> layoutSizeList[1].isSelected = true
                LAYOUT_SIZE.COMPACT -> layoutSizeList[0].isSelected = true
                LAYOUT_SIZE.LARGE -> layoutSizeList[2].isSelected = true
                else -> {}
            }

            // Clicking "Large" sets layoutSize to "LARGE", which matches the LAYOUT_SIZE constant
            // name used later by valueOf.
            val layoutSizeChipGroupView = ChipGroupView(
                this@CollectionPageActivity,
                findViewById(R.id.layoutSizeSelectionRow),
                layoutSizeList[0],
                layoutSizeList[1],
                layoutSizeList[2],
                onClick = { chipItem ->
                    layoutSize = chipItem.value.toUpperCase()
                }
            )

            layoutSizeChipGroupView.render()


            // Image Size
            val imageSizeList = mutableListOf<ChipItem>(
                ChipItem(name = "Wide", description = "(4:3)", value = "WIDE"),
                ChipItem(name = "Square", description = "(1:1)", value = "SQUARE"),
                ChipItem(name = "Tall", description = "(3:4)", value = "TALL")
            )

            // Same mapping by position as layout size: WIDE is index 0, SQUARE index 1, TALL index
            // 2.
            when (this@apply.imageSize) {
                IMAGE_SIZE.WIDE -> imageSizeList[0].isSelected = true
                IMAGE_SIZE.SQUARE -> imageSizeList[1].isSelected = true
                IMAGE_SIZE.TALL -> imageSizeList[2].isSelected = true
                else -> {}
            }

            val imageSizeChipGroupView = ChipGroupView(
                this@CollectionPageActivity,
                findViewById(R.id.imageSizeSelectionRow),
                imageSizeList[0],
                imageSizeList[1],
                imageSizeList[2],
                onClick = { chipItem ->
                    imageSize = chipItem.value.toUpperCase()
                }
            )

            imageSizeChipGroupView.render()

            // Buttons
            val buttonsList = mutableListOf<ChipItem>(
                ChipItem(name = "Visible", value = "VISIBLE"),
                ChipItem(name = "Hidden", value = "HIDDEN")
            )

            when (this@apply.buttons) {
                BUTTONS.VISIBLE -> buttonsList[0].isSelected = true
                BUTTONS.HIDDEN -> buttonsList[1].isSelected = true
                else -> {}
            }

            // Only two options exist, so the first of the three chip slots is passed as null.
            val buttonsChipGroupView = ChipGroupView(
                this@CollectionPageActivity,
                findViewById(R.id.buttonsSelectionRow),
                null,
                buttonsList[0],
                buttonsList[1],
                onClick = { clickedButton ->
                    buttons = clickedButton.value.toUpperCase()
                    if (buttons == BUTTONS.HIDDEN.name) {
                        // Choosing Hidden hides the three checkbox rows and their dividers at
                        // once, before anything is saved.
                        ViewUtils.hide(
                            findViewById(R.id.addCartButtonLayout),
                            findViewById(R.id.dividr1),
                            findViewById(R.id.divider2),
                            findViewById(R.id.whatsappButtonLayout),
                            findViewById(R.id.addWishListButtonLayout)
                        )
                    } else if (buttons == BUTTONS.VISIBLE.name) {
                        ViewUtils.show(
                            findViewById(R.id.addCartButtonLayout),
                            findViewById(R.id.dividr1),
                            findViewById(R.id.divider2),
                            findViewById(R.id.whatsappButtonLayout),
                            findViewById(R.id.addWishListButtonLayout)
                        )
                    }
                }
            )

            buttonsChipGroupView.render()


            // Add To Cart
            val settingsItemBuilderAddToCart = SettingsItemBuilder().also {
                // As with the other two rows, the checkbox is always shown, and INACTIVE disables
                // the row.
                it.bind(
                    parent = findViewById<View>(R.id.addCartButtonLayout) as ConstraintLayout,
                    title = "",
                    text = "Add to cart button",
                    showCheckbox = true,
                    checked = this@apply.enableAddToCart == CHECKBOX_STATE.TRUE,
                    disabled = this@apply.enableAddToCart == CHECKBOX_STATE.INACTIVE
                )
            }

            // WhatsApp
            val settingsItemBuilderWhatsApp = SettingsItemBuilder().also {
                it.bind(
                    parent = findViewById<View>(R.id.whatsappButtonLayout) as ConstraintLayout,
                    title = "",
                    text = "Whatsapp button",
                    showCheckbox = true,
                    checked = this@apply.enableWhatsapp == CHECKBOX_STATE.TRUE,
                    disabled = this@apply.enableWhatsapp == CHECKBOX_STATE.INACTIVE
                )
            }

            // Wishlist
            val settingsItemBuilderWishlist = SettingsItemBuilder().also {
                it.bind(
                    parent = findViewById<View>(R.id.addWishListButtonLayout) as ConstraintLayout,
                    title = "",
                    text = "Add to wishlist button",
                    showCheckbox = true,
                    checked = this@apply.enableAddToWishlist == CHECKBOX_STATE.TRUE,
                    disabled = this@apply.enableAddToWishlist == CHECKBOX_STATE.INACTIVE
                )
            }

            // Both buttons live inside the included primaryActionButton layout, so each is looked
            // up through that container.
            val primaryBtn = findViewById<View>(R.id.primaryActionButton).findViewById<Button>(R.id.primaryButton)
            val cancelBtn = findViewById<View>(R.id.primaryActionButton).findViewById<Button>(R.id.cancelButton)

            primaryBtn.setOnClickListener {

                // Converts the working strings back to enums. These strings come from chip values
                // or enum names, so they match the constant names; an empty string leaves the
                // stored value as it is.
                if (buttons.isNotEmpty()) this@apply.buttons = BUTTONS.valueOf(buttons)
                if (layoutSize.isNotEmpty()) this@apply.layoutSize = LAYOUT_SIZE.valueOf(layoutSize)
                if (imageSize.isNotEmpty()) this@apply.imageSize = IMAGE_SIZE.valueOf(imageSize)

                // Reads the current checkbox state of each bound row through CheckboxStateMapper.
                this@apply.enableAddToWishlist = CheckboxStateMapper.fromSettingsItem(settingsItemBuilderWishlist)
                this@apply.enableAddToCart = CheckboxStateMapper.fromSettingsItem(settingsItemBuilderAddToCart)
                this@apply.enableWhatsapp = CheckboxStateMapper.fromSettingsItem(settingsItemBuilderWhatsApp)

                // collectionPage is the object just changed in place. Assigning it back ties it to
                // pageInfo's themeBuilder, and the safe call skips this when themeBuilder is null.
                pageInfo.themeBuilder?.collectionPage = this@apply

                // The screen closes only after savePage returns inside the launched block, so
                // going back happens after the save and not in parallel.
                safeLaunchWithDialog(pagesViewModel, this@CollectionPageActivity, "") {
                    pagesViewModel.savePageInfo(pageInfo)
                    onBackPressed()
                }
            }

            // Leaves without writing the working copies back, so the stored settings stay
            // unchanged.
            cancelBtn.setOnClickListener {
                onBackPressed()
            }
        }
    }

    // Toolbar and basic setup
    private fun setupToolbar() {

        // The layout's toolbar becomes the support action bar, so the title and up arrow below
        // apply to it.
        val thisToolbar = this.findViewById<Toolbar>(R.id.toolbar)

        setSupportActionBar(thisToolbar)
        supportActionBar?.apply {
            show()
            title = "Collection page"
            subtitle = ""
            setDisplayHomeAsUpEnabled(true)
        }

        // Makes the toolbar's up arrow close the screen the same way the back button does.
        this.findViewById<Toolbar>(R.id.toolbar)?.let {
            it.setNavigationOnClickListener {
                onBackPressed()
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_collection_page)

        pagesViewModel = ViewModelProvider(this).get(PagesViewModel::class.java)

        // The observer is tied to this activity's lifecycle and first delivers once the activity
        // is started, so setupToolbar below runs before any binding. Null pages are ignored, and a
        // page without a themeBuilder leaves the form unbound.
        pagesRepository.pageInfoLiveData.observe(this, Observer {
            if (it != null) {
                pageInfo = it
                pageInfo.themeBuilder?.let { theme ->
                    themeBuilder = theme
                    bindCollectionPage()
                }
            }
        })

        setupToolbar()
    }
}
