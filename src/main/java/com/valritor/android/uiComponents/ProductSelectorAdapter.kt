/*
 * Shows a bottom-sheet list of PickerItem rows, with an optional "add collection" card as the
 * first row whenever pickingDialog.isAllowEmpty is set. That flag shifts positions by one in
 * getItemCount, getItemViewType and onBindViewHolder. A row tap flips the item's isSelected flag
 * and mirrors it into bottomSheetSelector.selectedItems and selectionTracker, then reports it to
 * pickingDialog.filter. In multi-select mode the tap then expands the item's variants through
 * VariantPickerAdapter or confirms the selection; otherwise it rebuilds the filter chips. filter()
 * narrows displayedItems and redraws the list.
 */
package com.valritor.android.uiComponents

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.assets.RemoteAssets
import com.valritor.android.common.StoreLimits
import com.valritor.android.common.firebase.Authenticator
import com.valritor.android.common.ui.UiExtensions
import com.valritor.android.common.ui.dismissBottomSheetSafely
import com.valritor.android.models.Item
import com.valritor.android.models.Store
import com.valritor.android.models.user.ROLE_TYPE
import com.valritor.android.options.BottomSheetSelector
import com.valritor.android.options.PickerItem
import com.valritor.android.repo.StoreRepo
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.chip.ChipGroup

