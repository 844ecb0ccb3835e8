package com.valritor.android.banner

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valritor.android.common.ActionType

/** Which route's banner a screen shows: the route last set, or none when it was turned off. */
class BannerViewModel : ViewModel() {
    private val banner = MutableLiveData<ActionType?>()

    val currentBanner: LiveData<ActionType?>
        get() = banner

    fun updateBanner(activity: AppCompatActivity, route: ActionType, enable: Boolean) {
        banner.value = if (enable) route else banner.value.takeIf { it != route }
    }
}
