/*
 * Feeds a RecyclerView of promo codes for an activity, picking its layout from the repository's
 * cached list and a FirebaseManager flag. An empty list yields a single create-promo card. With
 * the flag on, each promo gets a PromoItemViewHolder row. Otherwise a carousel sits at position 0
 * and each promo follows as a MerchantListViewHolder row. getItemCount, getItemViewType and
 * onBindViewHolder must agree on this layout, because binding recomputes the view type and indexes
 * promos from it. Both holders create a fresh PromoViewModel per bind and route share, open,
 * delete and menu clicks through it, passing the activity and this adapter.
 */
package com.valritor.android.promo_code

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.assets.RemoteAssets
import com.valritor.android.common.ActionType
import com.valritor.android.common.firebase.FirebaseManager
import com.valritor.android.common.ui.UiExtensions
import com.valritor.android.merchant.CardData
import com.valritor.android.merchant.MerchantAction
import com.valritor.android.merchant.MerchantActionType
import com.valritor.android.merchant.MerchantComponentType
import com.valritor.android.merchant.MerchantData
import com.valritor.android.merchant.dashboard.cards.MerchantCardViewHolder
import com.valritor.android.merchant.dashboard.cards.PreferenceCardViewHolder
import com.valritor.android.store.actions.CarouselViewHolder
import java.text.SimpleDateFormat

/**
 * The activity supplies the layout inflater and is handed to each holder for its click actions.
 */