class ProductSelectorAdapter(val activity: AppCompatActivity,
                             private val items: List<PickerItem>,
                             private val hideCheckbox: Boolean,
                             private val pickingDialog: BottomSheetSelector,
                             private val bottomSheetSelector: ProductPickerDialog)
    : RecyclerView.Adapter<ProductSelectorAdapter.ItemViewHolder>() {

    /**
     * Starts as a copy of items and is replaced by filter(); both lists hold the same PickerItem
     * objects, so a selection flag set through one list shows in the other.
     */
    var displayedItems: MutableList<PickerItem> = items.toMutableList()
        private set

    val storeState by lazy { StoreRepo.getInstance() }
    val catalogPermissions by lazy { StoreLimits.getInstance() }
    val selectionTracker by lazy { ItemSelectionTracker.factory.getInstance() }

    inner class ItemViewHolder(private val rowView: View) : RecyclerView.ViewHolder(rowView)

    /**
     * Does nothing without a current store, and click listeners are attached only for users with
     * the STORE_WRITE role, so for anyone else the card ignores taps.
     */
    private fun bindAddCatalogCard(view: View) {
        val store = storeState.getStore() ?: return
        val card: CardView = view.findViewById(R.id.addCatalogCard)
        val addCatalogButton: TextView = view.findViewById(R.id.addNewCatalogText)
        if (Authenticator.hasRole(activity, ROLE_TYPE.STORE_WRITE)) {
            card.setOnClickListener { showCreateCollectionDialog(activity, store) }
            addCatalogButton.setOnClickListener { showCreateCollectionDialog(activity, store) }
        }
    }

    /**
     * Uses the item's photo if it has one; otherwise, if it has an icon drawable, shows the add
     * icon and restyles the title and tag as an action row; otherwise loads the 400x400
     * placeholder. The "all" item gets none of these.
     */
    private fun bindImage(item: PickerItem, image: SimpleDraweeView, actionText: TextView, actionTag: TextView) {
        val displayImage = item.photo
        if (!item.isAll) {
            if (displayImage != null) {
                UiExtensions.loadItemPhoto(image, displayImage)
            } else if (item.iconDrawable != null) {
                image.setActualImageResource(R.drawable.icons_add)
                actionText.typeface = Typeface.create("sans-serif-medium", Typeface.BOLD)
                actionText.textSize = 18f
                actionText.setTextColor(Color.argb(183, 0, 0, 0))
                actionTag.setBackgroundColor(ContextCompat.getColor(activity, R.color.success))
            } else {
                UiExtensions.loadItemPhotoEntry(image, RemoteAssets.ProductAssets.instance.productPlaceholder, 400, 400)
            }
        }
        if (hideCheckbox) UiExtensions.hideViews(image)
    }

    /**
     * Clears isSelected on every displayed item first. When variants apply, each call flips the
     * list between expanded (arrow at -90) and collapsed (arrow at 90); when they don't, the
     * selection is confirmed at once.
     */
    private fun toggleVariants(shouldShowVariants: Boolean, item: PickerItem, variantRecyclerView: RecyclerView, showVariantsImage: ImageView) {
        for (i in displayedItems) {
            i.isSelected = false
        }
        if (shouldShowVariants) {
            if (variantRecyclerView.visibility == View.GONE) {
                UiExtensions.showViews(variantRecyclerView)
                showVariantsImage.rotation = -90f
                // The non-null assertion holds on this path, because shouldShowVariants is only
                // true when combinations is non-null and non-empty.
                val combinations = item.combinations!!
                // A fresh adapter is built on every expand, so the variant rows are rebound from
                // the current item.
                val variantAdapter = VariantPickerAdapter(item, combinations, this, pickingDialog, bottomSheetSelector)
                variantRecyclerView.adapter = variantAdapter
                variantRecyclerView.layoutManager = LinearLayoutManager(activity)
            } else {
                showVariantsImage.rotation = 90f
                UiExtensions.hideViews(variantRecyclerView)
            }
        } else {
            UiExtensions.hideViews(variantRecyclerView)
            bottomSheetSelector.confirmSelection(this)
        }
    }

    /**
     * Only acts when checkCatalogLimit allows another catalog; the picker sheet is closed before
     * the name-input sheet opens.
     */
    private fun showCreateCollectionDialog(activity: AppCompatActivity, store: Store) {
        if (catalogPermissions.checkCatalogLimit(activity, store)) {
            bottomSheetSelector.dismissBottomSheetSafely()
            TextInputSheet.show(activity, "New collection", placeholder = "eg. Sunglasses", hint = "Collection name", buttonString = "Create collection", type = "ADD_CATALOG")
        }
    }

    /**
     * Walks items rather than displayedItems, so rows hidden by the current search are selected or
     * cleared too.
     */
    private fun selectAll(shouldSelectAll: Boolean) {
        for (i in items) {
            i.isSelected = shouldSelectAll
        }
        notifyDataSetChanged()
    }

    /**
     * One extra row for the add card, e.g. 3 displayed items with isAllowEmpty give 4 rows.
     */
    override fun getItemCount(): Int {
        return if (pickingDialog.isAllowEmpty) {
            displayedItems.size + 1
        } else {
            displayedItems.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (pickingDialog.isAllowEmpty && position == 0) {
            ListItemKind.ADD_CATALOG.ordinal
        } else {
            ListItemKind.LIST_ITEM.ordinal
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, absoluteIndex: Int) {
        val view = holder.itemView
        // Without a current store the row is left unbound.
        val store = storeState.getStore() ?: return

        if (getItemViewType(absoluteIndex) == ListItemKind.ADD_CATALOG.ordinal) {
            bindAddCatalogCard(view)
        } else {
            val actionText = view.findViewById<TextView>(R.id.actionText)
            val image = view.findViewById<SimpleDraweeView>(R.id.actionImage)
            val itemSelector = view.findViewById<AppCompatCheckBox>(R.id.itemSelector)
            val variantRecyclerView = view.findViewById<RecyclerView>(R.id.variantRecyclerView)
            val showVariantsImage = view.findViewById<ImageView>(R.id.showVariants)
            // The checkbox does not handle taps itself, so its checked state only changes through
            // the row click listener below.
            itemSelector.isClickable = false
            val actionTag = view.findViewById<TextView>(R.id.actionTag)
            val actionDescription = view.findViewById<TextView>(R.id.actionDescription)

            // Undoes the add-card offset, e.g. absolute position 1 maps to displayedItems[0] when
            // isAllowEmpty is set.
            val relativeIndex = if (pickingDialog.isAllowEmpty) absoluteIndex - 1 else absoluteIndex
            val item = displayedItems[relativeIndex]
            // Lower-cases the whole title and then upper-cases the first letter: "RED SHOES"
            // becomes "Red shoes".
            actionText.text = item.title.toLowerCase().capitalize()

            val priceDetails = item.description
            // The SPANNABLE buffer type is what lets the text be cast to Spannable below.
            actionDescription.setText(priceDetails, TextView.BufferType.SPANNABLE)

            // Strike through the original price that follows the rupee sign
            if (priceDetails.contains(" ₹")) {
                val spannableText = actionDescription.text as Spannable
                // The +1 skips the space, so the strike starts at the rupee sign: for "₹500 ₹700"
                // it runs from index 5 to 9 and covers "₹700".
                val startPosition = priceDetails.indexOf(" ₹") + 1
                spannableText.setSpan(StrikethroughSpan(), startPosition, item.description.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (item.description.isEmpty()) UiExtensions.hideViews(actionDescription) else UiExtensions.showViews(actionDescription)

            bindImage(item, image, actionText, actionTag)

            val tagText = item.tag
            if (tagText.isNullOrEmpty()) {
                UiExtensions.hideViews(actionTag)
            } else {
                UiExtensions.showViews(actionTag)
                actionTag.text = tagText
            }

            // If a row is already selected when it is bound and the tracker is enabled, the
            // tracker is toggled for it again.
            itemSelector.isChecked = item.isSelected
            if (item.isSelected && selectionTracker.isEnabled) {
                selectionTracker.toggleItem(item)
            }

            if (pickingDialog.isMultiSelect) UiExtensions.hideViews(itemSelector)

            // The variant arrow appears only when the dialog has isShowClose set and the item has
            // at least one combination.
            val shouldShowVariants = pickingDialog.isShowClose && !item.combinations.isNullOrEmpty()
            if (shouldShowVariants) UiExtensions.showViews(showVariantsImage) else UiExtensions.hideViews(showVariantsImage)

            // Only the row matching bottomSheetSelector.selectedItem keeps its variant list open
            // across rebinds.
            if (item != bottomSheetSelector.selectedItem) {
                UiExtensions.hideViews(variantRecyclerView)
            } else {
                UiExtensions.showViews(variantRecyclerView)
            }

            view.setOnClickListener {
                // Records the tapped item before flipping its flag, so selectedItem changes even
                // when the tap deselects it.
                bottomSheetSelector.selectedItem = item
                item.isSelected = !item.isSelected
                itemSelector.isChecked = item.isSelected
                if (item.isSelected) bottomSheetSelector.selectedItems.add(item) else bottomSheetSelector.selectedItems.remove(item)
                selectionTracker.toggleItem(item)

                // The filter callback receives a new Item built from the picker fields; nothing is
                // sent when no filter is set.
                pickingDialog.filter?.onItemSelected(Item(id = item.itemId, name = item.title, description = item.description))

                // In multi-select mode the tap stops here, so the "all" handling and chip refresh
                // below never run.
                if (pickingDialog.isMultiSelect) {
                    toggleVariants(shouldShowVariants, item, variantRecyclerView, showVariantsImage)
                    return@setOnClickListener
                }
                // Tapping the "all" row sets the selection mode and copies its new state onto
                // every item.
                if (item.isAll) {
                    bottomSheetSelector.selectionMode = "all"
                    selectAll(item.isSelected)
                }
                // Always true at this point, since the multi-select case has already returned; the
                // chips are rebuilt for the current store.
                if (!pickingDialog.isMultiSelect) {
                    val collections = bottomSheetSelector.catalogOptions
                    val chipGroup = bottomSheetSelector.requireView().findViewById<ChipGroup>(R.id.filterChips)
                    bottomSheetSelector.populateChips(collections, chipGroup, store, this.activity)
                }
            }
        }
    }

    /**
     * Case-insensitive substring match on the title, e.g. "sun" keeps "Sunglasses". The "all" item
     * is always kept.
     */
    fun filter(charSeq: CharSequence) {
        val listOfString = items.filter {
            it.isAll || it.title.contains(charSeq, true)
        }
        displayedItems = listOfString.toMutableList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater: LayoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The view type from getItemViewType picks the layout: the add card or a product row.
        val inflatedItem = if (viewType == ListItemKind.ADD_CATALOG.ordinal) {
            inflater.inflate(R.layout.add_new_catalog_item_layout, parent, false)
        } else {
            inflater.inflate(R.layout.product_selector_view, parent, false)
        }
        return ItemViewHolder(inflatedItem)
    }
}
