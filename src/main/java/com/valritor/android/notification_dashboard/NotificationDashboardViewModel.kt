/*
 * Serves the notification dashboard with two jobs. It exposes notifications as LiveData from a
 * lazily created repository, filtered by a start time and a store id. It also re-syncs the push
 * token through the injected NotificationApi, either silently or behind a progress dialog.
 */
package com.valritor.android.notification_dashboard

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.valritor.android.common.firebase.AuthHelper
import com.valritor.android.common.firebase.Authenticator
import com.valritor.android.common.ui.showDialog
import com.valritor.android.enquiries.user.UserInfoViewModel
import com.valritor.android.models.StoreMeta
import com.valritor.android.store.safeLaunchWithDialog
import com.valritor.android.apis.NotificationsApi as NotificationApi

class NotificationDashboardViewModel(val notificationApi: NotificationApi) : ViewModel() {

    val repository: NotificationRepository by lazy { NotificationRepository() }

    private val settings by lazy { UserInfoViewModel.getInstance() }

    fun observeNotifications(since: Long, storeId: String): LiveData<List<StoreMeta.Notification>> =
        repository.observe(since, storeId)

    /**
     * The signed-in store's newest notifications, at most [limit], for the dashboard; it loads one
     * page, so the paging cursor [page] is null.
     */
    fun queryNotifications(limit: Long, page: String?): LiveData<List<StoreMeta.Notification>> =
        repository.latest(limit, Authenticator.authId())

    suspend fun syncToken() {
        // Returns early when signed out, so callers need no auth check of their own.
        if (AuthHelper.isSignedOut()) return
        notificationApi.updateToken()
    }

    fun updateToken(activity: AppCompatActivity) {
        // Unlike syncToken, this path makes no signed-out check before calling sync.
        safeLaunchWithDialog(activity, "Syncing your data") {
            notificationApi.updateToken()
            showDialog(activity, "You should receive notifications now!")
        }
    }

}
