/*
 * Lets the user edit the color variants and named custom variants of one item in the current
 * store, working on a copy so the loaded item stays untouched. onCreate finds the item by catalog
 * and item index from the intent, copies it into newItem and builds both chip groups. Every add,
 * rename or delete changes newItem's lists and then rebuilds the affected chip group from scratch.
 * Text entry for custom variants goes through InputBottomSheet and returns to onFeedbackSubmitted,
 * matched by its key string, with selectedVariantIndex recording which chip is being renamed.
 * Saving reconciles combinations with the current variant lists before the view model updates the
 * item, and leaving compares newItem with originalItem to decide whether to ask before discarding.
 */
package com.valritor.android.store.itemediting

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.lifecycle.ViewModelProvider
import com.valritor.android.R
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.viewmodel.ItemViewModel as ItemViewModel2
import com.valritor.android.common.ViewUtilities.DialogUtils
import com.valritor.android.customer.feed.analytics.FeedViewModel
import com.valritor.android.enquiries.StoreRepository
import com.valritor.android.models.Combination
import com.valritor.android.models.Item
import com.valritor.android.store.SafeLaunchHelpers
import com.valritor.android.uiComponents.FeedbackSheetListener
import com.valritor.android.GeneralBottomSheetInputFragment
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.jaredrummler.android.colorpicker.ColorPickerDialog
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener
import java.util.Locale

/**
 * Implements FeedbackSheetListener so that the rename and add bottom sheets opened here report
 * their input back to onFeedbackSubmitted.
 */
class AddVariantActivity : AppCompatActivity(), FeedbackSheetListener {
    lateinit var itemViewModel : ItemViewModel2
    /**
     * newItem receives every edit, while originalItem keeps the loaded state as the baseline for
     * hasUnsavedChanges and updateItem.
     */
    lateinit var newItem: Item
    lateinit var originalItem: Item
    val storeProvider by lazy { StoreRepository.Factory.create() }

    /**
     * Both indexes default to -1 when the intent lacks the extra, and canEditItem in onCreate
     * decides whether they can be used.
     */
    private var catalogIndex: Int = -1
    private var itemIndex: Int = -1
    /**
     * Set when a custom chip is tapped and read by the EDIT_SIZE_VARIANT branch once the bottom
     * sheet returns.
     */
    var selectedVariantIndex: Int = -1
    val analytics by lazy { AnalyticsTracker.getInstance() }

    private fun saveItem() {
        // syncCombinations runs between the two normalize calls, so the combinations are built
        // from the variant lists as they will be saved.
        normalize(newItem)
        syncCombinations()
        normalize(newItem)
        // Passes both the edited copy and the original so the view model has both versions of the
        // item.
        itemViewModel.saveExtras(this, newItem, originalItem)
    }

    private fun applyCardBackgrounds() {
        val cardView = findViewById<CardView>(R.id.sizeVariantCard)
        cardView.background = ContextCompat.getDrawable(this, R.drawable.curved_background_white_4px)
        val clCardView = findViewById<CardView>(R.id.colourVariantCard)
        clCardView.background = ContextCompat.getDrawable(this, R.drawable.curved_background_white_4px)
    }

