/*
 * Presents a bottom sheet where a store's shipping mode is chosen as per order ("global"), per
 * item ("local") or none (null), together with a rate and a free-shipping threshold, and saves the
 * result. onViewCreated loads the current Meta from MetaRepo, may force the mode to "global", then
 * wires the option rows, the save button and the two inputs before drawing the selection. The
 * three option rows change only selectedShippingMode. updateShippingOptionUi and the save handler
 * then read that field. The save handler writes into shippingInfo and persists it off the main
 * thread before notifying the host activity.
 */
package com.valritor.android.settings.delivery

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
import androidx.lifecycle.ViewModelProvider
import com.valritor.android.R
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.common.ui.UiExtensions
import com.valritor.android.models.Meta
import com.valritor.android.repo.MetaRepo
import com.valritor.android.store.StoreActions
import com.valritor.android.uiComponents.GeneralBottomSheetCallback
import com.valritor.android.uiComponents.InputField
import com.valritor.android.viewmodel.ActivityResolver
import com.valritor.android.viewmodel.MetaViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/*
    Modifies and updates the shipping details:
        Shipping Options: Per Order (global),
                          Per Item (local),
                          No shipping (null)
        Free shipping above an amount
 */
class ShippingOptionsBottomSheet() : BottomSheetDialogFragment() {

    lateinit var metaViewModel: MetaViewModel
    /**
     * Holds the pending choice as "global", "local" or null. It is copied from shippingInfo when
     * the sheet opens and written back only when Save is pressed.
     */
    private var selectedShippingMode: String? = null

    lateinit var baseRateConstraintLayout: ConstraintLayout
    lateinit var baseRateHelper: InputField
    lateinit var freeShippingConstraintLayout: ConstraintLayout
    lateinit var freeShippingHelper: InputField

    lateinit var noShippingMethod: ConstraintLayout
    lateinit var noShippingMethodText: TextView
    lateinit var shippingPerProductMethod: ConstraintLayout
    lateinit var shippingPerProductText: TextView
    lateinit var shippingPerOrderMethod: ConstraintLayout
    lateinit var shippingPerOrderText: TextView

    lateinit var meta: Meta
    /**
     * Edited in place by normalizeShippingMode and by the save handler, so both see the same
     * object.
     */
    lateinit var shippingInfo: Meta.ShippingInfo

    val store: MetaRepo by lazy { MetaRepo.getInstance() }
    private val analytics: AnalyticsTracker by lazy { AnalyticsTracker.getInstance() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.v2_shipping_bottom_sheet, container, false)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If no activity can be found or the repo has no current Meta, nothing below runs and the
        // lateinit views stay unset.
        val activity: AppCompatActivity = ActivityResolver.findActivity(view.context) ?: return
        metaViewModel = ViewModelProvider(this).get(MetaViewModel::class.java)
        meta = store.currentMeta ?: return
        shippingInfo = meta.shippingInfo
        selectedShippingMode = shippingInfo.shippingMode

        UiExtensions.setCurvedBackground(this, view)

        // Back press and outside taps no longer dismiss the sheet, so it closes only through
        // buttonClose or the host callback.
        isCancelable = false
        //Normalize the shipping mode if it is not already
        normalizeShippingMode(activity)

        // This order matters: updateShippingOptionUi reads both the option views and
        // baseRateHelper, so both setup calls must run before it.
        setUpShippingOptions(activity, view)
        setUpSave(activity, view)
        setUpRateInputs(activity, view)
        updateShippingOptionUi(activity)

        view.findViewById<ImageView>(R.id.buttonClose).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Each row only records its mode and redraws. Nothing is saved until the primary button is
     * pressed.
     */
    fun setUpShippingOptions(
        context: AppCompatActivity,
        view: View
    ) {
        shippingPerOrderMethod = view.findViewById(R.id.chargePerOrderSelection)
        shippingPerOrderText = view.findViewById(R.id.chargePerOrderOption)
        shippingPerOrderMethod.setOnClickListener {
            setShippingMode("global")
            updateShippingOptionUi(context)
        }

        shippingPerProductMethod = view.findViewById(R.id.chargePerItemSelection)
        shippingPerProductText = view.findViewById(R.id.chargePerItemOption)
        shippingPerProductMethod.setOnClickListener {
            setShippingMode("local")
            updateShippingOptionUi(context)
        }

        noShippingMethod = view.findViewById(R.id.noShippingSelection)
        noShippingMethodText = view.findViewById(R.id.noShippingOption)
        noShippingMethod.setOnClickListener {
            setShippingMode(null)
            updateShippingOptionUi(context)
        }
    }

