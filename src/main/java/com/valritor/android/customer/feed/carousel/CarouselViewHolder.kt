/*
 * Puts a feed component's carousel data into the row's CarouselView by passing it to a
 * CarouselViewModel scoped to the hosting activity.
 */
package com.valritor.android.customer.feed.carousel

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.assets.logging.logTag
import com.valritor.android.customer.feed.adapters.ComponentData
import com.synnapps.carouselview.CarouselView
import timber.log.Timber

class CarouselViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {
    fun bind(item: ComponentData) {
        Timber.tag(logTag()).d("bind called")
        val carouselView = rootView.findViewById<CarouselView>(R.id.carouselView)
        // The context must be an AppCompatActivity, and every carousel row bound in that activity
        // gets the same model instance.
        val viewModel = ViewModelProviders.of(rootView.context as AppCompatActivity).get(CarouselViewModel::class.java)
        // A component without carousel data leaves the view as it was.
        item.carouselData?.let {
            viewModel.bindCarousel(carouselView, it)
        }
    }
}
