/*
 * Shows the offer options popup under the anchor image, waits for a choice and acts on the promo
 * held by the view model. EDIT opens PromoCreateActivity in edit mode for that promo. DELETE first
 * asks for confirmation, then deletes through promoRepo behind a progress message, refreshes the
 * adapter and logs an analytics event.
 */
package com.valritor.android.promo_code

import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.common.ui.showCustomConfirmationDialog
import com.valritor.android.menu.MenuPopup
import com.valritor.android.menu.PopupPosition
import com.valritor.android.options.BottomSheetOptions
import com.valritor.android.options.OfferAction as OptionAction
import com.valritor.android.store.StoreActions
import kotlinx.coroutines.CoroutineScope

internal class OptionMenuCoroutine(
    private val viewModel: PromoViewModel,
    private val anchor: ImageView,
    private val activity: AppCompatActivity,
    private val itemView: View,
    private val adapter: PromoCodeAdapter,
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val popup = MenuPopup(anchor, BottomSheetOptions.getOfferOptions(), PopupPosition.BOTTOM_LEFT)
        val selection = popup.awaitSelection(activity)
        // Nothing happens unless the popup reports success.
        if (selection.isSuccess()) {
            // The value is force-unwrapped and cast, so a success carrying null or a
            // non-OfferAction value throws here.
            when (selection.getValue()!! as OptionAction) {
                OptionAction.EDIT -> {
                    val intent =
                        Intent(activity, PromoCreateActivity::class.java).apply {
                            // PromoCreateActivity has to read these same extra keys to tell
                            // editing apart from creating.
                            putExtra("isEdit", true)
                            putExtra("promoId", viewModel.promo.id)
                        }
                    activity.startActivity(intent)
                }
                OptionAction.DELETE -> {
                    showCustomConfirmationDialog(
                        activity,
                        "Are you sure you want to delete this promo code?",
                        "Delete",
                        "Cancel",
                    ) {
                        // The row is dimmed while the delete runs, and nothing here restores its
                        // opacity.
                        itemView.alpha = 0.5f
                        StoreActions.runWithProgress(viewModel, activity, "Saving your data") {
                            viewModel.promoRepo.deletePromo(viewModel.promo)
                        }
                        // This runs as soon as runWithProgress returns; whether the row is gone by
                        // then depends on when that call finishes the delete.
                        adapter.notifyDataSetChanged()
                        viewModel.analytics.logEvent(
                                activity,
                                "use",
                                "delete",
                            )
                    }
                }
                else -> {}
            }
        }
    }
}
