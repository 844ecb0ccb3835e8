/*
 * Binds a CarouselView to the merchant's home banners: each page loads its image with Picasso and
 * sends taps through RouteNavigator as a HOME action.
 */
package com.valritor.android.store.actions

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.common.ActionType
import com.valritor.android.merchant.MerchantData
import com.valritor.android.search.RouteNavigator
import com.synnapps.carouselview.CarouselView
import com.squareup.picasso.Picasso

/**
 * Home carousel of banners from the merchant data's media; tapping a banner follows its route.
 */
class CarouselViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {

    fun bindCarousel(activity: AppCompatActivity, item: MerchantData) {
        // Without carousel data the view is left unbound.
        val media = item.homeCarousalData ?: return
        val carouselView = rootView.findViewById<CarouselView>(R.id.carouselView)
        carouselView.setImageListener { position, imageView ->
            val banner = media[position]
            // An empty URL skips the Picasso load for that page.
            if (banner.imageUrl.isNotEmpty()) Picasso.get().load(banner.imageUrl).into(imageView)
            imageView.setOnClickListener {
                RouteNavigator.onBannerClicked(activity, banner, ActionType.HOME)
            }
        }
        // The page count bounds the positions handed to the image listener, so media[position]
        // stays in range.
        carouselView.pageCount = media.size
    }
}
