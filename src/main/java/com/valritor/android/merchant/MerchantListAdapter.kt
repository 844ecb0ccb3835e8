/*
 * Drives a paged RecyclerView feed of MerchantData rows, drawing each row with a view holder
 * chosen from the row's MerchantComponentType. The paging base class diffs incoming lists with the
 * item callback below. getItemViewType turns each row's type into its enum ordinal.
 * onCreateViewHolder inflates a layout and wraps it in the holder class for that ordinal, and
 * onBindViewHolder casts the holder back to that class and fills it. The two when blocks must stay
 * paired, with each ordinal handled in one also handled in the other using the same holder class,
 * or the cast in onBindViewHolder throws ClassCastException. The state they share is the host
 * activity, the tutorial service, the filter helper's catalogState and the feed mode, which only
 * reaches catalog holders at creation.
 */
package com.valritor.android.merchant

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.assets.logging.AppContextProvider
import com.valritor.android.onboarding2.TutorialPreviewViewHolder
import com.valritor.android.onboarding2.TutorialService
import com.valritor.android.common.ShimmerViewHolder
import com.valritor.android.customer.feed.adapters.HorizontalListHolder
import com.valritor.android.customer.feed.viewholders.ActionListViewHolder
import com.valritor.android.customer.feed.viewholders.AnalyticsViewHolder
import com.valritor.android.customer.feed.adapters.actions.PremiumActionListViewHolder
import com.valritor.android.customer.feed.singleimage.SimpleBannerViewHolder
import com.valritor.android.merchant.catalog.CatalogViewHolder
import com.valritor.android.merchant.item.ContactViewHolder
import com.valritor.android.merchant.enquiry2.EnquiryViewHolder
import com.valritor.android.merchant.dashboard.cards.MerchantCardViewHolder
import com.valritor.android.merchant.dashboard.cards.PreferenceCardViewHolder
import com.valritor.android.merchant.filters.FilterOrderViewHolder
import com.valritor.android.merchant.filters.FilterViewHolder
import com.valritor.android.merchant.filters.helper.MerchantFilterHelperWrapper
import com.valritor.android.merchant.actions.MerchantItemViewHolder
import com.valritor.android.merchant.components.business_feed.BusinessFeedViewHolder
import com.valritor.android.merchant.customer_addition.CustomerViewHolder
import com.valritor.android.merchant.merchant_home.PremiumFeatureHolder as BuyPremiumViewHolder
import com.valritor.android.merchant.merchant_home.SpotFeatureHolder as CompleteToUnlockViewHolder
import com.valritor.android.merchant.merchant_home.StoreSettingsViewHolder as HomePageSettingsViewHolder
import com.valritor.android.merchant.orders.FilterHeaderViewHolder
import com.valritor.android.merchant.orders.OrderViewHolder
import com.valritor.android.merchant.referrals.ReferralCustomerViewHolder
import com.valritor.android.notification_dashboard.NotificationDashboardViewHolder
import com.valritor.android.roles.ManageStoreViewHolder
import com.valritor.android.store.actions.CarouselViewHolder
import com.valritor.android.store.actions.StepsCardViewHolder
import com.valritor.android.store.actions.StoreLinkViewHolder
import com.valritor.android.stickers.StickerSendViewHolder as StickerCardViewHolder
import com.valritor.android.subscriptions.PremiumBannerViewHolder
import timber.log.Timber

/**
 * Merchant side feed adapter
 */
