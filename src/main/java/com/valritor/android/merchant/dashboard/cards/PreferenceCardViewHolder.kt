/*
 * Fills a preference card from the CardData of a MerchantData item: background, title, summary, an
 * optional action button and a zoomable image. The button's click handler chooses its behaviour
 * from the card's action type at click time. It reads the store from StoreRepo only for URL
 * actions. Referral cards also have their promo part configured through an activity-scoped
 * ReferralsViewModel. Items without a card, and views whose context resolves to no activity, are
 * left untouched.
 */
package com.valritor.android.merchant.dashboard.cards

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.assets.intents.startIntentForUrl as openUrl
import com.valritor.android.common.ActionType
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.showMessageWithCallback
import com.valritor.android.common.ui.showSafely
import com.valritor.android.common.ui.showViews
import com.valritor.android.common.ui.showZoomImageDialog
import com.valritor.android.common.ui.loadItemPhotoEntry
import com.valritor.android.customer.feed.actions.FeedViewModel
import com.valritor.android.merchant.CardData
import com.valritor.android.merchant.MerchantActionType
import com.valritor.android.merchant.MerchantData
import com.valritor.android.merchant.referrals.ReferralsViewModel
import com.valritor.android.promo_code.ReferralDialog
import com.valritor.android.repo.StoreRepo
import com.valritor.android.roles.ManagePageRolesViewModel
import com.valritor.android.viewmodel.ActivityResolver
import com.facebook.drawee.view.SimpleDraweeView

class PreferenceCardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val cardView = view
    /**
     * Resolved on first use, which happens inside the URL click handler, so binding alone does not
     * touch the repository.
     */
    val store by lazy { StoreRepo.instance }

    fun bind(item: MerchantData, hideImage: Boolean = false) {
        val activity = ActivityResolver.findActivity(cardView.context) ?: return
        item.card?.let { card ->

            cardView.setBackgroundResource(card.backgroundColor)
            val textView = cardView.findViewById<TextView>(R.id.textView6)
            textView.text = card.title

            val textView3 = cardView.findViewById<TextView>(R.id.textView15)
            textView3.text = card.summary


            val navigateButton = cardView.findViewById<Button>(R.id.button3)
            hideViews(navigateButton)
            navigateButton.text = card.buttonText
            showViews(navigateButton)
            // A null or empty button text hides the button, so the card shows no action.
            if (card.buttonText.isNullOrEmpty()) {
                hideViews(navigateButton)
            } else {
                navigateButton.text = card.buttonText
            }
            navigateButton.setOnClickListener {
                // The action type is read when the button is clicked, not at bind time. Action
                // types other than the four handled here do nothing.
                if(card.action?.actionType == MerchantActionType.OPEN_URL) {
                    // A URL action whose data has no url entry is ignored.
                    val url = card.action?.data?.get("url") ?: return@setOnClickListener
                    // A missing openIfEmpty entry counts as true, so the link then opens even for
                    // a store with no catalogs.
                    val openIfEmpty = card.action?.data?.get("openIfEmpty") ?: true

                    // If the store or its catalog list is unavailable, the click does nothing,
                    // rather than treating the store as having no catalogs.
                    val hasCatalogs = store.getStore()?.catalogs?.isNotEmpty() ?: return@setOnClickListener

                    // Without products the link is only opened when the card allows it
                    if(!(openIfEmpty as Boolean) && !hasCatalogs) {
                        showMessageWithCallback(activity, "Please add some products first");
                        return@setOnClickListener
                    }

                    // This is reached when openIfEmpty is true or the store has at least one
                    // catalog. For example, openIfEmpty false with one catalog still opens the
                    // URL, while false with no catalogs shows the message above instead.
                    activity.openUrl(url as String)

                } else if(card.action?.actionType == MerchantActionType.ADD_PRODUCTS) {
                    val feedViewModel = ViewModelProviders.of(activity).get(FeedViewModel::class.java)
                    // Uses CATALOGS as the action type, whereas the dashboard's first-product card
                    // opens the same form with HOME.
                    feedViewModel.showProductForm(activity, null, ActionType.CATALOGS)

                } else if(card.action?.actionType == MerchantActionType.REFERRAL_SYSTEM) {
                    ReferralDialog(activity, null).showSafely()
                } else if(card.action?.actionType == MerchantActionType.ADD_STAFF) {
                    ViewModelProviders.of(activity).get(ManagePageRolesViewModel::class.java).showInviteOptions(activity)
                }
            }


            val upgradeImageView = cardView.findViewById<SimpleDraweeView>(R.id.upgradeImageView)
            val currentActivity = ActivityResolver.findActivity(activity)


            // A local drawable resource wins. Only when it is null is the image loaded from the
            // card's photo entry.
            card.image.drawable?.apply {
                upgradeImageView.setActualImageResource(card.image.drawable!!)
            } ?: apply {
                upgradeImageView.loadItemPhotoEntry(card.image, 300, 400)
            }

            // The image is still loaded before being hidden, so hideImage changes only visibility.
            if(hideImage) {
                hideViews(upgradeImageView)
            }

            // The listener gets the activity resolved once more through ActivityResolver, and it
            // ignores images that have neither a local path nor a global URL.
            upgradeImageView.setOnClickListener(InfoClickListener(card, currentActivity))

            // Only referral cards get their promo section configured, and this runs again on every
            // bind of such a card.
            if(card.action?.actionType == MerchantActionType.REFERRAL_SYSTEM) {
                showReferrals(activity)
            }
        }
    }


    /**
     * Passes the whole card view, so the view model configures the promo content inside this card.
     */
    fun showReferrals(context: AppCompatActivity) {
        val referralsViewModel  = ViewModelProvider(context).get(ReferralsViewModel::class.java)
        referralsViewModel.configurePromoCard(context, cardView)
    }

    class InfoClickListener(private val card: CardData, private val activity: AppCompatActivity?): View.OnClickListener {
        override fun onClick(v: View?) {
            val image = card.image

            // When both sources are empty there is nothing to zoom. One non-empty source is enough
            // to open the dialog, which receives both values.
            if (image.localPath.isEmpty() && image.globalUrl.isEmpty()) {
                return
            }

            showZoomImageDialog(activity!!, image.localPath, image.globalUrl)
        }

    }

}
