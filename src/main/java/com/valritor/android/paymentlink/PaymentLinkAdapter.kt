/*
 * Shows a store's payment links in a RecyclerView, or one promotional "Create a payment link" card
 * when the list is empty. getItemCount and getItemViewType both test the list for emptiness, so
 * the empty case yields exactly one row of the EMPTY_PAYMENTS type. onCreateViewHolder inflates
 * the layout for that type and onBindViewHolder casts the holder back to the matching class. Each
 * link row shows a price and the first item name, opens the link detail screen when tapped, and
 * shares a message through its button. The adapter's status string is passed unchanged to every
 * row.
 */
package com.valritor.android.paymentlink

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.PaymentLink
import com.valritor.android.R
import com.valritor.android.assets.RemoteAssets
import com.valritor.android.assets.startSharing
import com.valritor.android.common.ActionType
import com.valritor.android.common.ShareTextHelper
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.setTintColor
import com.valritor.android.merchant.CardData
import com.valritor.android.merchant.MerchantComponentType
import com.valritor.android.merchant.MerchantData
import com.valritor.android.merchant.dashboard.cards.MerchantCardViewHolder
import com.valritor.android.repo.StoreRepo
import com.valritor.android.search.RouteNavigator

class PaymentLinkAdapter(private val context: AppCompatActivity, private val paymentLinks : List<PaymentLink>, private val status: String = "") : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /** Java's form of the constructor with its defaulted status (mask bit 4: ""). */
    constructor(context: AppCompatActivity, paymentLinks: List<PaymentLink>, status: String?, mask: Int, marker: Any?) :
        this(context, paymentLinks, if (mask and 4 != 0 || status == null) "" else status)

    override fun getItemCount(): Int {
        // An empty list still reports one row so the placeholder card has a slot: 0 links gives 1
        // row, 3 links give 3 rows.
        return if(paymentLinks.isEmpty()) 1 else paymentLinks.size
    }

    override fun getItemViewType(position: Int): Int {
        // The type ignores position because the whole list is in one state; the enum ordinal
        // serves as the integer view type.
        return  if(paymentLinks.isEmpty()) PaymentLinksState.EMPTY_PAYMENTS.ordinal else PaymentLinksState.PAYMENTS.ordinal

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = getItemViewType(position)

        // The casts below hold only because onCreateViewHolder builds MerchantCardViewHolder for
        // this type and PaymentLinkViewHolder for the other.
        if (type == PaymentLinksState.EMPTY_PAYMENTS.ordinal) {
            val url = RemoteAssets.ProductAssets.paymentLinkThumbnail
            val cardData = CardData(
                title = "Create a payment link",
                summary = "Collect payments simply by sharing a link with your customers",
                image = url,
                dataType = "ADD_PAYMENT_LINKS"
            )
            // Wraps the card as a video-thumbnail component so MerchantCardViewHolder renders it
            // with its usual layout.
            val multiCardObject = MerchantData(
                type = MerchantComponentType.VIDEO_THUMBNAIL_CARD,
                card = cardData
            )
            (holder as MerchantCardViewHolder).bind(multiCardObject)
        } else {
            (holder as PaymentLinkViewHolder).bind(position,paymentLinks[position],status)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        return if (viewType == PaymentLinksState.EMPTY_PAYMENTS.ordinal) {
            val cardView = layoutInflater.inflate(R.layout.video_thumbnail_with_detail_card, parent, false)
            MerchantCardViewHolder(cardView)
       } else {
            val cardView = layoutInflater.inflate(R.layout.payment_link_item,parent,false)
            PaymentLinkViewHolder(context,cardView)
       }
    }

    class PaymentLinkViewHolder(val context: AppCompatActivity,private val view: View):RecyclerView.ViewHolder(view){
        val storeModel by lazy { StoreRepo.getInstance() }

        fun bind(position:Int,item : PaymentLink,status: String) {
            val card = view.findViewById<AppCompatButton>(R.id.shareButton)
            val priceTv = view.findViewById<TextView>(R.id.price)
            val details = view.findViewById<TextView>(R.id.details)
            // With no current store, bind returns before setting any text or listeners, so the
            // row's views stay as they were.
            val store = storeModel.getCurrentStore() ?: return
            priceTv.text = "₹${item.order?.total}"

            val name = item.order?.items
            // A null or empty item list clears the details text; otherwise only the first item's
            // name is shown.
            if(name.isNullOrEmpty()){
                details.text=""
            }
            else{
                details.text = item.order?.items?.get(0)?.name
            }
            val arrow = ContextCompat.getDrawable(context,R.drawable.v2_forward_16dp)
            arrow?.let {
                // The tint applies only when the drawable resolved; a null arrow still reaches the
                // next call and leaves the start drawable empty.
                arrow.setTintColor(R.color.secondaryGreen, context)
            }
            card.setCompoundDrawablesWithIntrinsicBounds(arrow,null,null,null)
            view.setOnClickListener {
                // Every value is passed as a string, so the position and order id are converted
                // before navigating to the detail screen.
                val actionData = mapOf("status" to status ,"position" to position.toString(), "id" to item.order?.id.toString())
                RouteNavigator.navigate(context,
                    ActionType.LINK_DETAIL,
                    actionData
                )
            }
            // Completed links hide the share button.
            if(status == "COMPLETED"){
                card.hideViews()
            }
            card.setOnClickListener {
                // The message is built when the button is clicked, from this item and the store
                // meta read at bind time.
                val message = ShareTextHelper.INSTANCE.buildPaymentLinkMessage(item, store.meta)
                context.startSharing(message = message)
            }
        }
    }
}
