/*
 * Lets the user choose which of the current item's photos belong to one combination. The
 * combination is named by the "combinationIndex" argument. The sheet shows all item photos in a
 * four-column grid. Each photo has a check toggle, and photos already attached to the combination
 * start ticked. selectedImages is shared by the fragment and its inner adapter, which adds and
 * removes photos as they are tapped. Done passes that list and the index to variantImageCallback
 * and closes the sheet. The creator must set variantImageCallback before the view is created;
 * otherwise the sheet dismisses itself at once.
 */
package com.valritor.android.bulk_edit

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.ResourceIds
import com.valritor.android.common.ui.dismissBottomSheetSafely
import com.valritor.android.common.ui.loadItemPhoto
import com.valritor.android.common.ui.setCurvedBackground
import com.valritor.android.customer.CustomerSession
import com.valritor.android.models.ItemPhoto
import com.valritor.android.repo.StoreRepo
import com.valritor.android.viewmodel.ActivityResolver
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class VariantImageBottomSheet : BottomSheetDialogFragment() {
    /**
     * Set by whoever opens the sheet; it is not restored when the system recreates the fragment.
     */
    lateinit var variantImageCallback: VariantImageCallback
    private val sharedInstance: StoreRepo by lazy { StoreRepo.getInstance() }
    /**
     * Working selection: it is filled from the combination's current images, then edited by the
     * grid, and handed over unchanged in type on Done.
     */
    val selectedImages = mutableListOf<ItemPhoto>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 0 is DialogFragment.STYLE_NORMAL; only the theme is overridden.
        setStyle(0, R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.variant_image_bottomsheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet the system recreated has lost its adapter callback, so it closes.
        if (!::variantImageCallback.isInitialized) {
            dismiss()
            return
        }
        setCurvedBackground(this, view)
        // The index chooses which combination's images start ticked and is passed back unchanged
        // to the callback.
        val combinationIndex = arguments?.getInt("combinationIndex") ?: -1
        // With no current item the sheet stays open but empty, and the Done button is never wired.
        val item = CustomerSession.instance.currentItem() ?: return
        val itemImages = item.photos
        val variantImages = item.combinations[combinationIndex].variantImages
        // A null or empty image list leaves the selection empty, so every photo starts unticked.
        if (variantImages != null && variantImages.isNotEmpty()) {
            selectedImages.addAll(variantImages)
        }
        // The grid and its adapter need an activity; if none can be found from the view's context,
        // setup stops here.
        val appCompatActivity = ActivityResolver.findActivity(view.context) ?: return
        val gridLayoutManager = GridLayoutManager(appCompatActivity, 4)
        requireView().findViewById<RecyclerView>(R.id.variantImageRecyclerView).layoutManager =
            gridLayoutManager
        requireView().findViewById<RecyclerView>(R.id.variantImageRecyclerView).adapter =
            VariantImagesAdapter(appCompatActivity, itemImages)
        val primaryButton: Button =
            requireView().findViewById<View>(R.id.callToActionContainer)
                .findViewById<AppCompatButton>(R.id.primaryButton)
        primaryButton.text = "Done"
        primaryButton.setOnClickListener {
            // The callback receives the same list object the grid edited, not a copy.
            variantImageCallback.onImagesSelected(selectedImages, combinationIndex)
            dismissBottomSheetSafely(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Declared inner so it can read and change the fragment's selectedImages.
     */
    inner class VariantImagesAdapter(
        val context: AppCompatActivity,
        private val itemImages: List<ItemPhoto>
    ) : RecyclerView.Adapter<VariantImagesAdapter.VariantImageViewHolder>() {

        override fun getItemCount() = itemImages.size

        override fun onBindViewHolder(holder: VariantImageViewHolder, position: Int) {
            val view = holder.itemView
            val itemPhoto = itemImages[position]
            val draweeView = view.findViewById<SimpleDraweeView>(R.id.draweeView)
            val selector = view.findViewById<ImageView>(R.id.selector)
            draweeView.loadItemPhoto(itemPhoto, 76, 76)
            // The tick is recomputed on every bind because rows are recycled and may still show
            // the icon of a different photo.
            if (selectedImages.contains(itemPhoto)) {
                selector.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.circular_checkbox_checked
                    )
                )
            } else {
                selector.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.circular_checkbox_unchecked
                    )
                )
            }
            selector.setOnClickListener {
                // Membership is checked with ItemPhoto equality, and each tap updates the icon and
                // the shared list together.
                if (selectedImages.contains(itemPhoto)) {
                    selector.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.circular_checkbox_unchecked
                        )
                    )
                    selectedImages.remove(itemPhoto)
                } else {
                    selector.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.circular_checkbox_checked
                        )
                    )
                    selectedImages.add(itemPhoto)
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): VariantImageViewHolder {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.variant_image_recycler_view_item, parent, false)
            return VariantImageViewHolder(view)
        }

        inner class VariantImageViewHolder(view: View) : RecyclerView.ViewHolder(view)
    }

    /**
     * Implemented by the opener to receive the final selection for the combination at
     * combinationIndex.
     */
    interface VariantImageCallback {
        fun onImagesSelected(variantImages: MutableList<ItemPhoto>, combinationIndex: Int)
    }
}
