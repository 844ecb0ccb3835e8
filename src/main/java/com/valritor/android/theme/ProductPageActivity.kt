/*
 * Shows a screen for editing a store theme's product page options and saves them through a view
 * model. When the page info arrives from PageInfoViewModel's live data and carries a theme
 * builder, setUp reads that builder's product page settings and preselects the matching chips and
 * checkboxes. Selections are held in local variables until the primary button copies them back
 * into the product page and saves the whole PageInfo through PagesViewModel. findViewCached backs
 * every view lookup, so each id is looked up once per activity.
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
import com.valritor.android.ResourceIds
import com.valritor.android.pages.CHECKBOX_STATE
import com.valritor.android.pages.CheckboxStateMapper
import com.valritor.android.pages.PageInfo
import com.valritor.android.pages.PageInfoViewModel
import com.valritor.android.pages.PagesViewModel
import com.valritor.android.pages.RECOMMENDED_COMBOS
import com.valritor.android.pages.THUMB_NAIL_PLACEMENT
import com.valritor.android.pages.ThemeBuilder
import com.valritor.android.pages.VARIANT_SELECTION
import com.valritor.android.settings.SettingsItemBuilder
import com.valritor.android.store.safeLaunchWithDialog
import com.valritor.android.uiComponents.ChipGroupView
import com.valritor.android.uiComponents.ChipItem

class ProductPageActivity : AppCompatActivity() {
    /**
     * Created lazily by PageInfoViewModel.create on first use, which happens through the
     * infoViewModel getter in onCreate.
     */
    private val viewModel by lazy { PageInfoViewModel.create() }
    lateinit var pagesViewModel: PagesViewModel
    lateinit var pageInfo: PageInfo
    /**
     * Maps a view id to the view found for it; stays null until the first findViewCached call.
     */
    private var viewCache: HashMap<Int, View?>?=null
    lateinit var themeBuilder: ThemeBuilder
    override  fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_page)
        pagesViewModel = ViewModelProvider(this).get(PagesViewModel::class.java)

        // Only a non-null emission that carries a theme builder triggers setUp, and pageInfo and
        // themeBuilder are assigned first because setUp reads both lateinit fields.
        infoViewModel.pageInfoLiveData().observe(this, Observer {
            if(it != null) {

                pageInfo = it
                pageInfo.themeBuilder?.let { builder->
                    themeBuilder = builder
                    setUp()
                }

            }
        })
        // The toolbar is set up right away, without waiting for page info to arrive.
        setUpToolbar()
    }


    // Binds the product page options to their selectors and saves them when confirmed.
    private fun setUp(){
        val productPage=themeBuilder.productPage
        if(productPage!=null){
            // These locals hold the pending choices; chip clicks overwrite them, and productPage
            // itself is untouched until the primary button is pressed.
            var thumbNailPlacement=productPage.thumbNailPlacement
            var variantSelection=productPage.variantSelection
            var recommendedCombos=productPage.recommendedCombos
            val thumbNailOptions=ChipItem("Below image",value = "BELOW")
            val variantOptions=ChipItem("Left of image",value = "LEFT")
            // Any other value leaves both chips unselected.
            when(productPage.thumbNailPlacement) {
                THUMB_NAIL_PLACEMENT.BELOW -> {
                    thumbNailOptions.isSelected = true
                }
                THUMB_NAIL_PLACEMENT.LEFT -> {
                    variantOptions.isSelected = true
                }
                else -> {}
            }
            // The chip's value is uppercased and turned back into the enum, so "BELOW" becomes
            // THUMB_NAIL_PLACEMENT.BELOW; this works only while chip values match constant names,
            // as valueOf throws otherwise.
            ChipGroupView(this,findViewCached(ResourceIds.thumbnailPlacementSelectionRow)!!,null,item1 = thumbNailOptions, item2 = variantOptions, onClick = {
                item -> thumbNailPlacement = THUMB_NAIL_PLACEMENT.valueOf(
                    item.value.toUpperCase()
            )
            }).show()
            val warningSetting =SettingsItemBuilder()
            // The box is checked for TRUE and shown inactive for INACTIVE; the builder is kept so
            // the save handler can read its final state through CheckboxStateMapper.
            warningSetting.build(findViewCached(ResourceIds.whatsappButtonRow) as ConstraintLayout,"","Whatsapp button",isCheckBox = true,
                isChecked = productPage.enableWhatsapp==CHECKBOX_STATE.TRUE,isInactive = productPage.enableWhatsapp==CHECKBOX_STATE.INACTIVE)
            val showStockSetting =SettingsItemBuilder()
            showStockSetting.build(findViewCached(ResourceIds.wishlistButtonRow) as ConstraintLayout,"","Add to wishlist button",isCheckBox = true,
                isChecked = productPage.enableAddToWishlist==CHECKBOX_STATE.TRUE,isInactive = productPage.enableAddToWishlist==CHECKBOX_STATE.INACTIVE)

            val chipButtons = ChipItem("Chip buttons",value = "CHIP_BUTTONS")
            val dropDown = ChipItem("Dropdown",value = "DROPDOWN")

            when(productPage.variantSelection){
                VARIANT_SELECTION.CHIP_BUTTONS -> {
                    chipButtons.isSelected=true
                }
                VARIANT_SELECTION.DROPDOWN ->  {

                    dropDown.isSelected=true
                }
                else -> {}
            }
            // Same value-to-enum mapping as above: "DROPDOWN" becomes VARIANT_SELECTION.DROPDOWN.
            ChipGroupView(this,findViewCached(ResourceIds.variantSelectionRow) as ConstraintLayout,null,item1 = chipButtons, item2 = dropDown, onClick = {
                    item -> variantSelection = VARIANT_SELECTION.valueOf(
                item.value.toUpperCase()
            )
            }).show()
            val disable= ChipItem("Disable",value = "DISABLE")
            val enable = ChipItem("Enabled",value = "ENABLED")
            when(productPage.recommendedCombos){
                RECOMMENDED_COMBOS.DISABLE-> {
                    disable.isSelected=true
                }
                RECOMMENDED_COMBOS.ENABLED->{
                    enable.isSelected=true
                }
                else -> {}

            }
            // "ENABLED" maps to RECOMMENDED_COMBOS.ENABLED, and "DISABLE" to DISABLE.
            ChipGroupView(this,findViewCached(ResourceIds.recommendedCombosSelectionRow) as ConstraintLayout,null,item1 = disable, item2 = enable, onClick = {
                    item -> recommendedCombos = RECOMMENDED_COMBOS.valueOf(
                item.value.toUpperCase()
            )
            }).show()
            // Copies every pending choice into productPage, puts it back on the theme builder,
            // then saves inside safeLaunchWithDialog and leaves the screen only after savePageInfo
            // returns within that block.
            findViewCached(ResourceIds.actionButtons)!!.findViewById<Button>(R.id.primaryButton).setOnClickListener {
                productPage.thumbNailPlacement=thumbNailPlacement
                productPage.recommendedCombos=recommendedCombos
                productPage.variantSelection=variantSelection
                productPage.enableAddToWishlist = CheckboxStateMapper.map(showStockSetting)
                productPage.enableWhatsapp=CheckboxStateMapper.map(warningSetting)
                pageInfo.themeBuilder?.productPage = productPage
                safeLaunchWithDialog(pagesViewModel,this,""){
                    pagesViewModel.savePageInfo(pageInfo)
                    onBackPressed()
                }
            }
            // Cancel leaves without writing anything, so pending choices are dropped.
            findViewCached(ResourceIds.actionButtons)!!.findViewById<Button>(R.id.cancelButton).setOnClickListener {
                onBackPressed()
            }
        }
    }

    // Looks up a view by id once and keeps it for later calls.
    fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A missing entry causes a findViewById call whose result is stored, so later calls for
        // the same id return the stored view.
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }
    private fun setUpToolbar(){
        // The layout's toolbar becomes the support action bar, and its navigation click goes back
        // just as cancel does.
        setSupportActionBar(findViewCached(ResourceIds.toolbar) as Toolbar?)
        if (supportActionBar != null) {
            supportActionBar!!.show()
            supportActionBar!!.setTitle("Product page")
            supportActionBar!!.setSubtitle("")
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        (findViewCached(ResourceIds.toolbar) as Toolbar?)?.setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * Returns the lazily created viewModel, so both names refer to one instance.
     */
    private val infoViewModel: PageInfoViewModel
        get() = viewModel
}
