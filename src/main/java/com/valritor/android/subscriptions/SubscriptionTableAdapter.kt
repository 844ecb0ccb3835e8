/*
 * Builds the plan comparison table as a RecyclerView list: a header row, one row per FeatureRow,
 * and a final row of subscribe buttons. getItemCount and getItemViewType map each adapter position
 * to one of these three row kinds, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it in. In feature rows, each column's title, description and mark is
 * shown or hidden depending on whether its FeatureRow field is null. The button row reads the
 * package type from MetaRepo's currentMeta to label one plan Active.
 */
package com.valritor.android.subscriptions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.showViews
import com.valritor.android.models.PremiumType
import com.valritor.android.repo.MetaRepo

class SubscriptionTableAdapter(
  private val context: AppCompatActivity,
  private val list: List<FeatureRow>
) : RecyclerView.Adapter<SubscriptionTableAdapter.SubscriptionTableViewHolder>() {

  /**
   * Fetched on first use, which is the first bind of the button row, and then reused for every
   * later bind.
   */
  private val subscriptionStore by lazy { MetaRepo.getInstance() }

  class SubscriptionTableViewHolder(private val view: View) : RecyclerView.ViewHolder(view)

  // one header row and one button row around the feature rows
  override fun getItemCount(): Int {
    return list.size + 2
  }

  /**
   * Returns a RowType ordinal, which onCreateViewHolder and onBindViewHolder compare against. For
   * example, with three features the count is 5: position 0 is the header, positions 1 to 3 are
   * items and position 4 is the button row. With an empty list, position 0 is the header and
   * position 1 is the button row.
   */
  override fun getItemViewType(position: Int): Int {
    return if(position == 0) RowType.HEADER.ordinal
    else if(position == list.size + 1) RowType.BUTTON.ordinal
    else RowType.ITEM.ordinal
  }

  /**
   * viewType is the ordinal from getItemViewType, so each row kind gets its own layout. Any value
   * other than HEADER or BUTTON falls through to the feature item layout.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptionTableViewHolder {
    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    if(viewType==RowType.HEADER.ordinal) {
      val row = inflater.inflate(R.layout.v2_subscription_table_header_layout,parent,false)
      return SubscriptionTableViewHolder(row)
    }else if(viewType==RowType.BUTTON.ordinal) {
      val row = inflater.inflate(R.layout.v2_subscription_table_button_layout,parent,false)
      return SubscriptionTableViewHolder(row)
    }
    val row = inflater.inflate(R.layout.v2_subscription_table_item_layout,parent, false)
    return SubscriptionTableViewHolder(row)
  }



  override fun onBindViewHolder(holder: SubscriptionTableViewHolder, position: Int) {
    val row = holder.itemView
    // The header row has nothing to bind; its content comes entirely from its layout.
    if(getItemViewType(position) != RowType.HEADER.ordinal) {
      if(getItemViewType(position) == RowType.BUTTON.ordinal) {
        val ultimateButton = row.findViewById<TextView>(R.id.ultimateSubscribeButton)
        val vipButton = row.findViewById<TextView>(R.id.vipSubscribeButton)
        val freeButton = row.findViewById<TextView>(R.id.freeSubscribeButton)
        // If no meta is loaded yet, the button row keeps whatever its layout or a previous bind
        // set.
        val currentMeta = subscriptionStore.currentMeta ?: return
        // Ultimate marks ultimate Active and hides the other two buttons. VIP marks VIP Active,
        // offers ultimate and hides free. Any other package type, including free, marks free
        // Active and offers both paid plans.
        when(currentMeta.packageType) {
          PremiumType.ultimate -> {
            ultimateButton.text = "Active"
            ultimateButton.setTextColor(ContextCompat.getColor(context,R.color.textAltSecondary))
            hideViews(vipButton, freeButton)
            ultimateButton.background = ContextCompat.getDrawable(context,R.drawable.v2_ultimate_active_plan_round_bg)
          }
          PremiumType.vip -> {
            vipButton.text = "Active"
            // In the VIP case only the ultimate button's text colour changes; the VIP button keeps
            // its colour and gets the active background.
            ultimateButton.setTextColor(ContextCompat.getColor(context,R.color.secondaryYellowDark))
            ultimateButton.text = "Subscribe"
            hideViews(freeButton)
            vipButton.background = ContextCompat.getDrawable(context,R.drawable.v2_vip_active_plan_round_bg)
          }
          else -> {
            vipButton.text = "Subscribe"
            ultimateButton.text = "Subscribe"
            freeButton.text = "Active"
          }
        }
      }
      else if(getItemViewType(position) == RowType.ITEM.ordinal) {
        // Subtracting one skips the header, so position 1 maps to list[0] and position list.size
        // maps to the last feature.
        val dataItem = list[position - 1]
        val featureText = row.findViewById<TextView>(R.id.featureText)
        val ultimateFeatureImage = row.findViewById<ImageView>(R.id.ultimateFeatureImage)
        val ultimateFeatureTitle = row.findViewById<TextView>(R.id.ultimateFeatureTitle)
        val ultimateFeatureDesc = row.findViewById<TextView>(R.id.ultimateFeatureDesc)
        val vipFeatureImage = row.findViewById<ImageView>(R.id.vipFeatureImage)
        val vipFeatureTitle = row.findViewById<TextView>(R.id.vipFeatureTitle)
        val vipFeatureDesc = row.findViewById<TextView>(R.id.vipFeatureDesc)
        val freeFeatureImage = row.findViewById<ImageView>(R.id.freeFeatureImage)
        val freeFeatureTitle = row.findViewById<TextView>(R.id.freeFeatureTitle)
        val freeFeatureDesc = row.findViewById<TextView>(R.id.freeFeatureDesc)
        featureText.text = dataItem.featureName
        // Each field is handled on its own. Calling showViews before setting text matters because
        // a recycled holder may still have this view hidden from an earlier row whose field was
        // null.
        if(dataItem.ultimateFeature.title != null) {
          showViews(ultimateFeatureTitle)
          ultimateFeatureTitle.text = dataItem.ultimateFeature.title
        }
        else hideViews(ultimateFeatureTitle)
        if(dataItem.vipFeature.title != null) {
          showViews(vipFeatureTitle)
          vipFeatureTitle.text = dataItem.vipFeature.title
        }
        else hideViews(vipFeatureTitle)
        if(dataItem.freeFeature.title != null) {
          showViews(freeFeatureTitle)
          freeFeatureTitle.text = dataItem.freeFeature.title
        }
        else hideViews(freeFeatureTitle)
        if(dataItem.ultimateFeature.desc != null) {
          showViews(ultimateFeatureDesc)
          ultimateFeatureDesc.text = dataItem.ultimateFeature.desc
        }
        else hideViews(ultimateFeatureDesc)
        if(dataItem.vipFeature.desc != null) {
          showViews(vipFeatureDesc)
          vipFeatureDesc.text = dataItem.vipFeature.desc
        }
        else hideViews(vipFeatureDesc)
        if(dataItem.freeFeature.desc != null) {
          showViews(freeFeatureDesc)
          freeFeatureDesc.text = dataItem.freeFeature.desc
        }
        else hideViews(freeFeatureDesc)
        // A null mark hides the image. TICK draws the check, and any other non-null mark draws the
        // minus. The drawable is set as the view's background, not its image source.
        if(dataItem.ultimateFeature.type != null) {
          showViews(ultimateFeatureImage)
          if(dataItem.ultimateFeature.type == FeatureMark.TICK)
            ultimateFeatureImage.background = ContextCompat.getDrawable(context,R.drawable.v2_check_24dp)
          else
            ultimateFeatureImage.background = ContextCompat.getDrawable(context,R.drawable.v2_minus_24dp)
        }
        else {
          hideViews(ultimateFeatureImage)
        }
        if(dataItem.vipFeature.type != null) {
          showViews(vipFeatureImage)
          if(dataItem.vipFeature.type == FeatureMark.TICK)
            vipFeatureImage.background = ContextCompat.getDrawable(context,R.drawable.v2_check_24dp)
          else
            vipFeatureImage.background = ContextCompat.getDrawable(context,R.drawable.v2_minus_24dp)
        }
        else {
          hideViews(vipFeatureImage)
        }
        if(dataItem.freeFeature.type != null) {
          showViews(freeFeatureImage)
          if(dataItem.freeFeature.type == FeatureMark.TICK)
            freeFeatureImage.background = ContextCompat.getDrawable(context,R.drawable.v2_check_24dp)
          else
            freeFeatureImage.background = ContextCompat.getDrawable(context,R.drawable.v2_minus_24dp)
        }
        else {
          hideViews(freeFeatureImage)
        }
      }
    }
  }



}
