/*
 * Renders each Item of a bulk edit list as an editable card, showing or hiding its name, price,
 * discount, variant, combination and subcategory sections according to the view model's default
 * selection map. onBindViewHolder runs the bind helpers in a fixed order, and later helpers can
 * override the visibility or expansion state that earlier ones set. Text fields write straight
 * back into the shared items list through TextWatchers stored on the holder. The variant chips and
 * the combination list work over the same Item lists, and regenerateCombinations keeps
 * item.combinations in step with colorVariant and customVariant. selectedPosition links the
 * product picker launch to mergeIntoExisting, and showSubCategoryDialog reports a chosen or typed
 * name through a callback.
 */
package com.valritor.android.bulk_edit

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.ProductPickerActivity
import com.valritor.android.R
import com.valritor.android.common.ActivityLauncher
import com.valritor.android.common.CatalogHolder
import com.valritor.android.common.ui.NumberInputFilter
import com.valritor.android.common.ui.UiExtensions
import com.valritor.android.common.ui.showSafely
import com.valritor.android.ProductFeature
import com.valritor.android.models.Catalog
import com.valritor.android.models.Combination
import com.valritor.android.models.Item
import com.valritor.android.repo.StoreRepo
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import java.util.concurrent.atomic.AtomicReference

/**
 * items is shared by reference and mutated in place: the watchers overwrite fields of its elements
 * and mergeIntoExisting removes elements. When callback is null, bindName and bindPrice leave
 * visibility as it was, while the discount, variant, combination and subcategory sections treat
 * the missing selection as false and are hidden.
 */
