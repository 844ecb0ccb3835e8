package com.valritor.android.options

/** Kotlin names for the option lists held by [BottomSheetOptions]. */
val orderOptions: List<BottomSheetOption<OrderAction>>
    get() = BottomSheetOptions.getOrderOptions()
