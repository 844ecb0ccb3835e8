package com.valritor.android.settings.payments

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valritor.android.R
import com.valritor.android.common.ui.dismissBottomSheetSafely
import com.valritor.android.models.Meta
import com.valritor.android.premium.PremiumFeature
import com.valritor.android.repo.MetaRepo
import com.valritor.android.settings.SettingsRowView
import com.valritor.android.store.safeLaunch
import com.valritor.android.uiComponents.GeneralBottomSheetCallback
import com.valritor.android.viewmodel.MetaViewModel
import com.valritor.android.viewmodel.PaymentInfoViewModel

/**
 * Payment settings (route PAYMENT_SETTINGS): three cards over the current store's payment info,
 * online payments ([PaymentSettingsBinder]), cash on delivery ([CodPaymentSection]) and settling
 * personally ([DirectPaymentSection]). The sheets they open report back through [callBack]: the
 * change is written to the store's meta, the sheet closed and its card bound again.
 */
class PaymentSettingsActivity : AppCompatActivity(), GeneralBottomSheetCallback {
    lateinit var meta: Meta

    /** Binds the online payments card's row. */
    val settingsRowViewBinder = SettingsRowView()

    /** Binds the cash-on-delivery and settle-personally cards' rows. */
    val settingsRow = SettingsRowView()

    private val metaViewModel by lazy { ViewModelProvider(this)[MetaViewModel::class.java] }
    private val paymentViewModel by lazy { ViewModelProvider(this)[PaymentInfoViewModel::class.java] }
    private lateinit var binder: PaymentSettingsBinder
    private lateinit var codSection: CodPaymentSection
    private lateinit var directSection: DirectPaymentSection

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a loaded store there is nothing to show.
        meta = MetaRepo.instance.getCurrentMeta() ?: return finish()
        setContentView(R.layout.activity_payment_settings)
        val toolbar = findViewById<Toolbar>(R.id.toolbarLayout)
        setSupportActionBar(toolbar)
        supportActionBar?.title = getString(R.string.payment_settings)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        binder = PaymentSettingsBinder(this, metaViewModel, paymentViewModel, meta)
        codSection = CodPaymentSection(this, metaViewModel, meta)
        directSection = DirectPaymentSection(this, metaViewModel, meta)
        binder.bindView(findViewById(R.id.onlinePaymentsSection))
        codSection.bindCodSection(findViewById(R.id.codPaymentsSection))
        directSection.bindDirectPaymentSection(findViewById(R.id.directPaymentsSection))
    }

    /** Online payments can't be turned off while they are the only method on. */
    fun showLastPaymentMethodWarning() = showRestrictionMessage()

    /** A method can't be turned off while it is the only one on. */
    fun showRestrictionMessage() =
        Toast.makeText(this, R.string.payment_method_required, Toast.LENGTH_SHORT).show()

    override fun callBack(
        key: String,
        value: String,
        bottomSheet: BottomSheetDialogFragment,
        constraintLayout: ConstraintLayout,
        data: HashMap<String, Any>
    ) {
        val paymentInfo = meta.paymentInfo
        when (key) {
            // The sheet has set the payout details and turned online payments on.
            "ONLINE_PAYMENTS" -> save(bottomSheet, constraintLayout, R.id.onlinePaymentsSection) {
                metaViewModel.savePaymentInfoV2(this, PremiumFeature.ONLINE_PAYMENTS)
            }
            "PARTIAL_ADVANCE_PAYMENT" -> save(bottomSheet, constraintLayout, R.id.codPaymentsSection) {
                metaViewModel.savePartialCod(this)
            }
            "COD_EXTRA_CHARGE" -> {
                paymentInfo.codExtraCharge = value.toDoubleOrNull() ?: 0.0
                save(bottomSheet, constraintLayout, R.id.codPaymentsSection) {
                    metaViewModel.savePaymentInfoV2(this, PremiumFeature.COD_PAYMENTS)
                }
            }
            "COD_PAYMENT_INSTRUCTIONS" -> {
                paymentInfo.codPaymentInstructions = value
                save(bottomSheet, constraintLayout, R.id.codPaymentsSection) {
                    metaViewModel.savePaymentInfoV2(this, PremiumFeature.COD_PAYMENTS)
                }
            }
            "DIRECT_PAYMENT_INSTRUCTIONS" -> {
                paymentInfo.paymentInstructions = value
                save(bottomSheet, constraintLayout, R.id.directPaymentsSection) {
                    metaViewModel.savePaymentInfoV2(this, PremiumFeature.DIRECT_PAYMENTS)
                }
            }
        }
    }

    /** Writes the change behind [buttonCard]'s loading button, then closes [sheet] and rebinds the [card]. */
    private fun save(sheet: BottomSheetDialogFragment, buttonCard: ConstraintLayout, card: Int, write: suspend () -> Unit) {
        metaViewModel.safeLaunch(this, buttonCard, null) {
            write()
            dismissBottomSheetSafely(sheet)
            val view = findViewById<ConstraintLayout>(card)
            when (card) {
                R.id.onlinePaymentsSection -> binder.bindView(view)
                R.id.codPaymentsSection -> codSection.bindCodSection(view)
                else -> directSection.bindDirectPaymentSection(view)
            }
        }
    }
}
