package com.valritor.android.store

import androidx.lifecycle.ViewModel
import com.valritor.android.analytics2.FulfilmentMethod
import com.valritor.android.common.ActionType
import com.valritor.android.valritor_platform.apps.PlatformApp

/** Turns platform apps into the fulfilment methods that the order screen's tiles show. */
class PlatformAppMapper : ViewModel() {
    fun toFulfilmentMethod(app: PlatformApp): FulfilmentMethod =
        FulfilmentMethod(route = ActionType.PLATFORM_APP, title = app.name, platform = app)

    fun associateDomainToApi(apps: List<PlatformApp>?): List<FulfilmentMethod> =
        apps.orEmpty().map { toFulfilmentMethod(it) }
}