class BulkEditAdapter(
    internal val activity: AppCompatActivity,
    private var catalog: Catalog,
    private var items: MutableList<Item>,
    private val callback: BulkSettingsViewModel?,
    private val editType: BulkEditType
) : RecyclerView.Adapter<BulkEditAdapter.ItemViewHolder>() {
    /**
     * -1 means no row is waiting for a merge. It is set by the picker button or
     * setSelectedPosition, and it is reset only when mergeIntoExisting finds the chosen product.
     */
    private var selectedPosition = -1
    /**
     * Created lazily, so nothing is built until getRepository is first called, which happens on
     * the first copy button click.
     */
    private val storeRepository by lazy { SessionProvider() }
    /**
     * This is a copy of the catalog's subcategory names taken at construction, so later changes to
     * catalog.subCategories do not appear here. The mutable list is handed out by
     * getSubCategoryNames, so callers can extend it.
     */
    private val subCategoryNames: MutableList<String> = catalog.subCategories.toMutableList()

    internal val context: AppCompatActivity
        get() = activity

    fun getCatalog(): Catalog {
        return catalog
    }

    fun getItems(): List<Item> {
        return items
    }

    fun getCallback(): BulkSettingsViewModel? {
        return callback
    }

    fun getRepository(): StoreRepo {
        return storeRepository
    }

    fun getSubCategoryNames(): MutableList<String> {
        return subCategoryNames
    }

    /**
     * viewType is ignored, so every row inflates the same add_single_item layout. attachToRoot is
     * false because the RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater =
            activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.add_single_item, parent, false)

        return ItemViewHolder(view)
    }

    override fun getItemCount() = items.size

    /**
     * The order matters. bindItemImageAndActions shows the name and price inputs, and bindName and
     * bindPrice may then hide them. bindCustomVariants can expand the combinations through
     * refreshCombinations, and bindCombinations then collapses them again and installs a fresh
     * adapter.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]

        bindItemImageAndActions(holder.itemView, position)
        bindName(holder, item)
        bindPrice(holder, item)
        bindDiscount(holder, item)
        bindColorVariants(holder.itemView, item, position)
        bindCustomVariants(holder.itemView, item, position)
        bindCombinations(holder.itemView, item)
        hideRadioGroupForEdit(holder.itemView)
        bindSubCategories(holder.itemView, item, position)
        bindCopyButton(holder.itemView, position)
    }

    /**
     * Binds the photo count, the thumbnail, the picker button and the two radio buttons. These are
     * re-set on every bind so that a recycled view shows nothing from its previous row.
     */
    fun bindItemImageAndActions(
        holder: View,
        position: Int
    ) {

        val item = items[position]

        val removeLogoButton = holder.findViewById<Button>(R.id.removeLogoButton)
        val description = holder.findViewById<TextView>(R.id.addSingleItemDescription)
        // For example, an item with 3 photos shows "3 Photos", and an item with none shows "0
        // Photos".
        description.text = "${item.photos.size} Photos"
        // The row position captured at bind time is stored before the launch, so that
        // mergeIntoExisting later knows which row to fold into the chosen product.
        removeLogoButton.setOnClickListener {
            selectedPosition = position
            // Opens ProductPickerActivity with request code 901 and adds this item's id and the
            // NEW_ITEM_ADDITION mode as intent extras.
            ActivityLauncher.INSTANCE.launch(
                activity,
                ProductPickerActivity::class.java,
                false,
                901, hashMapOf()
            ) { intent ->
                intent.putExtra(
                    "itemId", item.id
                )
                intent.putExtra(
                    "mode",
                    ProductFeature.NEW_ITEM_ADDITION.toString()
                )
            }
        }

        val existingRadio = holder.findViewById<RadioButton>(R.id.addItemExistingRadio)
        val newRadio = holder.findViewById<RadioButton>(R.id.addItemNewRadio)
        // Every bind forces the new radio on, so a recycled row never keeps another row's radio
        // choice.
        newRadio.isChecked = true

        val name = holder.findViewById<EditText>(R.id.addItemName)
        val price = holder.findViewById<EditText>(R.id.editItemPriceinput)

        // Both radios get listeners built over the same name, price and picker button views, so
        // switching radios changes the visibility of those three views.
        newRadio.setOnClickListener(HideInputsShowButtonListener(name, price, removeLogoButton))
        existingRadio.setOnClickListener(ShowInputsHideButtonListener(name, price, removeLogoButton))

        // This is the initial state for the checked new radio: the inputs are visible and the
        // button is hidden. bindName and bindPrice run afterwards and may hide the inputs.
        UiExtensions.showViews(name, price)
        UiExtensions.hideViews(removeLogoButton)

        val image = holder.findViewById<SimpleDraweeView>(R.id.addItemImage)
        // The first photo becomes the thumbnail. With no photos, the bundled icons_product
        // drawable is loaded through a resource URI instead.
        if (items[position].photos.isNotEmpty())
            UiExtensions.loadItemPhotoEntry(image, items[position].photos.first())
        else
            image.setImageURI(
                    UiExtensions.getUriForResource(
                            activity,
                            R.drawable.icons_product
                    )
            )
    }

    /**
     * When callback or its selection map is null, the field keeps the visibility set earlier. A
     * map without a NAME key hides the field.
     */
    fun bindName(holder: ItemViewHolder, item: Item) {
        val name = holder.itemView.findViewById<EditText>(R.id.addItemName)

        UiExtensions.bindText(name, item.name)
        // bindNameWatcher removes the holder's previous watcher before adding a new one, so a
        // recycled holder keeps exactly one name watcher.
        holder.bindNameWatcher()
        val selections = callback?.defaultSelection?.selectedProperties
        if (selections != null) {
            val selection = selections[BulkEditSelection.BulkEditProperty.NAME] ?: false
            if (selection) UiExtensions.showViews(name) else UiExtensions.hideViews(name)
        }
    }

    fun bindPrice(
        holder: ItemViewHolder,
        item: Item
    ) {
        val price = holder.itemView.findViewById<EditText>(R.id.editItemPriceinput)

        // A price of 0.0 shows as an empty field, while 12.5 shows "12.5". The price watcher turns
        // empty text back into 0.0, so an untouched zero price stays 0.0.
        if (item.price != 0.0) UiExtensions.bindText(
                price,
                item.price.toString()
        ) else UiExtensions.bindText(price, "")
        holder.bindPriceWatcher()
        val selections = callback?.defaultSelection?.selectedProperties
        if (selections != null) {
            val selection = selections[BulkEditSelection.BulkEditProperty.PRICE] ?: false
            if (selection) UiExtensions.showViews(price) else UiExtensions.hideViews(price)
        }
    }

    fun bindDiscount(
            holder: ItemViewHolder,
            item: Item
    ) {
        val discount = holder.itemView.findViewById<EditText>(R.id.editItemDiscountInput)

        // If callback is null or DISCOUNT is not selected, the field is hidden and no new watcher
        // is bound in this pass.
        val selection = callback?.defaultSelection?.selectedProperties?.get(BulkEditSelection.BulkEditProperty.DISCOUNT) ?: false
        if (selection) {
            UiExtensions.showViews(discount)

            // A null or 0.0 discountedPrice shows as empty text. Unlike price, the discount
            // watcher stores null, not 0.0, for empty or unparsable text.
            if (item.discountedPrice != 0.0 && item.discountedPrice != null) UiExtensions.bindText(
                    discount,
                    item.discountedPrice.toString()
            ) else UiExtensions.bindText(discount, "")
            holder.bindDiscountWatcher()
        } else {
            UiExtensions.hideViews(discount)
        }
    }

    /**
     * Each color Int becomes a chip whose background is a ColorStateList built from that value.
     * Long-pressing a chip hands the color, chip, group, item and row view to
     * RemoveColorVariantListener.
     */
    fun bindColorVariants(
            holder: View,
            item: Item,
            position: Int
    ) {
        val selection = callback?.defaultSelection?.selectedProperties?.get(BulkEditSelection.BulkEditProperty.VARIATIONS) ?: false

        val colorVariantChipGroup = holder.findViewById<ChipGroup>(R.id.colorVariantChipGroup)
        val colorVariantTextView = holder.findViewById<TextView>(R.id.colorVariantHeader)
        val addColorVariantButton = holder.findViewById<Button>(R.id.colorVariantAddButton)

        // Clearing the group before the branch ensures a hidden section does not keep chips left
        // over from a recycled row.
        colorVariantChipGroup.removeAllViews()
        if(selection) {
            UiExtensions.showViews(colorVariantChipGroup, colorVariantTextView, addColorVariantButton)

            for (color in item.colorVariant) {
                val chip = Chip(colorVariantChipGroup.context)
                val drawable = ColorStateList.valueOf(color)
                chip.chipBackgroundColor = drawable
                chip.isClickable = true
                chip.setOnLongClickListener(
                        RemoveColorVariantListener(
                                color,
                                chip,
                                this,
                                colorVariantChipGroup,
                                item,
                                holder
                        )
                )
                colorVariantChipGroup.addView(chip)
            }

            UiExtensions.setUpFontAwesome(addColorVariantButton)
            addColorVariantButton.setOnClickListener(
                    AddColorVariantClickListener(this, item, colorVariantChipGroup, holder)
            )
        } else {
            UiExtensions.hideViews(colorVariantChipGroup, colorVariantTextView, addColorVariantButton)
        }
    }

    /**
     * This follows the same pattern as bindColorVariants, but uses text chips built from the
     * customVariant strings.
     */
    fun bindCustomVariants(
            holder: View,
            item: Item,
            position: Int
    ) {

        val selection = callback?.defaultSelection?.selectedProperties?.get(BulkEditSelection.BulkEditProperty.VARIATIONS) ?: false

        val customVariantChipGroup = holder.findViewById<ChipGroup>(R.id.customVariantChipGroup)
        val customVariantTextView = holder.findViewById<TextView>(R.id.customVariantHeader)
        val addCustomVariantButton = holder.findViewById<Button>(R.id.customVariantAddButton)

        customVariantChipGroup.removeAllViews()
        if(selection) {
            UiExtensions.showViews(customVariantChipGroup, customVariantTextView, addCustomVariantButton)
            customVariantChipGroup.removeAllViews()

            for (variant in item.customVariant) {
                val chip = Chip(customVariantChipGroup.context)
                chip.text = variant
                chip.isClickable = true
                chip.setOnLongClickListener(
                        RemoveCustomVariantListener(
                                variant,
                                chip,
                                this,
                                customVariantChipGroup,
                                item,
                                holder
                        )
                )
                customVariantChipGroup.addView(chip)
                // This call runs once per custom variant, so it rebuilds item.combinations and
                // expands the list each time. With no custom variants it does not run at all.
                refreshCombinations(holder, item)
            }

            UiExtensions.setUpFontAwesome(addCustomVariantButton)
            addCustomVariantButton.setOnClickListener(
                    AddCustomVariantClickListener(this, item, customVariantChipGroup, holder)
            )
        } else {
            UiExtensions.hideViews(customVariantChipGroup, customVariantTextView, addCustomVariantButton)
        }

    }

    /**
     * The section appears only when VARIATIONS is selected and the item has at least one
     * combination. It always starts collapsed. A new CombinationAdapter2 is created over the item
     * on every bind.
     */
    fun bindCombinations(
            view: View,
            item: Item
    ) {
        val selection = callback?.defaultSelection?.selectedProperties?.get(BulkEditSelection.BulkEditProperty.VARIATIONS) ?: false
        val combinationRecylerView = view.findViewById<RecyclerView>(R.id.combinationRecyclerView)
        val combinationHeaderTextView = view.findViewById<TextView>(R.id.combinationHeader)
        val combinationeToggleButton = view.findViewById<Button>(R.id.combinationsToggleButton)

        if (selection && item.combinations.size > 0) UiExtensions.showViews(combinationRecylerView, combinationHeaderTextView, combinationeToggleButton) else UiExtensions.hideViews(
                combinationRecylerView, combinationHeaderTextView, combinationeToggleButton
        )
        UiExtensions.setUpFontAwesome(combinationeToggleButton)
        collapseCombinations(view)
        combinationeToggleButton.setOnClickListener {
            // The button's text acts as the state flag. If it equals the text that
            // collapseCombinations sets, the list expands; otherwise the text is reset and the
            // list collapses.
            if (combinationeToggleButton.text == "\uf078") expandCombinations(view) else {
                combinationeToggleButton.text = "\uf078"
                collapseCombinations(view)
            }
        }

        val combLinearLayoutManager = LinearLayoutManager(activity)
        combinationRecylerView.layoutManager = combLinearLayoutManager
        combinationRecylerView.adapter = CombinationAdapter2(activity, item)
    }

    /**
     * editType is fixed for the adapter, so hiding the button in ADD mode applies to every row and
     * is never undone. In other modes a click does nothing when the repository has no store.
     */
    fun bindCopyButton(itemView: View, position: Int) {
        val copyButton = itemView.findViewById<Button>(R.id.copyButton)
        if (editType == BulkEditType.ADD) {
            UiExtensions.hideViews(copyButton)
        } else {
            copyButton.setOnClickListener {
                // The result of catalogIndex for the current store and catalog is passed to the
                // advanced edit dialog, after the callback is told which row position triggered
                // it.
                getRepository().getStore()?.let { store ->
                    val newItem = getRepository().catalogIndex(store, getCatalog())
                    getCallback()?.setSelectedItemIndex(position)
                    getCallback()?.showAdvancedEditDialog(activity, newItem, false)
                }
            }
        }
    }

    /**
     * The chip group is cleared only inside the selected branch, so a hidden section can still
     * hold chips from a previous bind. The add button receives the item's own subCategories list
     * and the row position.
     */
    fun bindSubCategories(
            holder: View,
            item: Item,
            position: Int
    ) {
        val selection = callback?.defaultSelection?.selectedProperties
                ?.get(BulkEditSelection.BulkEditProperty.SUB_CATEGORIES) ?: false

        val subCategoriesChipGroup =
                holder.findViewById<ChipGroup>(R.id.subCategoriesChipGroup)
        val subCategoriesTextView = holder.findViewById<TextView>(R.id.subCategoriesHeader)
        val addSubcategoryButton = holder.findViewById<Button>(R.id.subCategoriesAddButton)

        if (selection) {
            UiExtensions.showViews(
                subCategoriesChipGroup, subCategoriesTextView, addSubcategoryButton
            )
            subCategoriesChipGroup.removeAllViews()
            for (subCategory in item.subCategories) {
                val chip = Chip(subCategoriesChipGroup.context)
                chip.text = subCategory
                chip.isClickable = true
                chip.setOnLongClickListener(
                        RemoveSubcategoryListener(
                                chip, this, subCategoriesChipGroup, item
                        )
                )
                subCategoriesChipGroup.addView(chip)
            }
            UiExtensions.setUpFontAwesome(addSubcategoryButton)
            addSubcategoryButton.setOnClickListener(
                    AddSubcategoryClickListener(this, item.subCategories, position)
            )
        } else {
            UiExtensions.hideViews(
                    subCategoriesChipGroup, subCategoriesTextView, addSubcategoryButton
            )
        }
    }

    /**
     * Notifies the combination list, then rebuilds item.combinations, then expands the list so the
     * result is visible.
     */
    fun refreshCombinations(view: View, item: Item) {
        val combinationRecylerView = view.findViewById<RecyclerView>(R.id.combinationRecyclerView)
        combinationRecylerView.adapter?.notifyDataSetChanged()
        regenerateCombinations(item)
        expandCombinations(view)
    }

    /**
     * Worked example: colorVariant [c1, c2], customVariant ["S"], combinations [(c1,"S"),
     * (c3,"S"), (null,"S")]. The filter keeps only (c1,"S"), because c3 is not a color variant and
     * a null color fails while colors exist. The loop then adds (c2,"S") with the placeholder
     * values -1 and -1.0.
     */
    fun regenerateCombinations(item: Item) {
        var list = item.combinations.filter { combination ->
            matchesVariants(
                item, combination.color, combination.custom
            )
        }.toMutableList()

        // The filtered MutableList replaces the item's list, so the placeholder additions below go
        // into this new list.
        item.combinations = list

        // Add a placeholder combination for every variant pairing that is not present yet
        if (item.colorVariant.isEmpty() && item.customVariant.isEmpty()) return else if (item.colorVariant.isEmpty() && item.customVariant.isNotEmpty()) {
            // Only custom variants exist, so one combination with a null color is ensured per
            // custom value.
            item.customVariant.forEach {
                if (!hasCombination(item, null, it)) item.combinations.add(
                        Combination(
                                it, null, -1, -1.0
                        )
                )
            }
        } else if (item.customVariant.isEmpty() && item.colorVariant.isNotEmpty()) {
            // Only color variants exist, so one combination with a null custom value is ensured
            // per color.
            item.colorVariant.forEach {
                if (!hasCombination(item, it, null)) item.combinations.add(
                        Combination(
                                null, it, -1, -1.0
                        )
                )
            }
        } else {
            // Both lists are non-empty, so every color by custom pair is ensured. For example, 2
            // colors and 3 customs give 6 combinations.
            item.colorVariant.forEach { color ->
                item.customVariant.forEach { custom ->
                    if (!hasCombination(item, color, custom)) item.combinations.add(
                            Combination(
                                    custom, color, -1, -1.0
                            )
                    )
                }
            }
        }
    }

    fun expandCombinations(view: View) {
        val combinationeToggleButton = view.findViewById<Button>(R.id.combinationsToggleButton)
        val combinationRecylerView = view.findViewById<RecyclerView>(R.id.combinationRecyclerView)

        combinationeToggleButton.text = "\uf077"
        UiExtensions.showViews(combinationRecylerView)
    }

    fun collapseCombinations(view: View) {
        val combinationeToggleButton = view.findViewById<Button>(R.id.combinationsToggleButton)
        val combinationRecylerView = view.findViewById<RecyclerView>(R.id.combinationRecyclerView)

        combinationeToggleButton.text = "\uf078"
        UiExtensions.hideViews(combinationRecylerView)
    }

    /**
     * A combination is kept only when each side is either present in the item's matching variant
     * list or null while that list is empty, and at least one side is non-null. For example, with
     * no variants at all, every combination fails, so item.combinations ends up empty.
     */
    fun matchesVariants(item: Item, color: Int?, custom: String?): Boolean {
        if (color != null && item.colorVariant.indexOf(color) == -1) return false
        if (color == null && item.colorVariant.size != 0) return false
        if (custom != null && item.customVariant.indexOf(custom) == -1) return false
        if (custom == null && item.customVariant.size != 0) return false

        return color != null || custom != null
    }

    /**
     * This is an exact pair match, where nulls match only nulls, found by a linear scan of
     * item.combinations.
     */
    fun hasCombination(item: Item, color: Int?, custom: String?): Boolean {
        return item.combinations.find { combination -> combination.color == color && combination.custom == custom } != null
    }
    
    /**
     * The radio group is hidden only in EDIT mode and is never re-shown, which holds because
     * editType does not change.
     */
    private fun hideRadioGroupForEdit(holder: View) {
        val radioGroup = holder.findViewById<RadioGroup>(R.id.radioGroup)
        if(editType == BulkEditType.EDIT) {
            UiExtensions.hideViews(radioGroup)
        }
    }

    /**
     * If the catalog is missing or no product has selectedId, the method returns without clearing
     * selectedPosition. Otherwise the pending row's photos are appended to the chosen product,
     * that row is removed from both the catalog's items and this adapter's list, and the whole
     * list is refreshed.
     */
    fun mergeIntoExisting(selectedId: Int) {
        val productList =
                CatalogHolder.instance.catalog?.items?: return
        val selectedProduct = productList.firstOrNull { it.id == selectedId }
        selectedProduct?.let {
            if (selectedPosition != -1) {
                val item = items[selectedPosition]
                it.photos.addAll(item.photos)
                // This removal relies on Item equality, so the element matching this row's item is
                // taken out of the catalog list.
                productList.remove(items[selectedPosition])
                items.removeAt(selectedPosition)
                notifyDataSetChanged()
            }
            selectedPosition = -1
        }
    }

    /**
     * Lets outside code choose the row for mergeIntoExisting without going through the picker
     * button.
     */
    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
    }

    /**
     * The dialog keeps its state in AtomicReference holders, so the spinner, radio and OK
     * listeners, each built separately, read and write the same values. The callback receives the
     * confirmed string only through ConfirmInputClickListener.
     */
    fun showSubCategoryDialog(
            activity: Activity , subCategoriesList: List<String>, callback: (String) -> Unit
    ) {
        val subCategoryDialog = Dialog(activity)
        subCategoryDialog.setContentView(R.layout.sub_category_dialog)

        // Holds the spinner's current choice. It starts as an empty string until
        // SpinnerSelectionListener sets it.
        val selectedSubCategory = AtomicReference<String?>("")
        var editText = subCategoryDialog.findViewById<EditText>(R.id.sub_category_editText)
        val radioButton = subCategoryDialog.findViewById<RadioButton>(R.id.edittext_radioButton)

        // Get the Spinner element from the dialog layout
        val subCategorySpinner = subCategoryDialog.findViewById<Spinner>(R.id.sub_category_spinner)
        // Create an ArrayAdapter using the subCategoriesList
        val adapter = ArrayAdapter(activity, android.R.layout.simple_spinner_item, subCategoriesList)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        subCategorySpinner.adapter = adapter
        subCategorySpinner.onItemSelectedListener = SpinnerSelectionListener(
                selectedSubCategory,
                subCategoriesList
        )
        // Holds the mode chosen in the radio group. It starts at -1 before any radio change is
        // seen.
        val radioMode = AtomicReference<Int?>(-1)
        val radioGroup = subCategoryDialog.findViewById<RadioGroup>(R.id.radio_group)

        radioGroup.setOnCheckedChangeListener(
                RadioModeChangeListener(radioMode, editText, subCategorySpinner)
        )

        // set the onClickListener for the OK button
        val okButton = subCategoryDialog.findViewById<AppCompatButton>(R.id.okButton)
        okButton.setOnClickListener(
                ConfirmInputClickListener(
                        radioMode,
                        radioButton,
                        editText,
                        selectedSubCategory,
                        subCategoryDialog,
                        callback
                )
        )

        // set the onClickListener for the Cancel button
        val cancelButton = subCategoryDialog.findViewById<AppCompatButton>(R.id.cancelButton)
        cancelButton.setOnClickListener(
                DismissDialogClickListener(subCategoryDialog)
        )


        // The background is made transparent before showing. The width is then set after
        // showSafely to 90% of the screen width, for example 972 px on a 1080 px wide display.
        subCategoryDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        subCategoryDialog.showSafely()
        subCategoryDialog.window?.apply {
            val displayMetrics = this@BulkEditAdapter.activity.resources.displayMetrics
            val width = (displayMetrics.widthPixels * 0.90).toInt()
            setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * The holder is an inner class so its watchers can reach the adapter's items. Each watcher
     * field remembers the last attached watcher, so the next bind can remove it before adding a
     * replacement.
     */
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var discountWatcher: TextWatcher? = null
        private var nameWatcher: TextWatcher? = null
        private var priceWatcher: TextWatcher? = null

        fun bindDiscountWatcher() {
            val discount = itemView.findViewById<EditText>(R.id.editItemDiscountInput)
            discountWatcher?.let { discount.removeTextChangedListener(it) }
            val watcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(editable: Editable?) {
                    // The bounds check skips the write when the holder's position is at or past
                    // the end of items, for example after mergeIntoExisting has removed rows.
                    if (this@ItemViewHolder.position < items.size) {
                        val modifiedItem =
                            items[this@ItemViewHolder.position]
                        modifiedItem.discountedPrice =
                            editable?.toString()?.toDoubleOrNull()
                    }
                }
            }
            discountWatcher = watcher
            discount.addTextChangedListener(watcher)
            // Assigning the filters replaces any filters already on the field with a single
            // NumberInputFilter.
            discount.filters = arrayOf(NumberInputFilter())
        }

        fun bindNameWatcher() {
            val name = itemView.findViewById<EditText>(R.id.addItemName)
            nameWatcher?.let { name.removeTextChangedListener(it) }
            val watcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(editable: Editable?) {
                    if (this@ItemViewHolder.position < items.size) {
                        val modifiedItem =
                            items[this@ItemViewHolder.position]
                        // Null editable text is stored as an empty name rather than null.
                        modifiedItem.name = editable?.toString() ?: ""
                    }
                }
            }
            nameWatcher = watcher
            name.addTextChangedListener(watcher)
        }

        fun bindPriceWatcher() {
            val price = itemView.findViewById<EditText>(R.id.editItemPriceinput)
            priceWatcher?.let { price.removeTextChangedListener(it) }
            val watcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(editable: Editable?) {
                    if (this@ItemViewHolder.position < items.size) {
                        val modifiedItem =
                            items[this@ItemViewHolder.position]
                        // Empty or unparsable text is stored as 0.0, and "7.5" is stored as 7.5.
                        // This matches bindPrice, which shows 0.0 as empty text.
                        modifiedItem.price = editable?.toString()?.toDoubleOrNull() ?: 0.0
                    }
                }
            }
            priceWatcher = watcher
            price.addTextChangedListener(watcher)
            // As with discount, the price field's filters are replaced by a single
            // NumberInputFilter on every bind.
            price.filters = arrayOf(NumberInputFilter())
        }
    }
}
