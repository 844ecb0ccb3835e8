/*
 * Lists search-result images in a paged RecyclerView and lets the user pick several of them. Each
 * row shows a thumbnail. Tapping the row or its selector flips the image's isSelected flag and
 * reports the change to ImageSuggestionHelper. The expand button opens PhotoZoomActivity with the
 * image's originalUrl. Each bound row also observes the helper's selection changes and redraws its
 * badge and background from the helper's ordered list of selected images. That list can override
 * the local flag.
 */
package com.valritor.android.pexel

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.common.ActivityLauncher
import com.valritor.android.common.DrawableBuilder
import com.valritor.android.common.DrawableCornerRadius
import com.valritor.android.common.DrawableShape
import com.valritor.android.common.DrawableStroke
import com.valritor.android.common.DrawableStyle
import com.valritor.android.common.SingleObservation
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.loadImage
import com.valritor.android.common.ui.showViews
import com.valritor.android.models.RecommendedImage
import com.valritor.android.viewmodel.ActivityResolver
import com.facebook.drawee.view.SimpleDraweeView

class SearchListAdapter(
    private val context: AppCompatActivity
) : PagedListAdapter<RecommendedImage, RecyclerView.ViewHolder>(diff) {
    companion object {
        /**
         * Rows are matched by id, and they are redrawn only when the whole RecommendedImage
         * differs by equals.
         */
        private val diff = object : DiffUtil.ItemCallback<RecommendedImage>() {
            override fun areItemsTheSame(oldItem: RecommendedImage, newItem: RecommendedImage): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: RecommendedImage, newItem: RecommendedImage): Boolean {
                return oldItem == newItem
            }

        }
    }



    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val selectedData = getItem(position)
        // getItem can return null for a row that is not loaded yet. Such a row is left unbound.
        if (selectedData != null) {
            (holder as ImageViewHolder).bind(selectedData, this)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The inflater comes from the activity given to the constructor, not from parent.
        // attachToRoot is false because RecyclerView attaches the view itself.
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.pexel_recycler_list_item, parent, false)
        return ImageViewHolder(view)
    }


    class ImageViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Created on first use and shared by every click handler and observer in this holder.
         */
        private val viewModel by lazy {
            ImageSuggestionHelper.getInstance()
        }

        private val selection = SingleObservation<Unit>()

        /**
         * Builds a new oval drawable with a white stroke of 2 and the given fill. Clicks and
         * selection updates call it again each time, so no drawable is shared between rows.
         */
        private fun createBackground(context: AppCompatActivity, colorId: Int): Drawable {
            return DrawableBuilder(
                context, DrawableStyle(
                    DrawableShape.OVAL,
                    DrawableCornerRadius(8, 8, 8, 8),
                    DrawableStroke(2, R.color.white),
                    colorId, null, null
                )
            ).build()
        }

        fun bind(pexelPhoto: RecommendedImage, searchListAdapter: SearchListAdapter) {
            // If no activity can be found from the view's context, the row keeps whatever state it
            // had before.
            val activityA = ActivityResolver.findActivity(view.context)
            if (activityA != null) {
                val simpleDraweeView = view.findViewById<SimpleDraweeView>(R.id.pexelImageView)
                val selectorView = view.findViewById<ImageView>(R.id.selector)
                val expandView = view.findViewById<ImageView>(R.id.expandView)
                val textView = view.findViewById<TextView>(R.id.textView)
                // The order badge starts hidden. Only the selection observer shows it.
                textView.hideViews()
                simpleDraweeView.loadImage(url = pexelPhoto.thumbnailUrl, analyticsKey = "pexel_image")
                selectorView.background = createBackground(activityA, R.color.transparent_black)
                selectorView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Flips the flag on the shared model object, so the new state stays with
                        // the image when its row is recycled. The same toggle is repeated below
                        // for taps on the whole row.
                        pexelPhoto.isSelected = !pexelPhoto.isSelected
                        selectorView.background = if (pexelPhoto.isSelected)
                            createBackground(activityA, R.color.uiBrand) else
                            createBackground(activityA, R.color.transparent_black)
                        viewModel.onSelectionToggled(pexelPhoto)
                    }
                })

                view.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        pexelPhoto.isSelected = !pexelPhoto.isSelected
                        selectorView.background = if (pexelPhoto.isSelected)
                            createBackground(activityA, R.color.uiBrand) else
                            createBackground(activityA, R.color.transparent_black)
                        viewModel.onSelectionToggled(pexelPhoto)
                    }
                })

                expandView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        viewModel.onImageExpanded(pexelPhoto)
                        ActivityLauncher.INSTANCE.launch(
                            activityA,
                            PhotoZoomActivity::class.java,
                            false, -1, HashMap(),
                            {
                                // PhotoZoomActivity receives the full-size image under the "url"
                                // extra, not the thumbnail.
                                it.putExtra("url", pexelPhoto.originalUrl)
                            }
                        )
                    }
                })

                // activityA is passed with the observer. Whenever the helper's selection changes,
                // this row's state is worked out again from selectedImages().
                selection.observe(activityA, viewModel.selectionChanged(), Observer s@{
                    val selectedImages = viewModel.selectedImages()
                    var index =-1
                    // Finds this image's place in the selection by id. If it matches more than
                    // once, the last match wins.
                    selectedImages.forEachIndexed { ix, selectedImage ->
                        if (pexelPhoto.id == selectedImage.id) {
                            index = ix

                        }
                    }
                    // Example: if the selected images are A, B and C and this row shows C, then
                    // index is 2. The badge reads "3" and the background turns uiBrand.
                    if (index != -1) {
                        showViews(textView)
                        textView.text = "${(index + 1)}"
                        selectorView.background = createBackground(activityA, R.color.uiBrand)
                    } else {
                        // Not in the selection: the badge is hidden and the background goes back
                        // to transparent_black, whatever isSelected says.
                        textView.hideViews()
                        selectorView.background = createBackground(activityA, R.color.transparent_black)
                    }

                })
            }
        }
    }
}
