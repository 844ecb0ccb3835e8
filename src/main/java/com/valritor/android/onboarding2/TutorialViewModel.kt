/*
 * Shows the onboarding card's overflow popup with a single Skip option and handles the choice in a
 * coroutine. Choosing Skip marks the welcome as shown and posts an empty string to the shared
 * filterLiveData.
 */
package com.valritor.android.onboarding2

import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valritor.android.R
import com.valritor.android.common.StoreLimits
import com.valritor.android.menu.MenuPopup
import com.valritor.android.menu.PopupPosition
import com.valritor.android.merchant.filters.CatalogState
import com.valritor.android.options.BottomSheetOption
import kotlinx.coroutines.launch

class TutorialViewModel : ViewModel() {
    val merchantViewModel: CatalogState by lazy { CatalogState.getInstance() }
    val eventTracker: StoreLimits by lazy { StoreLimits.getInstance() }

    fun showOptions(context: AppCompatActivity, menu: ImageView) {
        val options = listOf(
            BottomSheetOption(R.string.skip, "\uf304", OnboardingAction.SKIP, false, "", R.drawable.baseline_ondemand_video_black_24dp, false, false, false)
        )
        val popup = MenuPopup(menu, options, PopupPosition.BOTTOM_LEFT)
        // The coroutine runs in viewModelScope, so a pending selection is cancelled when the
        // activity-scoped ViewModel is cleared.
        viewModelScope.launch {
            val selection = popup.awaitSelection(context)
            // Nothing happens unless the popup reports success.
            if (selection.isSuccess) {
                val action = selection.data!!
                when (action) {
                    OnboardingAction.SKIP -> {
                        eventTracker.markWelcomeShown(context)
                        // This posts an empty string, not the selectedFilter that the holder's
                        // got-it button posts.
                        merchantViewModel.filterLiveData.postValue("")
                    }
                    else -> {}
                }
            }
        }
    }
}
