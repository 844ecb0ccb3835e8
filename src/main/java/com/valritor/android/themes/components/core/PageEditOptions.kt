package com.valritor.android.themes.components.core

import com.valritor.android.options.BottomSheetOption
import com.valritor.android.themes.components.banner.BannerAction

/** What the page list offers for one page: edit its name, hide or show it, delete it. */
fun pageEditOptions(): List<BottomSheetOption<BannerAction>> = ComponentOptions.getBannerOptions()
