/*
 * Binds a list of catalogs into a RecyclerView in one of several onboarding modes held in mode: a
 * reorder layout for CATALOG_SHUFFLE and an icon-row layout for the others. onCreateViewHolder
 * picks the layout and onBindViewHolder fills it, handing shuffle rows to bindShuffleItem. Taps on
 * icon rows go to onCatalogSelected, which reads the store from StoreRepo and either returns a
 * catalog id to the calling activity or opens the copy sheet. Drag callbacks reorder catalogs and
 * catalogIds together and push a position into dimmedState, whose observers set the alpha of
 * shuffle rows.
 */
package com.valritor.android

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.common.IdRegistry
import com.valritor.android.common.StoreLimits
import com.valritor.android.common.preferences.ViewHolderCallbacks
import com.valritor.android.common.ui.getDrawableUri
import com.valritor.android.common.ui.gone
import com.valritor.android.common.ui.hide
import com.valritor.android.common.ui.loadImage
import com.valritor.android.common.ui.show
import com.valritor.android.common.ui.showMessageWithCallback
import com.valritor.android.models.Catalog
import com.valritor.android.repo.StoreRepo
import com.facebook.drawee.view.SimpleDraweeView
import java.util.Collections

/**
 * catalogs and catalogIds are mutated in place by onItemMove, so callers holding these lists see
 * the new order; both must have the same length and matching order. existingCount only feeds the
 * gallery import limit check.
 */
