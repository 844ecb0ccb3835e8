/*
 * Holds the photos and banners behind a banner carousel editor and lets the user add a photo or
 * act on an existing one through an options sheet. pickPhoto checks the store's catalog limit,
 * then opens a photo source picker on the activity's shared PhotoViewModel. editItem shows an
 * options sheet, suspends in viewModelScope until the user picks, then edits the caller's banner
 * list in place. Photos and banners are paired by photo uid, not by position. Each change fires
 * updates with no payload, so observers must re-read photos and the banner list.
 */
package com.valritor.android.themes.components.banner

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.viewModelScope
import com.valritor.android.common.StoreLimits
import com.valritor.android.common.ui.dismissBottomSheetSafely
import com.valritor.android.common.ui.showMessageWithCallback
import com.valritor.android.models.ItemPhoto
import com.valritor.android.options.OptionBottomSheet
import com.valritor.android.repo.StoreRepo
import com.valritor.android.store.PhotoViewModel
import com.valritor.android.themes.components.core.Component
import com.valritor.android.themes.components.theme_router.ThemeActionViewModel
import kotlinx.coroutines.launch

class CarouselCollectorViewModel : ViewModel() {
    /**
     * Set by editItem to the banner at the tapped index before the sheet opens; only this class
     * can change it.
     */
    var selectedBanner: Component.Banner? = null
        private set

    private val bannerConfig by lazy { StoreRepo.getInstance() }
    val photos = mutableListOf<ItemPhoto>()
    val updates = MutableLiveData<Unit>()
    val userConfig by lazy { StoreLimits.getInstance() }

    fun pickPhoto(context: AppCompatActivity) {
        // With a limit of 5 and 5 photos, the message is shown and no picker opens.
        if (userConfig.defaultCatalogLimit() <= photos.size) {
            showMessageWithCallback(
                context,
                "You can add maximum of ${userConfig.defaultCatalogLimit()} banners"
            )
            return
        }
        // Does not change photos itself; it only asks the activity-scoped PhotoViewModel to show
        // the source selection.
        val photoViewModel = ViewModelProvider(context).get(PhotoViewModel::class.java)
        photoViewModel.showSourceSelection(context, 1, Pair(3.0f, 1f))
    }

    fun editItem(context: AppCompatActivity, index: Int, banners: MutableList<Component.Banner>) {
        // An index of -1, or one past the end of photos, is ignored.
        if (index == -1 || index >= photos.size) {
            return
        }

        val themeActionViewModel = ViewModelProviders.of(context).get(ThemeActionViewModel::class.java)
        val bottomSheet =
            OptionBottomSheet(BannerItems.getItems(), "Banner Options").apply {
                // Users who are neither VIP nor ultimate are not offered the add-action option.
                if (!userConfig.isVipOrUltimate())
                    options = options.filterNot { it.key == BannerAction.ADD_ACTION }.toMutableList()
            }
        selectedBanner = banners[index]

        // The coroutine runs on the main dispatcher of viewModelScope, so setValue below is
        // allowed, and it is cancelled if the ViewModel is cleared.
        viewModelScope.launch {
            val result = bottomSheet.awaitSelection(context)
            dismissBottomSheetSafely(bottomSheet)
            if (!result.isSuccess()) return@launch

            when (result.data()!!) {
                BannerAction.ADD_ACTION -> {
                    val action = themeActionViewModel.fetchAction(context)
                    // Position of the banner that belongs to the selected photo
                    var index2 = -1
                    run stop@{
                        // Matches by photo uid rather than by index, so the banner found may sit
                        // at a different position than the photo.
                        banners.forEachIndexed { ix, banner ->
                            if (banner.photo?.uid == photos[index].uid) {
                                index2 = ix
                                return@stop
                            }
                        }
                    }
                    banners[index2].action = action
                    updates.setValue(Unit)
                }
                // The index is checked again because photos may change while the sheet is awaited;
                // the matching banner and the photo are then removed together.
                BannerAction.DELETE_COMPONENT ->
                    if (index < photos.size) {
                        // Position of the banner that belongs to the selected photo
                        var index2 = -1
                        run stop@{
                            banners.forEachIndexed { ix, banner ->
                                if (banner.photo?.uid == photos[index].uid) {
                                    index2 = ix
                                    return@stop
                                }
                            }
                        }
                        banners.removeAt(index2)
                        photos.removeAt(index)
                        updates.setValue(Unit)
                    }
                else -> {
                }
            }
        }
    }

    /**
     * Returns null when no banner's photo uid matches, including when a banner has no photo.
     */
    fun findBanner(
        itemPhoto: ItemPhoto,
        banners: List<Component.Banner>
    ): Component.Banner? = banners.firstOrNull { it.photo?.uid == itemPhoto.uid }
}
