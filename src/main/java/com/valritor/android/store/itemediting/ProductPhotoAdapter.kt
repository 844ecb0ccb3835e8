/*
 * Shows an item's media in a RecyclerView and edits the shared photos list in place. A video card
 * is used only for a first entry flagged as a video thumbnail; every other entry gets an image
 * card. Drag moves arrive through onItemMove and reorder the list step by step. A confirmed delete
 * removes the entry and rebinds everything. Edit on a video opens a bottom sheet. Edit on an image
 * reports the position through selectedImageCallback and then starts a crop via the
 * PhotoViewModel. Because holders can move, the click handlers read the holder's current position
 * rather than the one captured at bind time.
 */
package com.valritor.android.store.itemediting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.common.DrawableBuilder
import com.valritor.android.common.DrawableCornerRadius
import com.valritor.android.common.DrawableShape
import com.valritor.android.common.DrawableStyle
import com.valritor.android.common.ui.loadItemPhoto
import com.valritor.android.common.ui.showCustomConfirmationDialog
import com.valritor.android.common.ui.showViews
import com.valritor.android.common.preferences.ViewHolderCallbacks
import com.valritor.android.models.ItemPhoto
import com.valritor.android.pexel.ImageSuggestionHelper
import com.valritor.android.store.PhotoViewModel
import com.facebook.drawee.view.SimpleDraweeView
import java.util.Collections

class ProductPhotoAdapter(
    val activity: AppCompatActivity,
    val photos: MutableList<ItemPhoto>,
    private val photoHelperViewModel: PhotoViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ViewHolderCallbacks {

    /**
     * Built through the nested provider on first access, and the only access is when a video
     * deletion is confirmed.
     */
    private val pexelHelper: ImageSuggestionHelper by lazy(PexelHelperProvider)
    /**
     * Must be assigned before any image card's edit button is tapped, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var selectedImageCallback: ImageSelectionCallback

    /**
     * Holds no view references, so each bind looks its child views up again.
     */
    class PhotoViewHolder(private val view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int {
        return photos.size
    }

    /**
     * Only position 0 with isVideoThumbnail exactly true gets the video card. A flagged entry
     * elsewhere, or a null flag, gets the image card.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0 && photos[position].isVideoThumbnail == true) {
            return MediaCardType.VIEW_VIDEO_CARD.ordinal
        }
        return MediaCardType.VIEW_IMAGE_CARD.ordinal
    }

    /**
     * Moves one entry by swapping neighbours one step at a time, so the entries in between shift
     * by one. Example: moving 1 to 3 swaps (1,2) then (2,3), turning [A,B,C,D] into [A,C,D,B].
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(photos, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(photos, i, i - 1)
            }
        }
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onItemDismiss(position: Int) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        val viewType = getItemViewType(position)
        if (viewType == MediaCardType.VIEW_VIDEO_CARD.ordinal) {
            val videoIconLayout = view.findViewById<ConstraintLayout>(R.id.videoIconLayout)
            val draweeView = view.findViewById<SimpleDraweeView>(R.id.draweeView)
            val cross = view.findViewById<ImageView>(R.id.cross)
            val edit = view.findViewById<ImageView>(R.id.edit)
            val divider = view.findViewById<View>(R.id.view)
            // The divider is shown only when at least one photo follows the video.
            if (photos.size > 1) {
                showViews(divider)
            }
            cross.setOnClickListener {
                showCustomConfirmationDialog(
                    activity,
                    "Delete video?",
                    "Delete",
                    "Cancel"
                ) {
                    // The position is read when the dialog is confirmed, and the video flag is
                    // checked again, so a move since binding cannot remove a photo instead.
                    val pos = holder.adapterPosition
                    if (pos != RecyclerView.NO_POSITION && photos[pos].isVideoThumbnail == true) {
                        photos.removeAt(pos)
                        // A full refresh recomputes view types, which matters because removing the
                        // entry at 0 changes which entry sits first.
                        notifyDataSetChanged()
                        // The selected video held by the shared helper is cleared along with the
                        // list entry.
                        pexelHelper.getSelectedVideo().setValue(null)
                    }
                }
            }
            loadItemPhoto(draweeView, photos[position], 120, 120)
            videoIconLayout.setBackground(
                DrawableBuilder(
                    activity,
                    DrawableStyle(
                        DrawableShape.RECTANGLE,
                        DrawableCornerRadius(8, 8, 8, 8),
                        null,
                        R.color.translucent_black,
                        null,
                        null
                    )
                ).build()
            )
            edit.setOnClickListener {
                val bottomSheet = ProductVideoBottomSheet()
                bottomSheet.show(activity.supportFragmentManager, "ProductVideoBottomSheet")
            }
        } else if (viewType == MediaCardType.VIEW_IMAGE_CARD.ordinal) {
            val draweeView = view.findViewById<SimpleDraweeView>(R.id.draweeView)
            val cross = view.findViewById<ImageView>(R.id.cross)
            val edit = view.findViewById<ImageView>(R.id.edit)
            cross.setOnClickListener {
                showCustomConfirmationDialog(
                    activity,
                    "Delete photo?",
                    "Delete", "Cancel"
                ) {
                    val pos = holder.adapterPosition
                    // A confirmation whose holder has no live position inside the list does
                    // nothing.
                    if (pos != RecyclerView.NO_POSITION && pos < photos.size) {
                        photos.removeAt(pos)
                        notifyDataSetChanged()
                    }
                }
            }
            edit.setOnClickListener {
                // The position bound here goes stale after a drag, so the holder's current one is read.
                val pos = holder.adapterPosition
                if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
                // The callback gets the position before the crop of that entry's localPath starts.
                selectedImageCallback.onImageSelected(pos)
                photoHelperViewModel.startCrop(activity, photos[pos].localPath)
            }
            loadItemPhoto(draweeView, photos[position], 120, 120)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater =
            activity.getSystemService(AppCompatActivity.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        if (viewType == MediaCardType.VIEW_VIDEO_CARD.ordinal) {
            val view = layoutInflater.inflate(R.layout.product_video_item, parent, false)
            return PhotoViewHolder(view)
        } else if (viewType == MediaCardType.VIEW_IMAGE_CARD.ordinal) {
            val view = layoutInflater.inflate(R.layout.product_image_item, parent, false)
            return PhotoViewHolder(view)
        } else {
            // Any unrecognised view type falls back to the image card layout.
            val view = layoutInflater.inflate(R.layout.product_image_item, parent, false)
            return PhotoViewHolder(view)
        }
    }

    /**
     * Lets lazy build pexelHelper from the ImageSuggestionHelper singleton.
     */
    object PexelHelperProvider : Function0<ImageSuggestionHelper> {
        override fun invoke() = ImageSuggestionHelper.getInstance()
    }

    /**
     * Receives the adapter position of an image whose edit button was tapped, just before its crop
     * begins.
     */
    interface ImageSelectionCallback {
        fun onImageSelected(position: Int)
    }
}
