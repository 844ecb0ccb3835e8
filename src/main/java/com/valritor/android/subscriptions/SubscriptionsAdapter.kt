/*
 * Builds the rows of a subscription screen from a list of SubscriptionItem sections, in either a
 * VIP or a non-VIP variant chosen by the type string. getItemViewType turns each item's
 * SectionType into its enum ordinal. onCreateViewHolder inflates the matching layout and holder
 * for that ordinal, and onBindViewHolder casts the holder back and binds it. The analytics and
 * plan rows read the current Store from StoreRepo and prices from FirebaseManager's payment
 * config, so they show the escaped currency symbol for local customers and dollars for everyone
 * else. The plan rows hand the shared liveData to their click listeners.
 */
package com.valritor.android.subscriptions

import android.content.Context
import android.graphics.Paint
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.common.firebase.FirebaseManager
import com.valritor.android.common.ui.PlanType
import com.valritor.android.common.ui.formatDecimal
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.loadImage
import com.valritor.android.models.Store
import com.valritor.android.repo.StoreRepo
import com.facebook.drawee.view.SimpleDraweeView

/**
 * The type string is fixed for the adapter's lifetime, so every holder in one list takes the same
 * VIP or non-VIP branch. A recycled row is therefore always rebound in the same style it was first
 * bound in.
 */
