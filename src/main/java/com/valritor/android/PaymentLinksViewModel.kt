/*
 * Shows payment links from PaymentLinksRepository and runs save and delete on viewModelScope's
 * main dispatcher, with a progress dialog that is dismissed before the passed activity is
 * finished. showOptions opens a popup of export options. Choosing delete asks for confirmation
 * first and then calls deletePaymentLink. Choosing duplicate launches ManualOrderActivity with
 * mode, position and duplicate extras. A private suspend extension lets a continuation-taking
 * saveLink be called as a plain suspend call.
 */
package com.valritor.android

import android.app.ProgressDialog
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.common.ActivityLauncher
import com.valritor.android.common.ui.dismissSafely
import com.valritor.android.common.ui.showCustomConfirmationDialog
import com.valritor.android.common.ui.showProgressDialog
import com.valritor.android.menu.MenuPopup
import com.valritor.android.menu.PopupPosition
import com.valritor.android.paymentlink.ManualOrderActivity
import com.valritor.android.repo.OrderRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class PaymentLinksViewModel : ViewModel() {
    /**
     * Built on first access and then kept for the view model's life; it is public, so callers
     * share this same instance.
     */
    val repository: PaymentLinksRepository by lazy {
        PaymentLinksRepository()
    }

    private val service: OrderRepo by lazy {
        OrderRepo.getInstance()
    }

    private val analytics: AnalyticsTracker by lazy {
        AnalyticsTracker.getInstance()
    }

    fun getPaymentLinks(): LiveData<List<PaymentLink>> {
        return repository.getPaymentLinks()
    }

    fun deletePaymentLink(
        activity: AppCompatActivity,
        paymentLink: PaymentLink
    ): LiveData<Unit> {
        val result = MutableLiveData<Unit>()
        // The coroutine stays on the main thread so it can touch the dialog and LiveData directly;
        // only the delete call moves to IO.
        viewModelScope.launch(Dispatchers.Main) {
            val progressDialog = ProgressDialog.show(activity, "", "Please wait")
            // Link resource path: base URL followed by the link id
            val paymentLinkApi =
                PaymentLinksRepository.getBaseUrl() + "/" + paymentLink.paymentLinkId
            // Suspends until the delete returns, so the result, the dismissal and the finish all
            // happen afterwards, in that order.
            withContext(Dispatchers.IO) { repository.delete(paymentLinkApi) }
            // Unit is only a completion signal; observers get no data from it.
            result.value = Unit
            progressDialog.dismissSafely()
            activity.finish()
        }
        return result
    }

    fun savePaymentLink(paymentLink: PaymentLink, activity: AppCompatActivity) {
        viewModelScope.launch(Dispatchers.Main) {
            val progressDialog = activity.showProgressDialog("Please wait")
            // Resolves to the one-argument suspend extension below, so the dialog stays up until
            // the repository resumes the continuation.
            repository.saveLink(paymentLink)
            progressDialog.dismissSafely()
            activity.finish()
        }
    }

    fun showOptions(
        activity: AppCompatActivity,
        button: ImageButton,
        paymentLink: PaymentLink,
        position: Int
    ) {
        viewModelScope.launch(Dispatchers.Main) {
            val optionsItems = ExportOptions.getExportOptions()
            val menuPopup = MenuPopup(button, optionsItems, PopupPosition.BOTTOM_LEFT)
            // Suspends until the popup reports a selection.
            val result = menuPopup.awaitSelection(activity)
            if (result.isSuccess) {
                // The non-null assertion throws if a successful result has no data, and the cast
                // requires the data to be an ItemAction.
                when (result.getData()!! as ItemAction) {
                    ItemAction.DELETE -> {
                        activity.showCustomConfirmationDialog(
                            "Are you sure you want to delete this payment link ?",
                            "Yes",
                            "No"
                        ) {
                            // The LiveData that deletePaymentLink returns is not observed here.
                            deletePaymentLink(activity, paymentLink)
                        }
                    }
                    ItemAction.DUPLICATE -> {
                        ActivityLauncher.INSTANCE.launch(
                            activity,
                            ManualOrderActivity::class.java,
                            true, -1, HashMap()
                        ) { intent ->
                            intent.putExtra("mode", "editLink")
                            intent.putExtra("position", position)
                            intent.putExtra("duplicate", true)
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }
}

/**
 * Hands the current continuation to the repository's saveLink. If that call returns a value at
 * once, the value becomes the result; otherwise the coroutine waits until the continuation is
 * resumed.
 */
private suspend fun PaymentLinksRepository.saveLink(paymentLink: PaymentLink): Any? =
    suspendCoroutineUninterceptedOrReturn { saveLink(paymentLink, it) }
