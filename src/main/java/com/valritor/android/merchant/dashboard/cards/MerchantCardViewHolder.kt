/*
 * Fills a merchant dashboard card from a MerchantData item. It first applies placeholder texts for
 * three fixed empty-result keys. Then, when the item carries a card, it takes the thumbnail,
 * texts, button icon and click handlers from the VideoThumbnail that an activity-scoped
 * VideoThumbnailViewModel returns for the card's data type. The three nested listeners keep the
 * activity and thumbnail captured at bind time, and act only when clicked.
 */
package com.valritor.android.merchant.dashboard.cards

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.assets.RemoteAssets
import com.valritor.android.common.ActionType
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.loadItemPhotoEntry
import com.valritor.android.common.ui.loadPhotoUrl
import com.valritor.android.common.ui.setTintColor
import com.valritor.android.customer.feed.actions.FeedViewModel
import com.valritor.android.merchant.MerchantData
import com.valritor.android.search.RouteNavigator
import com.valritor.android.viewmodel.ActivityResolver
import com.facebook.drawee.view.SimpleDraweeView

/**
 * Keeps only the root view, and looks up the child views again on every bind rather than caching
 * them.
 */
class MerchantCardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val rootView = view

    fun bind(
        item: MerchantData
    ) {

        // Binding needs an activity for view models, drawables and navigation, so if the context
        // does not resolve to one, the card is left exactly as it was.
        val activity = ActivityResolver.findActivity(rootView.context) ?: return

        val titleView = rootView.findViewById<TextView>(R.id.cardTitle)
        val descView = rootView.findViewById<TextView>(R.id.cardDescription)
        val buttonView = rootView.findViewById<AppCompatButton>(R.id.buttonAdd)
        val thumbnailCard = rootView.findViewById<CardView>(R.id.thumbnailCard)
        val playButtonView = rootView.findViewById<ImageView>(R.id.playButtonImage)
        val thumbnailView = rootView.findViewById<SimpleDraweeView>(R.id.draweeView)

        // RecyclerView reuses holders, so both views are made visible again before a key may hide
        // them. Without this, a card bound after an empty card would keep its hidden play and add
        // buttons.
        playButtonView.visibility = View.VISIBLE
        buttonView.visibility = View.VISIBLE
        // The keys are compared exactly, and any other key goes straight to the card data. If the
        // item also has a card, the title and description set in these branches are overwritten by
        // the thumbnail's values below.
        if(item.key == "EMPTY_ORDER_CARD") {
            hideViews(playButtonView, buttonView)
            titleView.text = "No results for this filter"
            descView.text = "There are no orders that match this filter. Please try a different one."
        } else if(item.key == "EMPTY_RESULT_CARD") {
            hideViews(playButtonView, buttonView)
            thumbnailView.loadItemPhotoEntry(RemoteAssets.ThankYouStickerAsset.instance.getThankYou(), 400, 400)
            titleView.text = "No results for this filter"
            descView.text = "There are no catalogs that match this filter. Please try a different one."
        }else if(item.key == "EMPTY_PRODUCT_CARD") {
            // A product placeholder keeps its play button, and its texts come only from the card.
            hideViews(buttonView)
        }

        item.card?.let {
            // The view model is scoped to the activity resolved from the view's context.
            val context = activity
            val videoThumbnailViewModel = ViewModelProvider(context).get(VideoThumbnailViewModel::class.java)

            // The thumbnail is looked up by the card's data type alone, so two cards with the same
            // type show the same image, texts and button.
            val thumbnail = videoThumbnailViewModel.thumbnailFor(it.dataType)


            // An empty photo URL falls back to the thank-you sticker at 400 by 400, instead of the
            // remote photo at 300 by 300.
            if(thumbnail.photoUrl.isNotEmpty()) {
                thumbnailView.loadPhotoUrl(photoUrl = thumbnail.photoUrl, placeholderUrl = "", height = 300, width = 300)
            } else {
                thumbnailView.loadItemPhotoEntry(photoEntry = RemoteAssets.ThankYouStickerAsset.instance.getThankYou(), height = 400, width = 400)
            }

            titleView.text = thumbnail.title
            descView.text = thumbnail.description
            buttonView.text = thumbnail.buttonText

            // The button icon is set only when the thumbnail names a drawable resource. It is
            // tinted white and placed at the start of the button.
            thumbnail.buttonDrawable?.let { drawable ->
                val drawableToSet = ContextCompat.getDrawable(activity, drawable)?.setTintColor(R.color.white, activity)
                buttonView.setCompoundDrawablesWithIntrinsicBounds(drawableToSet, null, null, null)
            }

            // A route takes precedence, and the button then navigates through it. Only route-less
            // thumbnails with data type ADD_FIRST_PRODUCT make the button open the product form
            // instead.
            if(thumbnail.route != null) {
                buttonView.setOnClickListener(SearchClickListener(activity, thumbnail))
            }  else {
                val feedViewModel = ViewModelProvider(activity).get(FeedViewModel::class.java)
                if(it.dataType == "ADD_FIRST_PRODUCT")  {
                    buttonView.setOnClickListener(AddFirstProductClickListener(feedViewModel, activity))
                }
            }

            // The whole thumbnail card gets a click listener, but that listener only does
            // something for video thumbnails.
            thumbnailCard.setOnClickListener(CardClickListener(thumbnail, activity))
        }
    }

    class SearchClickListener(private val activity: AppCompatActivity, private val thumbnail: VideoThumbnail): View.OnClickListener {
        override fun onClick(v: View?) {
            RouteNavigator.navigate(activity, thumbnail.route)
        }
    }

    /**
     * Opens the product form through the activity-scoped FeedViewModel, with no product passed in
     * and HOME as the action type.
     */
    class AddFirstProductClickListener(private val feedViewModel: FeedViewModel, private val activity: AppCompatActivity): View.OnClickListener {
        override fun onClick(v: View?) {
            feedViewModel.showProductForm(activity, null, ActionType.HOME)
        }
    }

    class CardClickListener(private val thumbnail: VideoThumbnail,  private val activity: AppCompatActivity): View.OnClickListener {
        override fun onClick(v: View?) {
            // Clicks on non-video thumbnails are ignored.
            if(thumbnail.isVideo()) {
                RouteNavigator.openYoutubeTutorial(activity, thumbnail.videoUrl)
            }
        }
    }

}
