/*
 * Shows one upselling block in a fragment, choosing its form from the fourth component of the
 * `UpsellingData` passed in. A video type shows the thumbnail card. A carousel type shows the
 * carousel and hands the first component's list to `HomeFragmentViewModel` to fill it. A bullet
 * type lists the third component's strings through `BenefitPointsAdapter`, styled by the second
 * component's point type. Any other type hides the thumbnail and makes the list horizontal.
 * Binding happens in `onViewCreated`, and a null model leaves the layout as inflated.
 */
package com.valritor.android

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.analytics.AnalyticsEvent2
import com.valritor.android.analytics.PointType
import com.valritor.android.analytics.UpsellingData
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.showViews
import com.valritor.android.viewmodel.HomeFragmentViewModel
import com.google.android.material.card.MaterialCardView
import com.synnapps.carouselview.CarouselView

class UpsellingDetailFragment(private val model: UpsellingData? = null, productInfoTab: ProductInfoTab? = null) : Fragment() {

    private fun bindUpselling(upselling: UpsellingData, view: View) {
        val videoThumbnail = view.findViewById<MaterialCardView>(R.id.videoThumbnailComponent)
        val upsellingCarousel = view.findViewById<ConstraintLayout>(R.id.upsellingCarousel)
        val recyclerView = view.findViewById<RecyclerView>(R.id.upsellingRecyclerView)
        // Components are read by position: 1 is the carousel list, 2 the point type, 3 the text
        // points, 4 the display type.
        when(upselling.component4()) {
            AnalyticsEvent2.VIDEO_POINTS -> {
                showViews(videoThumbnail)
                recyclerView.layoutManager = LinearLayoutManager(context)
            }
            AnalyticsEvent2.CAROUSEL_POINTS -> {
                showViews(upsellingCarousel)
                // `ViewModelProvider(this)` scopes the view model to this fragment, so each
                // fragment instance gets its own.
                val viewModel = ViewModelProvider(this).get(HomeFragmentViewModel::class.java)
                val carouselView = upsellingCarousel.findViewById<CarouselView>(R.id.home_carousel_add)
                recyclerView.layoutManager = LinearLayoutManager(context)
                viewModel.setUpsellCarousel(
                    view = carouselView,
                    carousels = upselling.component1() ?: listOf(),
                    layoutRes = R.layout.image_view
                )
            }
            AnalyticsEvent2.BULLET_POINTS -> {
                recyclerView.layoutManager = LinearLayoutManager(context)
                // `onViewCreated` runs while the fragment is attached, so `context` is non-null
                // for this cast; a missing point type falls back to bullets, and a missing list
                // gives an empty adapter.
                recyclerView.adapter = BenefitPointsAdapter(context as Context, upselling.component2() ?: PointType.BULLET, upselling.component3() ?: listOf())
            }
            else -> {
                hideViews(videoThumbnail)
                // Horizontal and not reversed, so items run left to right.
                recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.services_upselling_detail_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding waits for the inflated view because `bindUpselling` finds its child views inside
        // it.
        model?.let { bindUpselling(it, view) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class BenefitPointsAdapter(private val context: Context, private val pointType: PointType, private val benefitsPoints: List<String>) : RecyclerView.Adapter<BenefitPointsAdapter.BenefitPointViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BenefitPointViewHolder {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Only `PointType.BULLET` gets the bullet row layout; every other point type uses the
            // numbered layout.
            val view =  when(pointType) {
                PointType.BULLET -> inflater.inflate(R.layout.bullet_list_item_layout, parent, false)
                else -> inflater.inflate(R.layout.numbered_list_component, parent, false)
            }
            return BenefitPointViewHolder(view)
        }

        override fun onBindViewHolder(holder: BenefitPointViewHolder, position: Int) {
            val item = benefitsPoints[position]
            holder.itemView.let {
                val numberText = it.findViewById<TextView>(R.id.numberText)
                val textView = it.findViewById<TextView>(R.id.text)

                // When the inflated row has no `numberText`, `findViewById` returns null and the
                // number is skipped; otherwise numbering is 1-based, so position 0 shows "1".
                numberText?.let {
                    it.text = (position + 1).toString()
                }

                textView.text = item
            }
        }

        /**
         * One row per point string, so an empty list shows nothing.
         */
        override fun getItemCount(): Int = benefitsPoints.size

        class BenefitPointViewHolder(view: View): RecyclerView.ViewHolder(view)
    }
}