    fun setUpSave(
        context: AppCompatActivity,
        view: View
    ) {
        val buttonCard = view.findViewById<ConstraintLayout>(R.id.buttonCard)
        val primaryButton = view.findViewById<Button>(R.id.primaryButton)
        primaryButton.setOnClickListener {
            // Empty or non-numeric input becomes 0.0, so a blank rate field saves a rate of zero
            // rather than failing.
            val rate = baseRateHelper.text.toDoubleOrNull() ?: 0.0
            shippingInfo.shippingMode = getShippingMode()
            // All three amounts are cleared first, so only the field that fits the chosen mode
            // survives. For example, mode "local" with rate text "12.5" and free text "100" saves
            // baseShippingRate 12.5, shippingRate null and freeShipping 100.0. With mode null, all
            // three stay null.
            shippingInfo.baseShippingRate = null
            shippingInfo.shippingRate = null
            shippingInfo.freeShipping = null
            if (shippingInfo.shippingMode == "global") {
                shippingInfo.shippingRate = rate
            }
            if (shippingInfo.shippingMode == "local") {
                shippingInfo.baseShippingRate = rate
            }
            val freeShipping = freeShippingHelper.text.toDoubleOrNull() ?: 0.0
            // A threshold of 0 or a blank field is stored as null, and no threshold is kept when
            // shipping is off.
            if (freeShipping != 0.0 && shippingInfo.shippingMode != null)
                shippingInfo.freeShipping = freeShipping
            StoreActions.runAction(
                metaViewModel,
                context,
                buttonCard
            ) {
                // The save runs on the IO dispatcher inside the block StoreActions.runAction
                // starts. The callback below runs only after the save returns.
                withContext(Dispatchers.IO) {
                    metaViewModel.saveShippingInfo(context, shippingInfo)
                }
                (context as GeneralBottomSheetCallback).apply {
                    callBack(
                        "SHIPPING_CHARGES",
                        "",
                        this@ShippingOptionsBottomSheet,
                        buttonCard,
                        hashMapOf()
                    )
                }
            }
        }
    }

    fun setUpRateInputs(context: AppCompatActivity, view: View) {
        freeShippingConstraintLayout = view.findViewById(R.id.freeShippingInput)
        // A missing threshold shows as an empty field, not "null".
        val freeShipping = meta.shippingInfo.freeShipping?.toString() ?: ""
        freeShippingHelper = InputField(
            context,
            freeShippingConstraintLayout,
            "Free Above",
            text = freeShipping
        )
        freeShippingHelper.render()

        // Pick the rate that belongs to the selected shipping mode
        var rate = 0.0
        if (selectedShippingMode == "global") {
            rate = shippingInfo.shippingRate ?: 0.0
        } else {
            rate = shippingInfo.baseShippingRate ?: 0.0
        }

        baseRateConstraintLayout = view.findViewById(R.id.baseRateInput)
        baseRateHelper = InputField(
            context,
            baseRateConstraintLayout,
            "Rate per order",
            text = rate.toString()
        )
        baseRateHelper.render()
    }

    /**
     * All rows are reset to the grey style first, so exactly one row ends up highlighted. Any mode
     * other than "local" or "global" is drawn like null, with both inputs hidden.
     */
    fun updateShippingOptionUi(context: AppCompatActivity) {
        resetOptionBackgrounds(context)
        if (selectedShippingMode == "local") {
            baseRateHelper.labelText = "Rate per product"
            UiExtensions.showViews(baseRateConstraintLayout, freeShippingConstraintLayout)
            highlightSelectedOption(
                context,
                shippingPerProductMethod,
                shippingPerProductText
            )
        } else if (selectedShippingMode == "global") {
            baseRateHelper.labelText = "Rate per order"
            UiExtensions.showViews(baseRateConstraintLayout, freeShippingConstraintLayout)
            highlightSelectedOption(
                context,
                shippingPerOrderMethod,
                shippingPerOrderText
            )
        } else {
            UiExtensions.hideViews(baseRateConstraintLayout, freeShippingConstraintLayout)
            highlightSelectedOption(
                context,
                noShippingMethod,
                noShippingMethodText
            )
        }
        // Pushes the labelText set above onto the field. In the hidden branch the previous label
        // is kept.
        baseRateHelper.bindLabel()
    }

    /**
     * Forces "global" when the mode already is "global" or when shippingRate is anything other
     * than 0.0. For example, mode "local" with shippingRate 5.0 gives "5.0", so the sheet opens on
     * per order. A null rate counts as 0.0 and leaves the mode alone.
     */
    fun normalizeShippingMode(context: AppCompatActivity) {
        val shippingRate = shippingInfo.shippingRate ?: 0.0
        if (shippingInfo.shippingMode == "global" || shippingRate.toString() != "0.0") {
            // Changes both the stored ShippingInfo and the pending choice, so the prefilled rate
            // and the highlighted row agree.
            shippingInfo.shippingMode = "global"
            selectedShippingMode = "global"
        }
    }

    fun setShippingMode(mode: String?) {
        selectedShippingMode = mode
    }

    fun getShippingMode() = selectedShippingMode

    fun highlightSelectedOption(
        context: AppCompatActivity,
        layout: ConstraintLayout,
        text: TextView
    ) {
        // Called only after resetOptionBackgrounds, so it restyles just the chosen row and its
        // text.
        layout.setBackgroundResource(R.drawable.background_brand_outline_light_5_fill_8px)
        text.setTextColor(ContextCompat.getColor(context, R.color.uiBrand))
    }

    fun resetOptionBackgrounds(context: AppCompatActivity) {
        noShippingMethod.setBackgroundResource(R.drawable.background_light_gray_outline_8px)
        noShippingMethodText.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.textSecondary,
            )
        )
        shippingPerOrderMethod.setBackgroundResource(R.drawable.background_light_gray_outline_8px)
        shippingPerOrderText.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.textSecondary,
            )
        )
        shippingPerProductMethod.setBackgroundResource(R.drawable.background_light_gray_outline_8px)
        shippingPerProductText.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.textSecondary,
            )
        )
    }
}