class CatalogAdapter(
        private val context: AppCompatActivity,
        private val catalogs: MutableList<Catalog>,
        private val mode: OnboardingFeature,
        private val existingCount: Int,
        private val catalogIds: MutableList<Int>,
        private val copyCatalogIdx: Int?,
        private val copyItemIdx: Int?,
        private var menuItem: MenuItem?
) : RecyclerView.Adapter<CatalogAdapter.CatalogHolder>(),
        ViewHolderCallbacks {

    /**
     * Built on first use, so StoreLimits is only created when a gallery import tap is checked.
     */
    val limits: StoreLimits by lazy { StoreLimits() }

    /**
     * Carries the last dragged or dismissed position; every shuffle row observes it to decide its
     * opacity.
     */
    private val dimmedState = MutableLiveData<Int>()

    /**
     * Keyed by holder, so a recycled holder can drop its previous observer before getting a new
     * one.
     */
    private val shuffleObservers = HashMap<CatalogHolder, Observer<Int>>()

    override fun onBindViewHolder(holder: CatalogHolder, position: Int) {

        val catalog = catalogs[position]
        if (mode == OnboardingFeature.CATALOG_SHUFFLE) {
            bindShuffleItem(holder, catalog, position)
            return
        } else {
            // These casts need the preference_icon layout from onCreateViewHolder; if an id is
            // missing, the non-null cast throws.
            val listPreference = holder.itemView.findViewById<View>(R.id.card_list_view) as ConstraintLayout
            val textView = holder.itemView.findViewById<View>(R.id.categoryHeader) as TextView
            val imageItem = holder.itemView.findViewById<View>(R.id.imageIcon) as SimpleDraweeView
            textView.text = catalog.name
            if (mode == OnboardingFeature.GALLERY_IMPORT) {
                val textViewDescription = holder.itemView.findViewById<View>(R.id.categoryDescription) as TextView
                show(textViewDescription)
                textViewDescription.text = """${catalog.items.size} ${context.getString(R.string.products)}"""
            }
            // Uses the first photo of the first item that has any photos; with no such item the
            // product drawable is shown instead.
            val imageUrls = catalog.items.filter { it.photos.size != 0 }.take(1)
            if (imageUrls.isNotEmpty())
                loadImage(imageItem, imageUrls[0].photos.first())
            else
                imageItem.setImageURI(getDrawableUri(context, R.drawable.icons_product))

            val btnIcon = holder.itemView.findViewById<View>(R.id.categoryIcon) as Button
            // The glyph is set before the mode checks so each rebind starts from the default,
            // which the branches below may replace.
            btnIcon.text = "\uf0c9"
            show(btnIcon)
            if (mode == OnboardingFeature.ITEM_COPY_CHOOSE || mode == OnboardingFeature.GALLERY_IMPORT) {
                btnIcon.text = "\uf061"
            } else if (mode == OnboardingFeature.THEME_CATALOGS) {
                // In THEME_CATALOGS the icon shows only for catalogs whose id is in IdRegistry,
                // and is removed from layout otherwise.
                val item = IdRegistry.INSTANCE.contains(catalog.id)
                if (item) {
                    btnIcon.text = "\uf058"
                    btnIcon.setTextColor(context.resources.getColor(R.color.success))
                    show(btnIcon)
                }
                else
                    gone(btnIcon)
            }
            // Even positions get the white color and odd ones light grey, giving alternating row
            // stripes.
            val bgColorId = if (position % 2 == 0) R.color.freshchat_white else R.color.lightGrey
            listPreference.setBackgroundColor(context.resources.getColor(bgColorId))

            //click listener
            listPreference.setOnClickListener { onCatalogSelected(holder, catalog) }

            btnIcon.setOnClickListener { onCatalogSelected(holder, catalog) }
        }
    }

    private fun onCatalogSelected(holder: CatalogHolder, catalog: Catalog) {
        val selectedView = holder.itemView.findViewById<Button>(R.id.categoryIcon)
        val repo = StoreRepo.getInstance() as StoreRepo
        val store = repo.getStore()
        // With no store loaded, the tap does nothing.
        if (store != null) {
            val catalogIdx = store.catalogIdx(catalog)
            if (mode == OnboardingFeature.GALLERY_IMPORT) {
                // Blocks when the total would reach the limit, not only exceed it: with a limit of
                // 100, existingCount 95 and 5 items, 100 >= 100 shows the message.
                if (catalog.items.size + existingCount >= limits.productLimit()) {
                    showMessageWithCallback(context, context.getString(R.string.you_can_only_add_upto) + " " + limits.productLimit() + " products")
                    return
                }
                // The caller receives the tapped catalog's id in the catalogId extra with result
                // code 902, and this activity closes.
                val data = Intent()
                data.putExtra("catalogId", catalog.id)
                context.setResult(902, data)
                context.finish()
                return
            }
            // Shuffle taps are ignored, and modes other than gallery import and item copy fall
            // through without action.
            if (mode == OnboardingFeature.CATALOG_SHUFFLE) return
            if (mode == OnboardingFeature.ITEM_COPY_CHOOSE) {
                val storeValue = repo.getStore()
                if (storeValue != null) {
                    // Both copy indices must be set, or the tap is ignored. The item at the copy
                    // indices is the source, and catalogIdx, the tapped catalog, is the target.
                    if (copyCatalogIdx != null) {
                        if (copyItemIdx != null) {
                            BottomSheetWithTextInputFragment.open(context, copyItemIdx, copyCatalogIdx, copyItemIdx, catalogIdx)
                        }
                    }
                }
            }

        }
    }

    override fun getItemCount(): Int {
        return catalogs.size
    }

    override fun onItemDismiss(position: Int) {
        dimmedState.setValue(position)
    }

    override fun onItemClear(holder: RecyclerView.ViewHolder) {
        super.onItemClear(holder)
    }

    /**
     * Moves one element by adjacent swaps: from 1 to 3, swaps (1,2) then (2,3), so the element
     * lands at 3 and the two between shift back one place. Equal positions swap nothing but still
     * notify the move.
     */
    override fun onItemMove(position: Int, moveTo: Int) {
        // switch catalogue on view
        when {
            position < moveTo -> for (i in position until moveTo) {
                Collections.swap(catalogIds, i, i + 1)
                Collections.swap(catalogs, i, i + 1)
            }
            position >= moveTo + 1 -> for (i in position downTo moveTo + 1) {
                Collections.swap(catalogIds, i, i - 1)
                Collections.swap(catalogs, i, i - 1)
            }
        }
        // Any real position is at least 0, never -2, so observing shuffle rows all switch to
        // dimmed.
        dimmedState.setValue(position)
        notifyItemMoved(position, moveTo)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CatalogHolder {
        // The layout must match what onBindViewHolder reads for the same mode, since it looks
        // views up by id.
        return if (mode === OnboardingFeature.CATALOG_SHUFFLE) {
            val itemView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.new_catalog_reorder_item, parent, false)
            CatalogHolder(itemView)
        } else {
            val itemView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.preference_icon, parent, false)
            CatalogHolder(itemView)
        }
    }

    class CatalogHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Each bind replaces this holder's observer so a recycled row reacts only once per change and
     * not for its older binding.
     */
    private fun bindShuffleItem(holder: CatalogHolder, catalog: Catalog, position: Int) {
        val catalogName = holder.itemView.findViewById<View>(R.id.catalogName) as TextView
        val catalogImage = holder.itemView.findViewById<View>(R.id.catalogImage) as SimpleDraweeView
        catalogName.text = catalog.name
        val imageUrls = catalog.items.filter { it.photos.size != 0 }.take(1)
        if (imageUrls.isNotEmpty())
            loadImage(catalogImage, imageUrls[0].photos.first())
        else
            catalogImage.setImageURI(getDrawableUri(context, R.drawable.icons_product))
        // rows stay dimmed unless the observed value is -2
        shuffleObservers[holder]?.let { dimmedState.removeObserver(it) }
        val observer = object : Observer<Int> {
            override fun onChanged(selectedPosition: Int?) {
                if (selectedPosition == null || selectedPosition != -2) {
                    holder.itemView.alpha = 0.4f
                } else {
                    holder.itemView.alpha = 1.0f
                }
            }
        }
        shuffleObservers[holder] = observer
        /**
         * Observed against the activity's lifecycle, so observers stop with it; if dimmedState
         * already holds a value, the new row is styled at once.
         */
        dimmedState.observe(context, observer)
    }

}