class SubscriptionsAdapter(
    private val context: AppCompatActivity,
    private val subscriptionItems: List<SubscriptionItem>,
    private val type: String,
    private val liveData: MutableLiveData<HashMap<String, Any>>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A full-width banner row whose image depends only on the type string; the item itself is not
     * read.
     */
    class SingleImageHolder(private val rowView: View) : RecyclerView.ViewHolder(rowView) {
        fun bind(context: AppCompatActivity, item: SubscriptionItem, type: String) {
            // Reads the current display size each time a row is bound, so the banner height tracks
            // the screen's pixel width.
            val displayMetrics = DisplayMetrics()
            context.windowManager.defaultDisplay.getMetrics(displayMetrics)
            // Banner height follows the screen width
            val height = (displayMetrics.widthPixels * 0.66).toInt()
            // The height comes from the screen width; for example, a width of 1080 px gives (1080
            // * 0.66).toInt() = 712 px. The image then keeps a fixed shape whatever layout height
            // the XML declares.
            val imageViewLayoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height
            )
            val imageView: SimpleDraweeView = rowView.findViewById(R.id.imageView)
            imageView.layoutParams = imageViewLayoutParams
            // Both variants request a 720 by 720 image. Each has its own cache key, so the two
            // banners are stored separately.
            if (type == "VIP") {
                imageView.loadImage(url = "https://pay.storefront.example/assets/vipimage.png", cacheKey = "SubscriptionImageVIP", width = 720, height = 720)
            } else {
                imageView.loadImage(url = "https://pay.storefront.example/assets/ultimate.png", cacheKey = "SubscriptionImageUltimate", width = 720, height = 720)
            }

        }
    }

    class OfferHolder(private val rowView: View) : RecyclerView.ViewHolder(rowView) {
        fun bind(item: SubscriptionItem) {

        }
    }

    class HeaderHolder(private val rowView: View) : RecyclerView.ViewHolder(rowView) {
        fun bind(item: SubscriptionItem) {

        }
    }

    /**
     * Shows item.description in a vertical nested list, with a new SubscriptionAdapter created on
     * every bind.
     */
    class DescriptionHolder(private val rowView: View) : RecyclerView.ViewHolder(rowView) {
        fun bind(context: AppCompatActivity, item: SubscriptionItem) {
            val recyclerView = rowView.findViewById<RecyclerView>(R.id.recyclerView)
            val mAdapter = SubscriptionAdapter(context, item.description)
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = mAdapter
        }
    }

    /**
     * Shows item.successStoryItems in a horizontally scrolling nested list, with a new adapter
     * created on every bind.
     */
    class SuccessStoryHolder(private val rowView: View) : RecyclerView.ViewHolder(rowView) {
        fun bind(context: AppCompatActivity, item: SubscriptionItem) {
            val recyclerView = rowView.findViewById<RecyclerView>(R.id.recyclerView)
            val mAdapter = SuccessStoryAdapter(context, item.successStoryItems)
            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.adapter = mAdapter
        }
    }

    /**
     * A highlighted text card. In the VIP variant it shows analyticDesc as it stands; otherwise
     * its text comes from buildDescriptionText, and its style depends on whether a discount
     * applies to existing merchants.
     */
    class AnalyticsHolder(private val rowView: View) : RecyclerView.ViewHolder(rowView) {
        private val storeModel by lazy { StoreRepo.getInstance() }

        fun bind(context: AppCompatActivity, item: SubscriptionItem, type: String) {
            val cardView = rowView.findViewById<ConstraintLayout>(R.id.layout)
            val title = rowView.findViewById<TextView>(R.id.title)
            val imageView = rowView.findViewById<ImageView>(R.id.imageView)
            if (type == "VIP") {
                title.text = item.analyticDesc
                cardView.background = ContextCompat.getDrawable(context, R.drawable.v2_orange_bg_no_border)
            } else {
                // A positive discount switches the card to a centred, black-text banner with the
                // image hidden. Without a discount, the card keeps the orange background used by
                // the VIP variant.
                if(item.existingMerchantDiscount > 0) {
                    hideViews(imageView)
                    cardView.background = ContextCompat.getDrawable(context, R.drawable.curved_background_ui_brand5)
                    title.text = buildDescriptionText(item)
                    title.setTextColor(ContextCompat.getColor(context,R.color.black))
                    title.gravity = Gravity.CENTER
                } else {
                    title.text = buildDescriptionText(item)
                    cardView.background = ContextCompat.getDrawable(context, R.drawable.v2_orange_bg_no_border)
                }
            }
        }

        /**
         * Builds the card text from the store and the item. If there is no store, it returns an
         * empty string. If the discount is positive, it returns a discount sentence. Otherwise it
         * returns analyticDesc. For example, a local customer with a discount of 500 gets the
         * escaped currency symbol followed by 500 and the VIP-customer wording.
         */
        private fun buildDescriptionText(item: SubscriptionItem) : String {
            val store = storeModel.getStore() as Store?
            return if (store != null) {
                if (item.existingMerchantDiscount > 0) {
                    // The currency symbol is chosen by the store's isLocalCustomer flag, the same
                    // rule the plan rows use for prices.
                    if(store.meta.isLocalCustomer) {
                        "\u20B9${item.existingMerchantDiscount} discount for existing VIP customers"
                    } else {
                        "$${item.existingMerchantDiscount} discount for existing VIP customers"
                    }

                } else {
                    item.analyticDesc!!
                }
            } else {
                ""
            }
        }
    }

    class DottedLineHolder(private val rowView: View) : RecyclerView.ViewHolder(rowView) {
        fun bind(item: SubscriptionItem) {

        }
    }

    /**
     * The annual plan card. It fills in the per-month price, the benefit list and the subscribe
     * button, and it attaches a click listener that carries the final price and PlanType.
     */
    class AnnualPlanHolder(private val rowView: View) : RecyclerView.ViewHolder(rowView) {
        private val remoteConfig by lazy { FirebaseManager() }
        private val storeModel by lazy { StoreRepo.getInstance() }

        fun bind(
            context: AppCompatActivity,
            item: SubscriptionItem,
            type: String,
            liveData: MutableLiveData<HashMap<String, Any>>
        ) {
            // The benefit lines are fixed text chosen by the type string. Each is shown through
            // SubscriptionPlanAdapter and is not read from the item.
            val planItems: List<SubscriptionItemDesc> = if (type == "VIP") {
                listOf(
                    SubscriptionItemDesc(0, "Save 17% compared to monthly plan (same as 2 months free)"),
                    SubscriptionItemDesc(0, "Free domain linking"),
                    SubscriptionItemDesc(0, "Free facebook shop")
                )
            } else {
                listOf(
                    SubscriptionItemDesc(0, "Free store set up by our business experts"),
                    SubscriptionItemDesc(0, "Weekly sessions with our business coach")
                )

            }
            // The payment config is fetched again on every bind, so the prices follow whatever the
            // config holds at bind time.
            val paymentConfig = remoteConfig.getPaymentConfig()
            val store = storeModel.getStore() as Store?
            if (store != null) {
                // The ViewModel is scoped to the activity, so every annual row and any other code
                // that uses this activity's provider share one SubscriptionViewModel instance.
                val subscriptionViewModel = ViewModelProvider(context).get(
                    SubscriptionViewModel::class.java
                )
                val annualPlanLayout = rowView.findViewById<ConstraintLayout>(R.id.annualPlanLayout)
                val headerLayout = rowView.findViewById<ConstraintLayout>(R.id.headerLayout)
                val subscriptionPlanAmount =
                    rowView.findViewById<TextView>(R.id.subscription_plan_amount_text)
                val subscriptionPlanOfferAmount =
                    rowView.findViewById<TextView>(R.id.subscription_plan_offer_amount_text)
                val materialButtonCard = rowView.findViewById<ConstraintLayout>(R.id.materialButtonCard)
                val button = materialButtonCard.findViewById<Button>(R.id.primaryButtonMaterial)
                // These defaults are always replaced, because both branches below assign planType
                // and price.
                var planType = PlanType.TRIAL
                var price = 0
                if (type == "VIP") {
                    annualPlanLayout.background = ContextCompat.getDrawable(context, R.drawable.v2_vip_round_corner_bg)
                    headerLayout.background = ContextCompat.getDrawable(context, R.drawable.v2_orange_gradient)
                    // Strike through the monthly price shown next to the annual offer
                    subscriptionPlanAmount.paintFlags =
                        subscriptionPlanAmount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    button.text = "Subscribe annually"
                    planType = PlanType.VIP_12_MONTHS
                    if (store.meta.isLocalCustomer) {
                        subscriptionPlanAmount.text = "\u20B9${paymentConfig.vipPrice}/mo"
                        // The yearly price is shown as a monthly figure. For example, a
                        // vipYearlyPrice of 1200 gives 1200 / 12.0 = 100.0 before formatDecimal.
                        // The listener still receives the full yearly amount in price.
                        subscriptionPlanOfferAmount.text = "\u20B9${formatDecimal(paymentConfig.vipYearlyPrice / 12.0)}/mo"
                        price = paymentConfig.vipYearlyPrice
                    } else {
                        subscriptionPlanAmount.text = "$${paymentConfig.vipUSDPrice}/mo"
                        subscriptionPlanOfferAmount.text = "$${formatDecimal(paymentConfig.vipYearlyUSDPrice / 12.0)}/mo"
                        price = paymentConfig.vipYearlyUSDPrice
                    }
                    // The tint list is cleared first so that the button's theme tint does not
                    // recolour the drawable background set next.
                    button.backgroundTintList = null
                    button.background = ContextCompat.getDrawable(context,R.drawable.v2_orange_gradient2_alt)
                } else {
                    annualPlanLayout.background = ContextCompat.getDrawable(context, R.drawable.v2_ultimate_round_corner_bg)
                    headerLayout.background = ContextCompat.getDrawable(context, R.drawable.v2_ultimate_gradient_curved_bg2)
                    button.text = "Subscribe to ultimate"
                    // The non-VIP card shows only the offer amount, with no monthly price to
                    // compare against.
                    hideViews(subscriptionPlanAmount)
                    planType = PlanType.ULTIMATE_12_MONTHS
                    if (store.meta.isLocalCustomer) {
                        // This label is worked out from the full ultimate price, before any
                        // discount below is taken off.
                        subscriptionPlanOfferAmount.text = "\u20B9${formatDecimal(paymentConfig.ultimatePrice / 12.0)}/mo"
                        price = paymentConfig.ultimatePrice
                    } else {
                        subscriptionPlanOfferAmount.text = "$${formatDecimal(paymentConfig.ultimateUSDPrice / 12.0)}/mo"
                        price = paymentConfig.ultimateUSDPrice
                    }
                    // For existing merchants, the discount is taken off the price sent to the
                    // listener. For example, an ultimatePrice of 5000 and a discount of 500 give
                    // price 4500. A discount of 0 or below leaves the price unchanged.
                    if(item.existingMerchantDiscount > 0) {
                        price -= item.existingMerchantDiscount.toInt()
                    }
                    button.setTextColor(ContextCompat.getColor(context,R.color.white))
                    button.backgroundTintList = null
                    button.background = ContextCompat.getDrawable(context,R.drawable
                        .v2_ultimate_gradient_bg_round)
                }
                val recyclerView = rowView.findViewById<RecyclerView>(R.id.recyclerView)
                // A new nested adapter is built from planItems each time the row is bound,
                // replacing the previous one.
                val mAdapter = SubscriptionPlanAdapter(context, planItems)
                recyclerView.layoutManager = LinearLayoutManager(context)
                recyclerView.adapter = mAdapter
                // The listener captures price and planType as they stand at bind time. Rebinding
                // the row with a new config replaces it with a fresh listener.
                button.setOnClickListener(
                    AnnualPlanClickListener(
                        context,
                        subscriptionViewModel,
                        materialButtonCard,
                        liveData,
                        price,
                        planType
                    )
                )
            }
        }
    }

    /**
     * The monthly plan card, which always shows the VIP monthly price in the customer's currency
     * and opens the bottom sheet flow through liveData. If there is no store, the text is left as
     * inflated and no listener is attached.
     */
    class MonthlyPlanHolder(private val rowView: View) : RecyclerView.ViewHolder(rowView) {
        private val remoteConfig by lazy { FirebaseManager() }
        private val storeModel by lazy { StoreRepo.getInstance() }

        fun bind(context: AppCompatActivity, liveData: MutableLiveData<HashMap<String,Any>>) {
            val subscriptionPlanAmount = rowView.findViewById<TextView>(R.id.subscription_plan_amount_text)
            val button = rowView.findViewById<AppCompatButton>(R.id.subscribeButton)
            val paymentConfig = remoteConfig.getPaymentConfig()
            val store = storeModel.getStore() as Store?
            if (store != null) {
                if (store.meta.isLocalCustomer) {
                    subscriptionPlanAmount.text = "\u20B9" + paymentConfig.vipPrice + "/mo"
                } else {
                    subscriptionPlanAmount.text = "$" + paymentConfig.vipUSDPrice + "/mo"
                }
                button.setOnClickListener(BottomSheetClickListener(liveData, context))
            }
        }
    }

    /**
     * The view type is simply the enum ordinal. Any section type not listed explicitly, including
     * MONTHLY_PLAN, falls through to the monthly plan layout, so onCreateViewHolder and
     * onBindViewHolder must keep using the same else branch.
     */
    override fun getItemViewType(position: Int): Int {
        val item = subscriptionItems.get(position)
        return when (item.type) {
            SectionType.SINGLE_IMAGE -> SectionType.SINGLE_IMAGE.ordinal
            SectionType.OFFER -> SectionType.OFFER.ordinal
            SectionType.HEADER -> SectionType.HEADER.ordinal
            SectionType.DESCRIPTION -> SectionType.DESCRIPTION.ordinal
            SectionType.SUCCESS_STORY -> SectionType.SUCCESS_STORY.ordinal
            SectionType.ANALYTICS -> SectionType.ANALYTICS.ordinal
            SectionType.DOT_LINE -> SectionType.DOT_LINE.ordinal
            SectionType.ANNUAL_PLAN -> SectionType.ANNUAL_PLAN.ordinal
            else -> SectionType.MONTHLY_PLAN.ordinal
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The view type is recomputed from the same item, so each cast below matches the holder
        // that onCreateViewHolder built for that ordinal. If the two when-chains diverge, the cast
        // throws ClassCastException.
        val viewType = getItemViewType(position)
        val item = subscriptionItems[position]
        if (viewType == SectionType.SINGLE_IMAGE.ordinal) {
            (holder as SingleImageHolder).bind(context, item, type)
        } else if (viewType == SectionType.OFFER.ordinal) {
            (holder as OfferHolder).bind(item)
        } else if (viewType == SectionType.HEADER.ordinal) {
            (holder as HeaderHolder).bind(item)
        } else if (viewType == SectionType.DESCRIPTION.ordinal) {
            (holder as DescriptionHolder).bind(context, item)
        } else if (viewType == SectionType.SUCCESS_STORY.ordinal) {
            (holder as SuccessStoryHolder).bind(context, item)
        } else if (viewType == SectionType.ANALYTICS.ordinal) {
            (holder as AnalyticsHolder).bind(context, item, type)
        } else if (viewType == SectionType.DOT_LINE.ordinal) {
            (holder as DottedLineHolder).bind(item)
        } else if (viewType == SectionType.ANNUAL_PLAN.ordinal) {
            (holder as AnnualPlanHolder).bind(context, item, type, liveData)
        } else {
            (holder as MonthlyPlanHolder).bind(context, liveData)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The inflater is taken from the activity rather than the parent, and each layout is
        // inflated with attachToRoot false, because RecyclerView attaches the row itself.
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        return when (viewType) {
            SectionType.SINGLE_IMAGE.ordinal -> {
                val view =
                    inflater.inflate(R.layout.v2_subscription_single_image_item, parent, false)
                SingleImageHolder(view)
            }
            SectionType.OFFER.ordinal -> {
                val view = inflater.inflate(R.layout.v2_subscription_offer_item, parent, false)
                OfferHolder(view)
            }
            SectionType.HEADER.ordinal -> {
                val view = inflater.inflate(R.layout.v2_subscription_header_item, parent, false)
                HeaderHolder(view)
            }
            SectionType.DESCRIPTION.ordinal -> {
                val view =
                    inflater.inflate(R.layout.v2_subscription_description_item, parent, false)
                DescriptionHolder(view)
            }
            SectionType.SUCCESS_STORY.ordinal -> {
                val view =
                    inflater.inflate(R.layout.v2_subscription_success_story_item, parent, false)
                SuccessStoryHolder(view)
            }
            SectionType.ANALYTICS.ordinal -> {
                val view = inflater.inflate(R.layout.v2_subscription_analytics_item, parent, false)
                AnalyticsHolder(view)
            }
            SectionType.DOT_LINE.ordinal -> {
                val view =
                    inflater.inflate(R.layout.v2_subscription_dotted_line_item, parent, false)
                DottedLineHolder(view)
            }
            SectionType.ANNUAL_PLAN.ordinal -> {
                val view = inflater.inflate(R.layout.v2_subscription_annual_plan_item, parent, false)
                AnnualPlanHolder(view)
            }
            else -> {
                val view = inflater.inflate(R.layout.v2_subscription_monthly_plan_item, parent, false)
                MonthlyPlanHolder(view)
            }
        }
    }

    /**
     * One row per section item, in list order.
     */
    override fun getItemCount(): Int {
        return subscriptionItems.size
    }
}