    // ---------- COLORS ----------
    private fun populateColorChips() {
        val colorGroup = findViewById<ChipGroup>(R.id.colourChipGroup)
        // Clearing first lets this method run again after each change without duplicating chips.
        colorGroup.removeAllViews()
        // Each chip's listeners capture the index it had when built, which is correct only because
        // every change rebuilds the whole group.
        newItem.colorVariant.forEachIndexed { index, color ->
            val chip = layoutInflater.inflate(R.layout.color_chip_layout, null, false) as Chip
            val drawable = ContextCompat.getDrawable(this, R.drawable.circle_drawable)
            // SRC_ATOP tints the circle drawable so each chip shows its variant's color.
            drawable?.setColorFilter(
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_ATOP)
            )
            chip.chipIcon = drawable
            chip.closeIcon = ContextCompat.getDrawable(this, R.drawable.cross)
            chip.setOnCloseIconClickListener {
                DialogUtils.showConfirmDialog(
                    this, "Do you want to remove this variant?", "Yes", "No"
                ) {
                    analytics.trackProductOperation(this, "delete", "single", null, null, null)
                    // Removing by index and then rebuilding gives the remaining chips fresh
                    // indices: deleting index 0 of [A, B, C] leaves B at index 0.
                    newItem.colorVariant.removeAt(index)
                    populateColorChips()
                }
            }
            chip.setOnClickListener {
                val picker = ColorPickerDialog.newBuilder().apply { setDialogType(1) }.create()
                picker.setColorPickerDialogListener(object : ColorPickerDialogListener {
                    override fun onDialogDismissed(dialogId: Int) {}
                    override fun onColorSelected(dialogId: Int, color: Int) {
                        // Replaces the color in place, so the variant keeps its position in the
                        // list.
                        newItem.colorVariant[index] = color
                        analytics.trackProductOperation(this@AddVariantActivity, "edit", "single", null, null, null)
                        populateColorChips()
                    }
                })
                picker.show(supportFragmentManager, "fragment")
            }
            colorGroup.addView(chip)
        }
        val addColorBtn = findViewById<AppCompatButton>(R.id.addColourVariant)
        // setOnClickListener replaces the earlier listener on each rebuild, so one tap opens only
        // one picker.
        addColorBtn.setOnClickListener {
            val colorPicker = ColorPickerDialog.newBuilder().apply { setDialogType(1) }.create()
            colorPicker.setColorPickerDialogListener(object : ColorPickerDialogListener {
                override fun onDialogDismissed(dialogId: Int) {}
                override fun onColorSelected(dialogId: Int, color: Int) {
                    analytics.trackProductOperation(this@AddVariantActivity, "add", "single", true, null, null)
                    newItem.colorVariant.add(color)
                    populateColorChips()
                }
            })
            colorPicker.show(supportFragmentManager, "fragment")
        }
    }

    // ---------- SIZES/CUSTOM ----------
    private fun populateSizeChips() {
        // ViewModelProvider scoped to this activity returns the same FeedViewModel on every
        // rebuild.
        val vmFeed = ViewModelProvider(this).get(FeedViewModel::class.java)
        val tv = findViewById<TextView>(R.id.sizeTitle)
        tv.text = newItem.customVariantName
        val addSize = findViewById<AppCompatButton>(R.id.addSizeVariant)
        // For example, a customVariantName of "Size" gives the label "Add size".
        addSize.text = "Add ${newItem.customVariantName.lowercase(Locale.getDefault())}"
        val imageView = findViewById<ImageView>(R.id.threeDots)
        imageView.setOnClickListener {
            vmFeed.showItemMenu(this@AddVariantActivity, imageView, newItem)
        }
        val sizeChipGroup = findViewById<ChipGroup>(R.id.sizeChipGroup)
        sizeChipGroup.removeAllViews()
        newItem.customVariant.forEachIndexed { index, sizeVariant ->
            val chip = layoutInflater.inflate(R.layout.color_chip_layout, null, false) as Chip
            chip.chipIcon = null
            chip.text = sizeVariant
            chip.closeIcon = ContextCompat.getDrawable(this, R.drawable.cross)
            chip.setOnCloseIconClickListener {
                DialogUtils.showConfirmDialog(
                    this, "Do you want to remove this variant?", "Yes", "No"
                ) {
                    analytics.trackProductOperation(this, "delete", "single", null, null, null)
                    newItem.customVariant.removeAt(index)
                    populateSizeChips()
                }
            }
            chip.setOnClickListener {
                analytics.trackProductOperation(this, "edit", "single", null, null, null)
                // Records which chip is being renamed, because the bottom sheet returns only the
                // key and the text.
                selectedVariantIndex = index
                // The key must match a branch in onFeedbackSubmitted, or the input is dropped by
                // the else branch.
                GeneralBottomSheetInputFragment.showInputSheet(
                    this,
                    "Rename option",
                    sizeVariant,
                    hint = "eg. Small, Medium, Large",
                    descriptionText = "",
                    positiveButtonText = "Rename",
                    key = "EDIT_SIZE_VARIANT"
                )
            }
            sizeChipGroup.addView(chip)
        }
        addSize.setOnClickListener {
            // warning: selectedVariantIndex value is not being reassigned to -1
            analytics.trackProductOperation(this, "add", "single", true, null, null)
            GeneralBottomSheetInputFragment.showInputSheet(
                this,
                "Add ${newItem.customVariantName} choices",
                hint = "eg. Small, Medium, Large",
                descriptionText = "",
                positiveButtonText = "Add",
                key = "ADD_SIZE_VARIANT"
            )
        }
    }

    // ---------- COMBINATION HELPERS ----------

    fun hasCombination(color: Int?, custom: String?): Boolean {
        // Matches both fields exactly, nulls included, so (red, null) and (red, "S") count as
        // different combinations.
        return newItem.combinations.any { it.color == color && it.custom == custom }
    }

    // ---------- UNSAVED CHANGES ----------
    fun hasUnsavedChanges(): Boolean {
        // A renamed variant counts as a change: "Size" renamed to "Shoe size" returns true here,
        // while an untouched "Material" goes on to the checks below.
        if (newItem.customVariantName != originalItem.customVariantName) {
            return true
        }

        // Comparing sizes first keeps the positional lookups below within originalItem's bounds.
        if (newItem.customVariant.size != originalItem.customVariant.size) return true
        if (newItem.colorVariant.size != originalItem.colorVariant.size) return true

        // The comparison is by position, so reordering counts as a change: ["S","M"] against
        // ["M","S"] differs at both indexes.
        val renamedCustom = newItem.customVariant
            .filterIndexed { idx, _ -> newItem.customVariant[idx] != originalItem.customVariant[idx] }
        val renamedColors = newItem.colorVariant
            .filterIndexed { idx, _ -> newItem.colorVariant[idx] != originalItem.colorVariant[idx] }
        return renamedCustom.isNotEmpty() || renamedColors.isNotEmpty()
    }

    /**
     * A color must be in colorVariant, and a null color is allowed only when there are no colors;
     * the same rule applies to custom. With colors [red] and no sizes, (red, null) passes, (red,
     * "S") fails and (null, null) fails.
     */
    fun isValidCombination(color: Int?, custom: String?): Boolean {
        if (color != null && !newItem.colorVariant.contains(color)) return false
        if (color == null && newItem.colorVariant.isNotEmpty()) return false
        if (custom != null && !newItem.customVariant.contains(custom)) return false
        if (custom == null && newItem.customVariant.isNotEmpty()) return false
        return color != null || custom != null
    }

    // Drops combinations whose variants no longer exist and adds the missing ones
    fun syncCombinations() {
        // Stale combinations are removed first, so the adds below only fill gaps around the
        // surviving entries and their values.
        newItem.combinations = newItem.combinations.filter { isValidCombination(it.color, it.custom) }.toMutableList()

        // With only sizes, one combination per size; with only colors, one per color; otherwise
        // the cross product. With both lists empty, the else branch adds nothing.
        if (newItem.colorVariant.isEmpty() && newItem.customVariant.isNotEmpty()) {
            newItem.customVariant.forEach { size ->
                if (!hasCombination(null, size)) {
                    newItem.combinations.add(
                        Combination(
                            custom = size,
                            color = null,
                            quantity = -1,
                            price = -1.0
                        )
                    )
                }
            }
        } else if (newItem.customVariant.isEmpty() && newItem.colorVariant.isNotEmpty()) {
            newItem.colorVariant.forEach { color ->
                if (!hasCombination(color, null)) {
                    newItem.combinations.add(
                        Combination(
                            custom = null,
                            color = color,
                            quantity = -1,
                            price = -1.0
                        )
                    )
                }
            }
        } else {
            // For example, 2 colors and 3 sizes give 6 pairs; existing pairs keep their values,
            // and only missing ones are added with -1 in every numeric field.
            newItem.colorVariant.forEach { color ->
                newItem.customVariant.forEach { size ->
                    if (!hasCombination(color, size)) {
                        newItem.combinations.add(
                            Combination(
                                custom = size,
                                color = color,
                                quantity = -1,
                                price = -1.0,
                            )
                        )
                    }
                }
            }
        }
    }

    // ---------- TOOLBAR ----------
    fun setupToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.show()
        supportActionBar?.setTitle("Add variants")
        supportActionBar?.setSubtitle("")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Navigation clicks go through onBackPressed so the unsaved-changes prompt also applies to
        // the toolbar arrow.
        findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    override fun onBottomSheetInput(
        key: String,
        input: String,
        bottomSheet: com.google.android.material.bottomsheet.BottomSheetDialogFragment,
        feedbackButton: ConstraintLayout,
        extraParams: HashMap<String, Any>
    ) {
        val helperTag = ""
        // The edit runs inside safeLaunch with the sheet's button layout, and the sheet is
        // dismissed only after the list has been updated and redrawn.
        SafeLaunchHelpers.safeLaunch(itemViewModel, this@AddVariantActivity, feedbackButton, helperTag) {
            when (key) {
                "EDIT_SIZE_VARIANT" -> newItem.customVariant[selectedVariantIndex] = input
                "ADD_SIZE_VARIANT" -> newItem.customVariant.addAll(input.split(",").map { it.trim() }.filter { it.isNotEmpty() })
                "VARIANT_RENAME" -> newItem.customVariantName = input
                else -> {}
            }
            // Rebuilds the chip list and title from newItem, so a rename or new choice shows at
            // once.
            populateSizeChips()
            DialogUtils.dismiss(bottomSheet)
        }
    }

    override fun onBackPressed() {
        // Finishes right away when nothing differs; otherwise finishing waits for the user to
        // confirm the discard.
        if (hasUnsavedChanges()) {
            DialogUtils.showConfirmDialog(
                this, "Do you want to discard the changes you made?", "Discard changes", "Keep editing"
            ) {
                finish()
            }
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_variant)
        itemViewModel = ViewModelProvider(this@AddVariantActivity).get(ItemViewModel2::class.java)
        // The indexes are read before the store is looked up so canEditItem can check them against
        // it.
        catalogIndex = intent.getIntExtra("catalogIdx", -1)
        itemIndex = intent.getIntExtra("itemIdx", -1)
        val store = storeProvider.currentStore() ?: run {
            finish()
            return
        }

        if (!itemViewModel.hasItem(store, catalogIndex, itemIndex)) {
            finish()
            return
        }

        // Indexing happens only after canEditItem approved the indexes for this store.
        originalItem = store.catalogs[catalogIndex].items[itemIndex]
        // The lists are duplicated and each combination copied, so edits to newItem leave
        // originalItem's lists unchanged for later comparison.
        newItem = originalItem.copy(
            colorVariant = originalItem.colorVariant.toMutableList(),
            customVariant = originalItem.customVariant.toMutableList(),
            combinations = originalItem.combinations.map { it.copy() }.toMutableList()
        )
        normalize(newItem)
        // The path is set again after normalize so the saved item points to the same location as
        // the original.
        newItem.path = originalItem.path

        // The chip groups are built only after newItem exists, because every chip reads from it.
        setupToolbar()
        applyCardBackgrounds()
        populateSizeChips()
        populateColorChips()

        val feedBackBtnLayout = findViewById<ConstraintLayout>(R.id.feedBackButtonLayout)
        findViewById<View>(R.id.primaryButtonLayout).findViewById<Button>(R.id.primaryButton).setOnClickListener {
            val helperTag = ""
            SafeLaunchHelpers.safeLaunch(itemViewModel, this, feedBackBtnLayout, helperTag) {
                // If nothing changed, the primary button just closes the screen without saving or
                // tracking.
                if (hasUnsavedChanges()) {
                    analytics.trackProductOperation(this, "edit", "single", null, null, null)
                    saveItem()
                } else {
                    finish()
                }
            }
        }
    }
}