class PromoCodeAdapter(private val context: AppCompatActivity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These function objects serve as lazy initializers, so each singleton is fetched on first
     * access rather than when the adapter class loads.
     */
    private object PromoConfigProvider : () -> PromosRepo {
        override fun invoke(): PromosRepo = PromosRepo.instance
    }

    private object FirebaseManagerProvider : () -> FirebaseManager {
        override fun invoke(): FirebaseManager = FirebaseManager.getInstance()
    }

    /**
     * config is first touched by the promos initializer during construction; firebaseManager is
     * first touched by the first count or view-type call.
     */
    val config by lazy(PromoConfigProvider)
    val firebaseManager by lazy(FirebaseManagerProvider)

    /**
     * A null cache becomes an empty list, which selects the single NEW_PROMO_ADD card. The field
     * keeps whichever list reference the cache held at construction.
     */
    private var promos: List<Promo> = (this.config.cachedValue as List<Promo>?) ?: mutableListOf()

    override fun getItemCount(): Int {
        // Example: three promos give three rows with the flag on and four with it off, the extra
        // row being the carousel. No promos give one row either way.
        return if (promos.isEmpty()) 1 else if (firebaseManager.isEnabled) promos.size else promos.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // The empty check runs before the flag check, so an empty list shows the create card
        // whatever isEnabled is.
        if (promos.isEmpty()) return PromoViewType.NEW_PROMO_ADD.ordinal
        if (firebaseManager.isEnabled) return PromoViewType.PROMO2.ordinal

        val isReferralEnabled = promos.any { it.code == "REFERRAL" }

        // Past the checks above, promos is non-empty, so every position after 0 resolves to PROMO.
        return when (position) {
            0 -> PromoViewType.CAROUSEL.ordinal
            1 -> if (promos.isEmpty()) PromoViewType.PROMO_ADD.ordinal else if (!isReferralEnabled) PromoViewType.PROMO.ordinal else PromoViewType.PROMO.ordinal
            else -> PromoViewType.PROMO.ordinal
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The branches compare ordinals because getItemViewType returns PromoViewType ordinals.
        // PROMO falls through to the else branch and gets a MerchantListViewHolder.
        return when (viewType) {
            PromoViewType.CAROUSEL.ordinal -> CarouselViewHolder(
                inflater.inflate(
                    R.layout.home_fragment_carousel,
                    parent,
                    false
                )
            )
            PromoViewType.PROMO_ADD.ordinal, PromoViewType.REFERRAL_ADD.ordinal -> {
                PreferenceCardViewHolder(
                    inflater.inflate(
                        R.layout.preference_card_image,
                        parent,
                        false
                    )
                )
            }
            PromoViewType.NEW_PROMO_ADD.ordinal -> {
                MerchantCardViewHolder(
                    inflater.inflate(
                        R.layout.video_thumbnail_with_detail_card,
                        parent,
                        false
                    )
                )
            }
            PromoViewType.PROMO2.ordinal -> PromoItemViewHolder(
                inflater.inflate(R.layout.v2_promo_code_recycler_item, parent, false),
                context,
                this
            )
            else -> MerchantListViewHolder(
                inflater.inflate(R.layout.merchant_list_item,
                    parent, false), context, this)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This switches on a recomputed view type rather than holder.itemViewType. Each cast below
        // therefore relies on promos and isEnabled being unchanged since the holder was created.
        when (getItemViewType(position)) {
            PromoViewType.CAROUSEL.ordinal -> (holder as CarouselViewHolder).bindCarousel(
                context,
                MerchantData(
                    componentType = MerchantComponentType.CAROUSEL,
                    route = ActionType.PROMOS
                )
            )
            // This builds a static preference card with a discount-coupon image and no action.
            PromoViewType.PROMO_ADD.ordinal -> {
                val image = RemoteAssets.ProductAssets.instance.discountCoupon
                val pref = CardData(
                    title = "Offer discounts to your customers",
                    summary = "Click on the plus icon to add discount coupon!",
                    image = image,
                    backgroundColor = R.color.freshchat_white
                )
                val data = MerchantData(
                    componentType = MerchantComponentType.CARD,
                    card = pref
                )
                (holder as PreferenceCardViewHolder).bind(data)
            }
            PromoViewType.REFERRAL_ADD.ordinal -> {
                val image = RemoteAssets.ProductAssets.instance.discountCoupon
                // The REFERRAL_SYSTEM action is created with an empty parameter map.
                val action = MerchantAction(
                    MerchantActionType.REFERRAL_SYSTEM,
                    hashMapOf()
                )
                val pref = CardData(
                    title = "Start your referral system",
                    summary = "Give your customers incentive to refer other customers",
                    image = image,
                    buttonText = "Add referral code",
                    action = action,
                    backgroundColor = R.color.freshchat_white
                )
                val data = MerchantData(
                    componentType = MerchantComponentType.CARD,
                    card = pref
                )
                val vHolder = holder as PreferenceCardViewHolder
                vHolder.bind(data, true)
            }
            PromoViewType.PROMO.ordinal -> {
                // With three promos, positions 1 to 3 read indices 0 to 2.
                holder as MerchantListViewHolder
                promos.find { it.code == "REFERRAL" }
                // position 0 holds the carousel, so promos start at position 1
                holder.bindPromo(promos[position - 1])
            }
            // This is the only row shown when promos is empty: a video-thumbnail card tagged with
            // the PROMO_CODE data type.
            PromoViewType.NEW_PROMO_ADD.ordinal -> {
                val image = RemoteAssets.ProductAssets.instance.discountCoupon
                val pref = CardData(
                    title = "Promo code",
                    summary = "Create promo code",
                    image = image,
                    dataType = "PROMO_CODE"
                )
                val data = MerchantData(
                    componentType = MerchantComponentType.VIDEO_THUMBNAIL_CARD,
                    card = pref
                )
                val vHolder = holder as MerchantCardViewHolder
                vHolder.bind(data)
            }
            PromoViewType.PROMO2.ordinal -> {
                holder as PromoItemViewHolder
                // This mode has no carousel, so positions map directly to promo indices.
                holder.bindPromo(promos[position])
            }
        }
    }

    /**
     * This is the row used when the flag is on. It fills the v2 promo layout and wires the share
     * button and the option-menu icon.
     */
    class PromoItemViewHolder(private val view: View, val context: AppCompatActivity, val adapter: PromoCodeAdapter) : RecyclerView.ViewHolder(view) {
        @SuppressLint("SetTextI18n")
        fun bindPromo(promo: Promo) {
            // A new view model is made on every bind and the listeners below capture it.
            // setOnClickListener replaces any listener left from a previous promo when the holder
            // is recycled.
            val promoViewModel = PromoViewModel()
            promoViewModel.bindPromo(promo)
            // The local view shadows the constructor property. Both refer to the same root, since
            // itemView is the view passed to RecyclerView.ViewHolder.
            val view = itemView
            view.findViewById<TextView>(R.id.promoText).text = promo.code
            // valueOf throws IllegalArgumentException if type is not a PromoType name. Any type
            // other than FIXED gets the percentage wording. toInt truncates, so a FIXED value of
            // 49.9 reads "Flat ₹49 off".
            val headerText = if(Promo.PromoType.valueOf(promo.type) == Promo.PromoType.FIXED) "Flat ₹${promo.value.toInt()} off" else "Flat ${promo.value.toInt()}% off"
            view.findViewById<TextView>(R.id.promoHeader).text = headerText
            val simpleDateFormat = SimpleDateFormat("dd-MM-yyyy")
            val promoDesc = view.findViewById<TextView>(R.id.promoDesc)
            // The minimum order line is always present, expiry is added only when set, and the cap
            // only for PERCENTAGE. Example: base 500, PERCENTAGE, maxValue 100 and no expiry give
            // "On orders above ₹500 • Max discount ₹100".
            val descriptionList = mutableListOf("On orders above ₹${promo.base.toInt()}")
            promo.expiryDate?.let{ descriptionList.add("Valid until ${simpleDateFormat.format(it)}")}
            if(Promo.PromoType.valueOf(promo.type) == Promo.PromoType.PERCENTAGE) {
                descriptionList.add("Max discount ₹${promo.maxValue.toInt()}")
            }
            promoDesc.text = descriptionList.joinToString (" • ")
            val shareButton = view.findViewById<AppCompatButton>(R.id.shareButton)
            shareButton.setOnClickListener {
                promoViewModel.share(context)
            }
            val optionItemMenu = view.findViewById<ImageView>(R.id.optionItemMenu)
            optionItemMenu.setOnClickListener {
                // The menu receives the activity, the row view, the tapped icon as anchor, and
                // this adapter.
                promoViewModel.showOptionMenu(context, view, optionItemMenu, adapter)
            }
        }
    }

    /**
     * This is the row used when the flag is off. It reuses the merchant list layout with its image
     * and barrier hidden, and adds two icon buttons for delete and share.
     */
    class MerchantListViewHolder(private val view: View, val context: AppCompatActivity, val adapter: PromoCodeAdapter) : RecyclerView.ViewHolder(view) {
        fun bindPromo(promo: Promo) {
            val promoView = PromoViewModel()
            promoView.bindPromo(promo)
            // discountText is read only after bindPromo has given the view model this promo.
            val descText = promoView.discountText
            val headText = promo.code
            itemView.apply {
                findViewById<TextView>(R.id.categoryDescription).text = descText
                findViewById<TextView>(R.id.categoryHeader).text = headText
                val imageIcon = findViewById<View>(R.id.imageIcon)
                val barrier = findViewById<View>(R.id.barrier2)
                UiExtensions.hideViews(imageIcon, barrier)
                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The click handler rebinds the same promo before opening it.
                        promoView.bindPromo(promo)
                        promoView.openPromo(this@MerchantListViewHolder.context)
                    }
                })

                val delete = findViewById<Button>(R.id.categoryIcon)
                val share = findViewById<Button>(R.id.secondaryIcon)
                // Both buttons get the icon font before their glyph text is set.
                UiExtensions.setUpFontAwesome(share)
                UiExtensions.setUpFontAwesome(delete)
                delete.text = "\uf2ed"

                delete.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Delete confirmation receives this adapter along with the activity.
                        promoView.confirmDelete(this@MerchantListViewHolder.context, adapter)
                    }
                })
                // Both icon buttons are shown explicitly, since the shared layout may start with
                // them hidden.
                UiExtensions.showViews(delete, share)
                share.text = "\uf1e0"
                share.setOnClickListener {
                    promoView.share(this@MerchantListViewHolder.context)
                }
            }
        }
    }
}
