package com.valritor.android.valritor_platform.apps

import androidx.lifecycle.LiveData

/** Hands out the published platform apps (the "apps" collection in PROD) as live data. */
class PlatformAppsManager {
    private val repo by lazy { PlatformAppRepo.getInstance() }

    fun liveData(): LiveData<List<PlatformApp>> = repo.getPublishedApps()

    companion object {
        private val shared by lazy { PlatformAppsManager() }

        @JvmStatic
        fun getInstance(): PlatformAppsManager = shared
    }
}
