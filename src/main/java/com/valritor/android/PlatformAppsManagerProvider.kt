/*
 * Returns PlatformAppsManager.getInstance each time it is invoked, so it can serve as a
 * no-argument producer.
 */
package com.valritor.android

import com.valritor.android.valritor_platform.apps.PlatformAppsManager

private object PlatformAppsManagerProvider : Function0<PlatformAppsManager> {
    override fun invoke(): PlatformAppsManager = PlatformAppsManager.getInstance()
}