class MerchantListAdapter(
    private val context: Context,
    private val tutorialService: TutorialService,
    private val merchantFilterHelperWrapper: MerchantFilterHelperWrapper
) :
    androidx.paging.PagedListAdapter<MerchantData, RecyclerView.ViewHolder>(
        object : DiffUtil.ItemCallback<MerchantData>() {
            /**
             * Identity check for the diff: two rows count as the same entry when their keys match.
             * A row whose key is still present after a reload is kept at its place and updated,
             * rather than removed and inserted again.
             */
            override fun areItemsTheSame(oldItem: MerchantData, newItem: MerchantData): Boolean {
                return oldItem.key == newItem.key
            }

            /**
             * Called only for pairs that already passed areItemsTheSame. A false result makes the
             * adapter rebind that position with the new item.
             */
            override fun areContentsTheSame(
                oldItem: MerchantData,
                newItem: MerchantData
            ): Boolean {
                // Uses MerchantData's equals, so every field that equals compares, not only key,
                // decides whether a row with an unchanged key is drawn again.
                return oldItem == newItem
            }
        }
    ) {
    /** Host activity passed to the view holders */
    private val activity = context as AppCompatActivity

    /** Mode for entries, Catalog by default */
    private var mode = MerchantFeedType.CATALOG

    /**
     * Get view type compatible with [MerchantComponentType]
     *
     * @return ordinal of the item's type, or 0 when there is no item
     */
    override fun getItemViewType(position: Int): Int =
        getItem(position)?.type?.ordinal ?: 0

    /**
     * Change mode of feed; with notifyAllChanged every row is bound again
     */
    fun setMode(mode: MerchantFeedType, notifyAllChanged: Boolean) {
        // Only onCreateViewHolder reads mode, and it passes it only to CatalogViewHolder. The new
        // value therefore reaches catalog holders created after this call, and onBindViewHolder
        // never passes it on.
        this.mode = mode
        // notifyDataSetChanged makes RecyclerView treat every row as changed and call
        // onBindViewHolder for the visible ones again. With false, rows already on screen stay as
        // they are until something else rebinds them.
        if (notifyAllChanged) notifyDataSetChanged()
    }

    /**
     * Bind Viewholders to a position based on Component type
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getItem returns null for a position the paged list has not loaded yet. No branch runs
        // for such a row, so the holder is not bound for it. getItemViewType reports 0 for the
        // same position.
        getItem(position)?.let { value ->
            when (getItemViewType(position)) {

                // Each branch compares against the ordinal that getItemViewType gives for this
                // same item. The matching branch of onCreateViewHolder built the holder, and every
                // cast below depends on that pairing.
                MerchantComponentType.ORDER2.ordinal -> {
                    // Order rows also get the filter helper's catalogState, read again on every
                    // bind, so a rebind after that state changes passes the current value.
                    val orderHolder = holder as OrderViewHolder
                    orderHolder.bind(
                        value,
                        merchantFilterHelperWrapper.catalogState
                    )
                }
                // Enquiry rows receive the same catalogState as order rows, also read at bind
                // time.
                MerchantComponentType.ENQUIRY.ordinal -> {
                    (holder as EnquiryViewHolder).bind(
                        value,
                        merchantFilterHelperWrapper.catalogState
                    )
                }
                // ORDER_FILTER and ENQUIRY_FILTER share FilterViewHolder and the filter_component
                // layout. The only difference between them is the row passed to bind.
                MerchantComponentType.ORDER_FILTER.ordinal -> {
                    (holder as FilterViewHolder).bind(value)
                }
                // ORDER_FILTER2 uses its own holder class and its own layout, separate from the
                // two filter types that share FilterViewHolder.
                MerchantComponentType.ORDER_FILTER2.ordinal -> {
                    (holder as FilterOrderViewHolder).bind(value)
                }
                // CUSTOMER and CONTACT inflate the same added_staff_item layout but bind through
                // different holder classes.
                MerchantComponentType.CUSTOMER.ordinal -> {
                    (holder as CustomerViewHolder).bind(value)
                }
                MerchantComponentType.ENQUIRY_FILTER.ordinal -> {
                    (holder as FilterViewHolder).bind(value)
                }
                MerchantComponentType.NOTIFICATION_DASHBOARD.ordinal -> {
                    (holder as NotificationDashboardViewHolder).bind(value)
                }
                // The row's data is not passed here. The holder is bound with tutorialService
                // only, so changes to this row's fields do not reach it.
                MerchantComponentType.TUTORIAL_PREVIEW.ordinal -> {
                    (holder as TutorialPreviewViewHolder).bindTutorial(tutorialService)
                }
                MerchantComponentType.CARD.ordinal -> {
                    (holder as PreferenceCardViewHolder).bind(value)
                }
                MerchantComponentType.VIDEO_THUMBNAIL_CARD.ordinal -> {
                    (holder as MerchantCardViewHolder).bind(value)
                }
                MerchantComponentType.CONTACT.ordinal -> {
                    (holder as ContactViewHolder).bind(value)
                }
                // Like PREMIUM_ACTION_LIST, ANALYTICS, SUBSCRIPTION_EXPIRED,
                // COMPLETE_TO_UNLOCK_CARD, HOME_PAGE_BUY_PREMIUM, HOME_PAGE_SETTINGS and
                // BUSINESS_FEED, this bind takes no arguments. The row only decides which card
                // appears at this position.
                MerchantComponentType.STICKER_CARD.ordinal -> {
                    (holder as StickerCardViewHolder).bind()
                }
                // Catalog rows are bound with the row alone. The feed mode went to this holder
                // through its constructor in onCreateViewHolder.
                MerchantComponentType.CATALOG.ordinal -> {
                    (holder as CatalogViewHolder).bind(value)
                }
                // SERVICE rows must carry a non-null action. For a row without one, the !! throws
                // NullPointerException while binding.
                MerchantComponentType.SERVICE.ordinal -> {
                    (holder as MerchantItemViewHolder).bindUserAction(value.action!!)
                }
                // STORE_LINK, SWITCH_BACK_CARD and ADD_PRODUCT receive the host activity instead
                // of the row, so their content does not depend on the row's fields.
                MerchantComponentType.STORE_LINK.ordinal -> {
                    (holder as StoreLinkViewHolder).bindStoreLink(activity)
                }
                MerchantComponentType.SWITCH_BACK_CARD.ordinal -> {
                    (holder as ManageStoreViewHolder).bindUserInfo(activity)
                }
                MerchantComponentType.ADD_PRODUCT.ordinal -> {
                    (holder as StepsCardViewHolder).bindSteps(activity)
                }
                MerchantComponentType.REFERRAL.ordinal -> {
                    (holder as ReferralCustomerViewHolder).bind(value)
                }
                MerchantComponentType.ACTION_LIST.ordinal -> {
                    (holder as ActionListViewHolder).bind(value)
                }
                // CAROUSEL, SIMPLE_BANNER and HORIZONTAL_CAROUSEL are the types whose binds take
                // both the host activity and the row.
                MerchantComponentType.CAROUSEL.ordinal -> {
                    (holder as CarouselViewHolder).bindCarousel(activity, value)
                }
                MerchantComponentType.PREMIUM_ACTION_LIST.ordinal -> {
                    (holder as PremiumActionListViewHolder).bind()
                }
                MerchantComponentType.ANALYTICS.ordinal -> {
                    (holder as AnalyticsViewHolder).bind()
                }
                MerchantComponentType.SUBSCRIPTION_EXPIRED.ordinal -> {
                    (holder as PremiumBannerViewHolder).bindBanner()
                }
                MerchantComponentType.COMPLETE_TO_UNLOCK_CARD.ordinal -> {
                    (holder as CompleteToUnlockViewHolder).bind()
                }
                MerchantComponentType.HOME_PAGE_BUY_PREMIUM.ordinal -> {
                    (holder as BuyPremiumViewHolder).bind()
                }
                MerchantComponentType.HOME_PAGE_SETTINGS.ordinal -> {
                    (holder as HomePageSettingsViewHolder).bindStoreSections()
                }
                MerchantComponentType.BUSINESS_FEED.ordinal -> {
                    (holder as BusinessFeedViewHolder).bindToContext()
                }
                MerchantComponentType.SIMPLE_BANNER.ordinal -> {
                    (holder as SimpleBannerViewHolder).bind(activity, value)
                }
                MerchantComponentType.HORIZONTAL_CAROUSEL.ordinal -> {
                    (holder as HorizontalListHolder).bind(activity, value)
                }
                MerchantComponentType.SHIMMER.ordinal -> {
                    (holder as ShimmerViewHolder).bind(value)
                }
                // Last branch. This when has no else, so an ordinal not listed here leaves the
                // holder unbound and raises no error.
                MerchantComponentType.REMOVE_FILTER.ordinal -> {
                    (holder as FilterHeaderViewHolder).bind(value)
                }
            }
        }
    }

    /**
     * Provides view holders of all given UI components.
     *
     * @return view holder as its item view type
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is the value getItemViewType returned: a MerchantComponentType ordinal, or 0
        // for an unloaded row. Every branch inflates through the activity's LayoutInflater system
        // service with parent and attachToRoot false. Passing parent lets the layout's root
        // parameters resolve against the RecyclerView, and false leaves attaching the view to
        // RecyclerView itself.
        return when (viewType) {

            MerchantComponentType.ORDER2.ordinal -> {
                // Runs only when RecyclerView has no recycled holder of this view type. A recycled
                // holder skips inflation and goes straight to onBindViewHolder, so per-row setup
                // belongs in bind, not here.
                val view = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                    R.layout.new_order_item2,
                    parent,
                    false
                )
                OrderViewHolder(view)
            }
            // merchant_list_item is inflated for ENQUIRY, NOTIFICATION_DASHBOARD, REFERRAL and
            // SERVICE. Only the holder class tells them apart, so an edit to that layout affects
            // all four.
            MerchantComponentType.ENQUIRY.ordinal -> {
                val view = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                    R.layout.merchant_list_item,
                    parent,
                    false
                )
                EnquiryViewHolder(view)
            }

            MerchantComponentType.NOTIFICATION_DASHBOARD.ordinal -> {
                // Writes a debug log line each time a notification dashboard holder is created,
                // tagged with the value of AppContextProvider.get(). Holders reused from the pool
                // do not log.
                Timber.tag(AppContextProvider.get()).d("notification-dashboard called")
                val view = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                    R.layout.merchant_list_item,
                    parent,
                    false
                )
                NotificationDashboardViewHolder(view)
            }

            MerchantComponentType.TUTORIAL_PREVIEW.ordinal -> {
                val view = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                    R.layout.home_screen_tutorial,
                    parent,
                    false
                )
                TutorialPreviewViewHolder(view)
            }

            // Same layout and holder class as ENQUIRY_FILTER below. Separate ordinals still yield
            // separate view types, so RecyclerView keeps separate recycling pools for the two.
            MerchantComponentType.ORDER_FILTER.ordinal -> {
                val view = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                    R.layout.filter_component,
                    parent,
                    false
                )
                FilterViewHolder(view)
            }

            MerchantComponentType.ORDER_FILTER2.ordinal -> {
                val view = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                    R.layout.filter_order_new,
                    parent,
                    false
                )
                FilterOrderViewHolder(view)
            }
            // Same added_staff_item layout as CONTACT. Changes to it show up in both customer and
            // contact rows.
            MerchantComponentType.CUSTOMER.ordinal -> {
                val view = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                    R.layout.added_staff_item,
                    parent,
                    false
                )
                CustomerViewHolder(view)
            }
            MerchantComponentType.ENQUIRY_FILTER.ordinal -> {
                val view = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                    R.layout.filter_component,
                    parent,
                    false
                )
                FilterViewHolder(view)
            }
            // Referral rows reuse merchant_list_item, the layout shared with enquiry, notification
            // dashboard and service rows.
            MerchantComponentType.REFERRAL.ordinal -> {
                val view = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                    R.layout.merchant_list_item,
                    parent,
                    false
                )
                ReferralCustomerViewHolder(view)
            }

            // Business feed rows inflate v2_social_card_only_whatsapp. Their bind receives neither
            // the row nor the activity.
            MerchantComponentType.BUSINESS_FEED.ordinal -> {
                val view = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                    R.layout.v2_social_card_only_whatsapp,
                    parent,
                    false
                )
                BusinessFeedViewHolder(view)
            }
            MerchantComponentType.CARD.ordinal -> {
                val view = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                    R.layout.preference_card_image,
                    parent,
                    false
                )
                PreferenceCardViewHolder(view)
            }

            MerchantComponentType.VIDEO_THUMBNAIL_CARD.ordinal -> {
                val view = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                    R.layout.video_thumbnail_with_detail_card,
                    parent,
                    false
                )
                MerchantCardViewHolder(view)
            }
            MerchantComponentType.CONTACT.ordinal -> {
                val view = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                    R.layout.added_staff_item,
                    parent,
                    false
                )
                ContactViewHolder(view)
            }
            // Catalog rows inflate new_catalog_item_layout and are the only rows whose holder
            // depends on the adapter's mode.
            MerchantComponentType.CATALOG.ordinal -> {
                val view = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                    R.layout.new_catalog_item_layout,
                    parent,
                    false
                )
                // mode is read here, when the holder is created. This is the only place the
                // adapter hands mode to any holder, and no later setMode call is passed to holders
                // that already exist.
                CatalogViewHolder(view, mode)
            }

            // SERVICE also inflates merchant_list_item. Its bind needs a non-null action on the
            // row.
            MerchantComponentType.SERVICE.ordinal -> {
                val view = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                    R.layout.merchant_list_item,
                    parent,
                    false
                )
                MerchantItemViewHolder(view)
            }

            // ADD_PRODUCT inflates catalogs_empty_card, and its bind passes only the host
            // activity.
            MerchantComponentType.ADD_PRODUCT.ordinal -> {
                val view = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                    R.layout.catalogs_empty_card,
                    parent,
                    false
                )
                StepsCardViewHolder(view)
            }

            MerchantComponentType.STORE_LINK.ordinal -> {
                val view = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                    R.layout.home_screen_share,
                    parent,
                    false
                )
                StoreLinkViewHolder(view)
            }

            // SWITCH_BACK_CARD inflates activity_role_based as a row view, and
            // ManageStoreViewHolder binds it with the host activity.
            MerchantComponentType.SWITCH_BACK_CARD.ordinal -> {
                val view = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                    R.layout.activity_role_based,
                    parent,
                    false
                )
                ManageStoreViewHolder(view)
            }

            MerchantComponentType.ACTION_LIST.ordinal -> {
                val view = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                    R.layout.icon_action_list,
                    parent,
                    false
                )
                ActionListViewHolder(view)
            }

            MerchantComponentType.PREMIUM_ACTION_LIST.ordinal -> {
                val view = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                    R.layout.small_cta,
                    parent,
                    false
                )
                PremiumActionListViewHolder(view)
            }
            // CAROUSEL inflates home_fragment_carousel, and its bind gets both the activity and
            // the row.
            MerchantComponentType.CAROUSEL.ordinal -> {
                val view = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                    R.layout.home_fragment_carousel,
                    parent,
                    false
                )
                CarouselViewHolder(view)
            }
            MerchantComponentType.ANALYTICS.ordinal -> {
                val view = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                    R.layout.home_screen_analytics,
                    parent,
                    false
                )
                AnalyticsViewHolder(view)
            }
            MerchantComponentType.STICKER_CARD.ordinal -> {
                val view = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                    R.layout.sticker_entry_card,
                    parent,
                    false
                )
                StickerCardViewHolder(view)
            }
            // SIMPLE_BANNER and HORIZONTAL_CAROUSEL each have their own layout here, though both
            // binds take the activity and the row.
            MerchantComponentType.SIMPLE_BANNER.ordinal -> {
                val view = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                    R.layout.image_view,
                    parent,
                    false
                )
                SimpleBannerViewHolder(view)
            }
            MerchantComponentType.HORIZONTAL_CAROUSEL.ordinal -> {
                val view = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                    R.layout.horizontal_image_view,
                    parent,
                    false
                )
                HorizontalListHolder(view)
            }
            // Shimmer rows are ordinary list items with their own view type and holder, and they
            // are bound with their row like other data rows.
            MerchantComponentType.SHIMMER.ordinal -> {
                val view = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                    R.layout.order_shimmer_layout,
                    parent,
                    false
                )
                ShimmerViewHolder(view)
            }

            // subscription_expired_dialog is inflated here as an ordinary row inside the list,
            // with parent supplying its layout parameters.
            MerchantComponentType.SUBSCRIPTION_EXPIRED.ordinal -> {
                val view = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                    R.layout.subscription_expired_dialog,
                    parent,
                    false
                )
                PremiumBannerViewHolder(view)
            }

            MerchantComponentType.COMPLETE_TO_UNLOCK_CARD.ordinal -> {
                val view = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                    R.layout.complete_steps_home_screen,
                    parent,
                    false
                )
                CompleteToUnlockViewHolder(view)
            }

            // The three home-page types, COMPLETE_TO_UNLOCK_CARD, HOME_PAGE_BUY_PREMIUM and
            // HOME_PAGE_SETTINGS, use the aliased holder imports. Their binds take no arguments.
            MerchantComponentType.HOME_PAGE_BUY_PREMIUM.ordinal -> {
                val view = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                    R.layout.buy_premium_home_screen,
                    parent,
                    false
                )
                BuyPremiumViewHolder(view)
            }
            MerchantComponentType.HOME_PAGE_SETTINGS.ordinal -> {
                val view = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                    R.layout.home_page_settings_card,
                    parent,
                    false
                )
                HomePageSettingsViewHolder(view)
            }

            // Last supported type. A new MerchantComponentType entry needs a branch here and a
            // matching branch in onBindViewHolder, because any ordinal missing here reaches the
            // else below.
            MerchantComponentType.REMOVE_FILTER.ordinal -> {
                val view = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                    R.layout.date_filter_removal_layout,
                    parent,
                    false
                )
                FilterHeaderViewHolder(view)
            }

            else -> {
                // Unsupported view types fail with a NullPointerException
                null!!
            }
        }
    }
}
