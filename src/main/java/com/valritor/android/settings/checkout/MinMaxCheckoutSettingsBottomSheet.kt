/*
 * Bottom sheet for editing the minimum and maximum checkout amounts in the store meta.
 * onViewCreated reads the current meta from MetaRepository and prefills two InputFieldHelper
 * fields. The primary button saves both amounts through a fragment-scoped MetaViewModel inside
 * safeLaunch, dismisses the sheet and reports back to the host. The host context must implement
 * GeneralBottomSheetCallback, or the cast after saving throws.
 */
package com.valritor.android.settings.checkout

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.valritor.android.R
import com.valritor.android.common.ui.bindViews
import com.valritor.android.common.ui.dismiss
import com.valritor.android.common.ui.formatAmount
import com.valritor.android.app.AppContext
import com.valritor.android.enquiries.MetaRepository
import com.valritor.android.store.safeLaunch
import com.valritor.android.uiComponents.GeneralBottomSheetCallback
import com.valritor.android.uiComponents.InputFieldHelper
import com.valritor.android.viewmodel.MetaViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import timber.log.Timber

class MinMaxCheckoutSettingsBottomSheet : BottomSheetDialogFragment() {

    private val lazyStore = lazy {
        MetaRepository.getInstance()
    }
    private val store by lazyStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which happens after onCreate.
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.min_max_checkout_settings_bottomsheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(this, view)
        // Both casts throw if the sheet is detached or its activity is not an AppCompatActivity.
        val activity = this.activity as AppCompatActivity
        val context = this.context as Context
        // Without cached meta nothing below runs, so neither the fields nor the close and save
        // buttons get wired.
        val meta = store.getMeta() ?: return

        val metaViewModel = ViewModelProvider(this)[MetaViewModel::class.java]
        // Minimum Amount
        val minAmountLayout = view.findViewById<ConstraintLayout>(R.id.minAmountInput)
        // A null stored minimum is shown as formatAmount(0.0) rather than left blank.
        val minAmountInputFieldHelper = InputFieldHelper(activity, minAmountLayout,
            placeholder = "Minimum amount",
            value = formatAmount(meta.minimumCheckoutValue?.toDouble() ?: 0.0),
            isService = true).also { helper ->
            helper.render()
        }
        // Maximum Amount
        val maxAmountLayout = view.findViewById<ConstraintLayout>(R.id.maxAmountInput)
        val maxAmountInputFieldHelper = InputFieldHelper(activity, maxAmountLayout,
            placeholder = "Maximum amount",
            value = formatAmount(meta.maximumCheckoutValue?.toDouble() ?: 0.0),
            isService = true).also { helper ->
            helper.render()
        }
        val buttonLayout = view.findViewById<ConstraintLayout>(R.id.buttonCard)
        buttonLayout.findViewById<AppCompatButton>(R.id.primaryButton).also {
            it.setOnClickListener {
                // The steps run in order: minimum, then maximum, then dismiss and callback. An
                // exception in an earlier step skips the rest.
                safeLaunch(metaViewModel, activity, buttonLayout) {
                    metaViewModel.saveMinimumCheckout(minAmountInputFieldHelper.text, context)
                    metaViewModel.saveMaximumCheckout(maxAmountInputFieldHelper.text, context)
                    dismiss(this@MinMaxCheckoutSettingsBottomSheet)
                    val listener =
                        this@MinMaxCheckoutSettingsBottomSheet.context as GeneralBottomSheetCallback
                    // The host identifies which sheet finished by the "CHECKOUT_SETTINGS" key and
                    // receives this sheet and the button layout.
                    listener.callBack("CHECKOUT_SETTINGS",
                        "",
                        this@MinMaxCheckoutSettingsBottomSheet,
                        buttonLayout, HashMap())
                }
            }
        }
        view.findViewById<ImageView>(R.id.buttonClose).also {
            it.setOnClickListener {
                dismiss(this)
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // An IllegalStateException from the transaction is caught and handed on, so the sheet does
        // not appear but the app does not crash.
        try {
            manager.beginTransaction().also {
                it.add(this, tag)
            }.commitAllowingStateLoss()
        } catch (exception: IllegalStateException) {
            Timber.tag(AppContext.get()).e(exception)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
