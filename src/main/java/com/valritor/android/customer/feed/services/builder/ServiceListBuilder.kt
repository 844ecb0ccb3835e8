package com.valritor.android.customer.feed.services.builder

import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.analytics2.FulfilmentMethod
import com.valritor.android.assets.RouteIcons
import com.valritor.android.common.ActionType
import com.valritor.android.valritor_platform.apps.PlatformApp

/** Builds the service tiles of the configured routes, in their order; a route no ActionType names is skipped. */
class ServiceListBuilder {
    fun buildServiceList(context: AppCompatActivity, routes: List<String>, platformApps: List<PlatformApp>? = null,
                         group: String? = null): List<FulfilmentMethod> =
        routes.mapNotNull { route ->
            val action = ActionType.values().firstOrNull { it.name == route } ?: return@mapNotNull null
            FulfilmentMethod(action, route.replace('_', ' ').lowercase().replaceFirstChar { it.uppercase() },
                iconRes = RouteIcons.iconForRoute(route))
        }
}
