/*
 * Binds one RecyclerView row in one of two ways: bindItem fills it from a BottomSheetOption chosen
 * by position, and bindUserAction fills it from an ActionItemModel. Both first find the hosting
 * activity from the view's context and leave the row unchanged if there is none. bindItem reports
 * taps by posting a SingleUseValue with the option's key to the caller's LiveData. For options
 * that ask for a switch, it ties the switch to a ProductViewModel scoped to the activity, so all
 * rows bound in that activity share one model. Views are shown or hidden on every bind because the
 * same row view is reused for other positions.
 */
package com.valritor.android.merchant.actions

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.assets.intents.setFabSize
import com.valritor.android.common.SingleUseValue
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.showViews
import com.valritor.android.customer.CustomerSession
import com.valritor.android.customer.feed.actions.ProductViewModel
import com.valritor.android.options.BottomSheetOption
import com.valritor.android.store.StoreActions
import com.valritor.android.viewmodel.ActionItemModel
import com.valritor.android.viewmodel.ActivityResolver
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.floatingactionbutton.FloatingActionButton

class MerchantItemViewHolder(private val view: View): RecyclerView.ViewHolder(view) {

    /**
     * i must be a valid index into userActions. The whole list is passed so the method can tell
     * whether this is the last row. T is the key type posted to clickObserver.
     */
    fun <T> bindItem(userActions: List<BottomSheetOption<T>>, clickObserver: MutableLiveData<SingleUseValue<T>>,
                     i: Int) {
        val item = userActions[i]
        val activity = ActivityResolver.findActivity(itemView.context) ?: return
        val header = item.name
        val description = item.description
        val textHeader = view.findViewById<TextView>(R.id.categoryHeader)
        // An empty description hides its TextView, so text from an earlier binding of this reused
        // view is not left showing.
        if(description.isEmpty()) {
            val descriptionTextView = view.findViewById<TextView>(R.id.categoryDescription)
            hideViews(descriptionTextView)
        } else {
            val descriptionTextView = view.findViewById<TextView>(R.id.categoryDescription)
            descriptionTextView.text = description
            showViews(descriptionTextView)
        }
        // item.name is used as a string resource id and resolved through the activity.
        textHeader.text = activity.getString(header)
        // With no drawable, the ImageView keeps whatever image it already had.
        item.drawable?.let { view.findViewById<ImageView>(R.id.actionImageView).setImageResource(it) }
        view.findViewById<View>(R.id.view).apply {
            // The divider is hidden only at the last position. For example, with 4 options it
            // shows for i = 0 to 2 and is hidden for i = 3.
            if(i == userActions.size - 1) hideViews(this) else showViews(this)
        }
        // Danger options tint both the header and the icon red, and all other options use the
        // brand text colour. Both branches set the colour, so a reused row is always recoloured.
        if (item.isDanger) {
            textHeader.setTextColor(activity.resources.getColor(R.color.secondaryRed))
            view.findViewById<ImageView>(R.id.actionImageView)
                .setColorFilter(activity.resources.getColor(R.color.secondaryRed))
        } else {
            textHeader.setTextColor(activity.resources.getColor(R.color.textBrand))
            view.findViewById<ImageView>(R.id.actionImageView).setColorFilter(activity.resources.getColor(
                R.color.textBrand
            ))
        }
        // Row taps and icon taps post the same key. setValue must run on the main thread, which is
        // where click callbacks run.
        itemView.setOnClickListener { clickObserver.setValue(SingleUseValue(item.key)) }
        view.findViewById<ImageView>(R.id.actionImageView).setOnClickListener { clickObserver.setValue(SingleUseValue(item.key)) }
        // The switch is set up only when CustomerSession has both a catalog id and a current
        // product.
        if(item.showSwitch) {
            CustomerSession.getCatalogId()?.let {
                val product = CustomerSession.getProduct()
                if(product != null) {
                    ActivityResolver.findActivity(view.context)?.let { switchActivity ->
                        val switchLayout = view.findViewById<ConstraintLayout>(R.id.switchWithFeedback)
                        val code = switchLayout.findViewById<SwitchCompat>(R.id.switchButton)
                        showViews(switchLayout)
                        // Because the scope is the activity, every row gets the same
                        // ProductViewModel, and setItem replaces the item it holds.
                        val productItemViewModel = ViewModelProviders.of(activity).get(
                            ProductViewModel::class.java)
                        productItemViewModel.setItem(it, product)
                        val isHidden = (productItemViewModel.item?.isHidden ?: false)
                        // The old listener is removed before isChecked is set. Otherwise,
                        // restoring the stored state on a reused row would fire the listener left
                        // from a previous binding.
                        code.setOnCheckedChangeListener(null)
                        code.isChecked = isHidden
                        // Each toggle flips the product's hidden state
                        code.setOnCheckedChangeListener { buttonView, isChecked ->
                            run {
                                StoreActions.runWithFeedback(
                                    productItemViewModel,
                                    switchActivity,
                                    switchLayout
                                ) {
                                    // The new state is read from the model, not from isChecked. If
                                    // isHidden is true it becomes null; if it is false or null it
                                    // becomes true. hideProduct then applies the change, and
                                    // runWithFeedback wraps this work around the switch layout.
                                    val newHide = (productItemViewModel.item?.isHidden ?: false)
                                    if(newHide) {
                                        productItemViewModel.item?.isHidden = null
                                    } else {
                                        productItemViewModel.item?.isHidden = true
                                    }
                                    productItemViewModel.hideProduct()
                                }
                            }
                        }
                    }
                }
            }

        } else {
            hideViews(view.findViewById<ConstraintLayout>(R.id.switchWithFeedback))
        }
    }

    /**
     * Binds the row in action style: the image icon is hidden, and the floating button is sized,
     * tinted and shown.
     */
    fun bindUserAction(userAction: ActionItemModel) {
        val activity = ActivityResolver.findActivity(itemView.context) ?: return
        val title = userAction.title
        view.findViewById<TextView>(R.id.categoryHeader).text = title
        hideViews(view.findViewById<SimpleDraweeView>(R.id.imageIcon))
        val cartDrawable = view.findViewById<FloatingActionButton>(R.id.imageIconActionImage)
        cartDrawable.setFabSize(80)
        // isVisible selects the button tint: the premium colour when true, purple otherwise.
        if (userAction.isVisible) {
            cartDrawable.backgroundTintList = ColorStateList.valueOf(activity.resources.getColor(R.color.premium))
        } else {
            cartDrawable.backgroundTintList = ColorStateList.valueOf(activity.resources.getColor(R.color.purple))
        }
        showViews(cartDrawable)
        // Empty listeners replace any listener left from an earlier bindItem on this view, so taps
        // on this row do nothing.
        itemView.setOnClickListener {  }
        cartDrawable.setOnClickListener { }
        // The tag starts hidden and is shown again only when there is tag text.
        val tag = view.findViewById<TextView>(R.id.actionTag)
        hideViews(tag)
        tag.setBackgroundResource(R.color.success)
        if (userAction.tag.isNotEmpty()) {
            tag.text = userAction.tag
            showViews(tag)
        } else {
            hideViews(tag)
        }
    }

}
