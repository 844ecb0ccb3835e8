/*
 * Shows a MerchantData's homeCarousalData as a horizontally scrolling row of tappable images. bind
 * gives the inner RecyclerView a horizontal layout manager and a new MediaAdapter for the item on
 * every call. The adapter inflates one image view per entry, styles it with a Fresco hierarchy and
 * opens the tapped entry through RouteNavigator.
 */
package com.valritor.android.customer.feed.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.common.firebase.FirebaseManager
import com.valritor.android.common.ui.setFromLocalOrUrl
import com.valritor.android.merchant.MerchantData
import com.valritor.android.search.RouteNavigator
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView

class HorizontalListHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {

  private val manager: FirebaseManager by lazy { FirebaseManager.getInstance() }

  fun bind(context: AppCompatActivity, item: MerchantData) {
    val recyclerView = rootView.findViewById<RecyclerView>(R.id.horizontal_recycler_view)
    recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    // item.aspectRatio is passed in as the cornerRadius argument, which MediaAdapter applies as
    // the image aspect ratio rather than as a rounding value.
    recyclerView.adapter = MediaAdapter(context, item, item.aspectRatio)
  }

  class MediaAdapter(val context: AppCompatActivity, private val item: MerchantData, private val cornerRadius: Float?) : RecyclerView.Adapter<MediaAdapter.MediaHolder>() {

    override fun getItemCount(): Int {
      // homeCarousalData must be non-null while this adapter is attached; the !! throws otherwise.
      return item.homeCarousalData!!.size
    }

    override fun onBindViewHolder(holder: MediaHolder, position: Int) {
      val draweeView = holder.itemView.findViewById<SimpleDraweeView>(R.id.itemPhoto)
      val mediaList = item.homeCarousalData ?: return
      // Corner rounding is fixed at 24 px for every image. The cornerRadius value, or 1.5 when it
      // is null, goes to setDesiredAspectRatio, which Fresco reads as width divided by height;
      // with 1.5, a 300 px wide image is drawn 200 px tall.
      val radius = RoundingParams.fromCornersRadius(24f)
      val cardCorner = if(cornerRadius!=null) {
        cornerRadius
      } else {
        1.5f
      }
      val hierarchy =
        GenericDraweeHierarchyBuilder.newInstance(context.resources)
          .setDesiredAspectRatio(cardCorner)
          .setRoundingParams(radius)
          .build()
      draweeView!!.hierarchy = hierarchy
      draweeView.setFromLocalOrUrl("", "", mediaList[position].imageUrl, "zoom_image", 400, 400)
      // The listener captures position at bind time and opens that entry of the list.
      draweeView.setOnClickListener { RouteNavigator.openMedia(context, mediaList[position]) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaHolder {
      val layoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
      val view  = layoutInflater.inflate(R.layout.image_view, parent, false)
      val mediaList = item.homeCarousalData!!
      // With any count other than one, including zero, each cell is set to 90% of the screen
      // width, leaving the rest for the next cell. For example, a 1080 px wide screen gives 972
      // px. A single image keeps the width from the layout itself.
      if(mediaList?.size != 1) {
        val width = (context.resources.displayMetrics.widthPixels * 0.9).toInt()
        view.layoutParams = ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT)
      }
      return MediaHolder(view)
    }

    class MediaHolder(view: View) : RecyclerView.ViewHolder(view)

  }
}
