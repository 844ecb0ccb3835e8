/*
 * Shows a bottom sheet for the VIP one-month plan with one optional add-on card, keeping a running
 * price total on screen. The total is shown in rupees with the plain prices when the store's
 * customer is local, and in dollars with the USD prices otherwise. Tapping the card flips
 * cdSelected and adds or subtracts the add-on price. The card is clicked once during setup, so the
 * sheet opens with the add-on already counted. "Pay now" sends the total and both flags either to
 * eventData, when one was passed in, or to SubscriptionViewModel.buyPlan, then closes the sheet.
 */
package com.valritor.android.subscriptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.valritor.android.R
import com.valritor.android.common.firebase.FirebaseManager
import com.valritor.android.common.ui.PlanType
import com.valritor.android.common.ui.dismissBottomSheetSafely
import com.valritor.android.common.ui.setCurvedBackground
import com.valritor.android.common.ui.setTintColor
import com.valritor.android.models.Store
import com.valritor.android.repo.StoreRepo
import com.valritor.android.store.runWithButtonCard
import com.valritor.android.viewmodel.ActivityResolver
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * When eventData is non-null, paying only posts the plan map to it and never calls buyPlan, so
 * whoever observes it must start the purchase.
 */
class NewSubscriptionBottomSheet(private val eventData: MutableLiveData<HashMap<String, Any>>? = null) :
    BottomSheetDialogFragment() {

    private val firebaseManager: FirebaseManager by lazy { FirebaseManager.getInstance() }
    private val storeManager: StoreRepo by lazy { StoreRepo.getInstance() }
    /**
     * cdSelected and totalPrice are shared by the card listener and BuyPlanClickListener.
     * totalPrice stays equal to the base price plus the add-on price while cdSelected is true,
     * because each click flips the flag exactly once.
     */
    private var cdSelected = false
    private var fbSelected = false
    private var totalPrice = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.v2_subscription_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setCurvedBackground(view)
        // If no activity or no store data is found, setup stops here, so no prices are filled in
        // and no button gets a listener.
        val activity = ActivityResolver.findActivity(view.context) ?: return
        val subscriptionViewModel =
            ViewModelProvider(activity).get(SubscriptionViewModel::class.java)
        val paymentConfig = firebaseManager.getPaymentConfig()
        val store: Store = storeManager.getData() ?: return
        // totalPrice is reset every time the view is created, so a recreated view does not keep
        // adding to an old total.
        totalPrice = paymentConfig.vipPrice

        val cdCardLayout = view.findViewById<ConstraintLayout>(R.id.customDomainLayout)
        val cdImageView = view.findViewById<ImageView>(R.id.customDomainImageView)
        val vipPlanPriceText = view.findViewById<TextView>(R.id.vipPlanPriceText)
        val cdPriceText = view.findViewById<TextView>(R.id.cdPriceText)
        val btnCross = view.findViewById<ImageView>(R.id.btnCross)
        val totalAmount = view.findViewById<TextView>(R.id.totalAmount)
        // isLocalCustomer picks both the currency symbol and which set of price fields is shown
        // and later added to the total.
        if (store.meta.isLocalCustomer) {
            totalAmount.text = "₹${totalPrice}"
            vipPlanPriceText.text = "₹${paymentConfig.vipPrice}/mo"
            cdPriceText.text = "₹${paymentConfig.cdPrice}/yr"
        } else {
            totalAmount.text = "$${totalPrice}"
            vipPlanPriceText.text = "$${paymentConfig.vipUSDPrice}/mo"
            cdPriceText.text = "$${paymentConfig.cdUSDPrice}/yr"
        }
        val drawable = ContextCompat.getDrawable(activity, R.drawable.ic_add_black_24dp)
        drawable?.let {
            setTintColor(
                it, R.color.black, activity
            )
        }
        cdImageView.background = drawable
        // Example: with a base of 199 and an add-on of 500, selecting the card makes the total 699
        // and deselecting it returns it to 199. The setup click at the end of onViewCreated
        // depends on this listener already being set.
        cdCardLayout.setOnClickListener {
            // The flag is flipped before the branch, so the branch acts on the new state: adding
            // on select and subtracting on deselect.
            cdSelected = !cdSelected
            if (cdSelected) {
                if (store.meta.isLocalCustomer) {
                    totalPrice += paymentConfig.cdPrice
                    totalAmount.text = "₹${totalPrice}"
                } else {
                    totalPrice += paymentConfig.cdUSDPrice
                    totalAmount.text = "$${totalPrice}"
                }
                // The green background and check icon mark the selected state. The white
                // background and tinted plus icon below restore the unselected look.
                cdCardLayout.background =
                    ContextCompat.getDrawable(activity, R.drawable.curved_background_green_8px)
                val successDrawable = ContextCompat.getDrawable(activity, R.drawable.v2_right_24dp)
                cdImageView.background = successDrawable
            } else {
                if (store.meta.isLocalCustomer) {
                    totalPrice -= paymentConfig.cdPrice
                    totalAmount.text = "₹${totalPrice}"
                } else {
                    totalPrice -= paymentConfig.cdUSDPrice
                    totalAmount.text = "$${totalPrice}"
                }
                cdCardLayout.background =
                    ContextCompat.getDrawable(activity, R.drawable.curved_background_white_4px)
                val plusDrawable = ContextCompat.getDrawable(activity, R.drawable.ic_add_black_24dp)
                plusDrawable?.let {
                    setTintColor(
                        it, R.color.black, activity
                    )
                }
                cdImageView.background = plusDrawable
            }

        }

        val materialConstraintLayout =
            view.findViewById<ConstraintLayout>(R.id.materialButtonCard)
        val materialButton = materialConstraintLayout.findViewById<Button>(R.id.primaryButtonMaterial)
        materialButton.text = "Pay now"
        materialButton.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            ContextCompat.getDrawable(activity, R.drawable.v2_arrow_right_20dp),
            null
        )
        // The tint list is cleared so the theme's tint does not cover the gradient background set
        // next.
        materialButton.backgroundTintList = null
        materialButton.background =
            ContextCompat.getDrawable(activity, R.drawable.v2_orange_gradient2_alt)
        materialButton.setOnClickListener(
            BuyPlanClickListener(
                subscriptionViewModel,
                activity,
                materialConstraintLayout
            )
        )

        btnCross.setOnClickListener { dismissBottomSheetSafely(this) }
        // The custom domain add-on starts out selected
        cdCardLayout.performClick()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * An inner class is used so onClick reads totalPrice and the flags at click time, not when the
     * listener was built.
     */
    private inner class BuyPlanClickListener(
        val viewModel: SubscriptionViewModel,
        val activity: AppCompatActivity,
        val layout: ConstraintLayout
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            viewModel.runWithButtonCard(activity, layout) {
                // setValue returns Unit, so the elvis branch runs only when eventData is null.
                // This makes the two purchase paths exclusive.
                eventData?.setValue(
                    hashMapOf(
                        "price" to totalPrice,
                        "plan" to PlanType.VIP_1_MONTH,
                        "fbPlan" to fbSelected,
                        "cdPlan" to cdSelected
                    )
                ) ?: run {
                    viewModel.buyPlan(
                        activity,
                        true,
                        totalPrice,
                        fbSelected,
                        cdSelected,
                        PlanType.VIP_1_MONTH
                    )
                }
                // The sheet is dismissed after either path, still inside the block given to
                // runWithButtonCard.
                dismissBottomSheetSafely(this@NewSubscriptionBottomSheet)
            }
        }

    }

}
