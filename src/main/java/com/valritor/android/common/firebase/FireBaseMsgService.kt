/*
 * Receives Firebase push messages and turns them into grouped system notifications that open
 * RNModuleActivity. onMessageReceived sorts each message: Freshchat messages, and messages that
 * the moengage check accepts, go to those libraries. Other messages need a logged-in user and
 * reach sendNotification either as their data map or, when the data is empty, through
 * handleNotificationPayload. sendNotification filters by control titles, store id, store settings
 * and user preferences, then builds one notification per message plus one summary per route and
 * posts both from a background coroutine. TokenBroadcastReceiver answers the Dismiss action on
 * order notifications.
 */
package com.valritor.android.common.firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.valritor.android.R
import com.valritor.android.TextFormatter
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.common.ActivityLauncher
import com.valritor.android.common.AppPaths
import com.valritor.android.common.AppSession
import com.valritor.android.common.ErrorLogger
import com.valritor.android.common.MediaStorage
import com.valritor.android.common.Screen
import com.valritor.android.common.preferences.GlobalPreferenceStore
import com.valritor.android.common.preferences.PreferenceKeys
import com.valritor.android.common.firebase.RepositoryProvider
import com.valritor.android.common.Analytics
import com.valritor.android.react_native.RNModuleActivity
import com.valritor.android.settings.notifications.NotificationSettingsHelper
import com.valritor.android.enquiries.StoreRepository
import com.freshchat.consumer.sdk.Freshchat
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.moengage.firebase.MoEFireBaseHelper
import com.moengage.pushbase.MoEPushHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

class FireBaseMsgService : FirebaseMessagingService() {

    /**
     * Created on first use; sendNotification uses it to start the long notification for order
     * messages.
     */
    val helper by lazy { FirebaseSettings.getInstance() }
    val analyticsLazy by lazy { AnalyticsTracker.getInstance() }
    /**
     * Assigned from fresh preferences at the start of every onMessageReceived; sendNotification
     * and isNotificationEnabled read it, so calling them before any message has arrived throws
     * UninitializedPropertyAccessException.
     */
    lateinit var notificationHelper: NotificationSettingsHelper
    /**
     * Holds the current store; a null value means no store is loaded, which changes Freshchat
     * handling and skips the store-setting filters in sendNotification.
     */
    private val storeHolder: StoreRepository = StoreRepository.instance

    override fun onCreate() {
        LocalBroadcastManager.getInstance(this)
    }

    override fun onNewToken(token: String) {
        // no-op
    }

    /**
     * Runs before every post; channels are required from Android O, and re-creating an existing
     * channel id keeps the user's importance and sound settings, so repeated calls do not reset
     * them.
     */
    private fun createNotificationChannels() {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val defaultChannel = NotificationChannel(
                ChannelId.DEFAULT.toString(),
                getString(R.string.system_valritor_notifications),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            val orderChannel = NotificationChannel(
                ChannelId.ORDER_ENQUIRIES.toString(),
                getString(R.string.system_orders_enquiries_notifications),
                NotificationManager.IMPORTANCE_HIGH
            )
            // The order channel plays the bundled order_notification sound, which only takes
            // effect when the channel is first created.
            val soundUri =
                Uri.parse("android.resource://" + this.packageName + "/" + R.raw.order_notification)
            orderChannel.setSound(soundUri, null)
            manager.createNotificationChannel(orderChannel)
            manager.createNotificationChannel(defaultChannel)
        }
    }

    private enum class ChannelId {
        DEFAULT,
        ORDER_ENQUIRIES
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // Fetching user notification preferences
        val preferenceStore = GlobalPreferenceStore(this.applicationContext)
        this.notificationHelper = NotificationSettingsHelper(preferenceStore)
        Timber.tag(Analytics.AppContext()).d("notification-data-received: ${remoteMessage.data} ${AppSession.CurrentUser.getStoreId()}, ${storeHolder.getCurrentValue()}")
        if (Freshchat.isFreshchatNotification(remoteMessage)) {
            if (storeHolder.getCurrentValue() == null) {
                // With no store loaded, the support message is shown as a generic notification; a
                // missing body becomes the text "null" through toString(), and the "route" key
                // travels on only as an intent extra.
                sendNotification(
                    mapOf(
                        "title" to "New Message from support",
                        "body" to remoteMessage.data["body"].toString(),
                        "route" to "SUPPORT"
                    )
                )
            } else {
                Freshchat.handleFcmMessage(this, remoteMessage)
            }
        } else if (MoEPushHelper.getInstance().isFromMoEngagePlatform(remoteMessage.data)) {
            MoEFireBaseHelper.getInstance().passPushPayload(this.applicationContext, remoteMessage.data)
        } else {
            val userLoggedIn = AuthHelper.instance.isUserLoggedIn()
            // Plain app messages are dropped when nobody is logged in.
            if (!userLoggedIn) return
            remoteMessage.data.isNotEmpty()
            // A message with no data but with a notification payload is converted to a title and
            // body map; with neither, nothing is shown.
            if (remoteMessage.data.isNullOrEmpty()) {
                remoteMessage.notification?.let { handleNotificationPayload(it) }
            } else {
                sendNotification(remoteMessage.data)
            }
        }
    }

    private fun isNotificationEnabled(context: Context): Boolean {
        return this.notificationHelper.isLongNotificationEnabled()
    }

    private fun createBuilder(route: String): NotificationCompat.Builder {
        // Orders and enquiries use the high-importance channel with the custom sound; any other
        // route, HOME included, uses the default channel.
        return if (route == "ORDERS"
            || route == "ENQUIRIES"
        ) {
            NotificationCompat.Builder(this, ChannelId.ORDER_ENQUIRIES.toString())
        } else {
            NotificationCompat.Builder(this, ChannelId.DEFAULT.toString())
        }
    }

    private fun handleNotificationPayload(notification: RemoteMessage.Notification) {
        val title = notification.title
        val body = notification.body
        // The string template turns a null result into the text "null", which sendNotification
        // treats the same as having no URL.
        val imageUrl = "${notification.imageUrl}"
        if (title != null && body != null) {
            sendNotification(
                mapOf("title" to title, "body" to body, "url" to imageUrl)
            )
        }
    }

    /**
     * Expects title and body keys; the optional target picks the screen and the group, url adds a
     * picture, storeId and title2 are checked, and every key is also forwarded to the activity.
     */
    fun sendNotification(messageBody: Map<String, String>) {
        if (messageBody.containsKey("title") && messageBody.containsKey("body")) {
            var title = messageBody.getValue("title")
            val body = messageBody.getValue("body")
            var url = ""
            var route = messageBody["target"]
            // LOGOUT signs the user out in the background and shows nothing; refreshOrders acts
            // only if the title is exactly INTERNAL_REFRESH_ORDERS.
            if (route == "LOGOUT") {
                GlobalScope.launch {
                    RepositoryProvider.getSessionRepository()
                        .logout()
                    FirebaseAuth.getInstance().signOut()
                    refreshOrders(title)
                }
                return
            }
            if (messageBody["url"] != null && messageBody["url"] != "null") {
                url = messageBody.getValue("url")
            }
            // Any title containing INTERNAL is a silent control message: INTERNAL_REFRESH_ORDERS
            // clears all global preferences, and INTERNAL_PING would simply be dropped.
            if (title.contains("INTERNAL")) {
                refreshOrders(title)
                return
            }

            // Skip notifications meant for a store other than the current one
            val storeId = GlobalPreferenceStore(this).getString(PreferenceKeys.instance.storeId)
            // Example: a saved storeId "s1" and a message storeId "s2" drop the message; a message
            // without storeId, or an empty saved id, passes.
            if (messageBody.containsKey("storeId") && !storeId.isNullOrEmpty()
                && messageBody["storeId"] != storeId
            ) {
                Timber.tag(Analytics.AppContext()).d("return")
                return
            }

            val store = storeHolder.getCurrentValue()
            if (store != null) {
                val shouldSendViewNotifications = store.meta.sendViewNotifications
                val shouldSendMessageNotifications = store.meta.sendMessageNotifications
                // The body filters are case-insensitive, so with view notifications off a body
                // such as "3 people Viewed your store" is dropped.
                if (!shouldSendViewNotifications && body.contains("view", ignoreCase = true))
                    return
                if (!shouldSendMessageNotifications && body.contains("enquiry", ignoreCase = true))
                    return
            }
            val intent = Intent(this, RNModuleActivity::class.java)

            val newMap = hashMapOf<String, String>()
            // title, body and target stay out of the top-level extras, but routeInformation
            // carries every key.
            messageBody.keys.forEach {
                if (it != "title" && it != "body" && it != "target") {
                    intent.putExtra(it, messageBody[it])
                }
                newMap[it] = messageBody[it] ?: ""
            }
            intent.putExtra("routeInformation", newMap)
            intent.putExtra("isNotification", "true")
            if (route == Screen.PREMIUM.name) intent.putExtra("type", "notification")
            // User preferences are checked only here: ENQUIRIES needs enquiry notifications on and
            // ANALYTICS needs order notifications on, while other routes always pass.
            when (route) {
                "ENQUIRIES" -> if (!this.notificationHelper.isEnquiryEnabled()) {
                    return
                }
                "ANALYTICS" -> if (!this.notificationHelper.isViewNotificationEnabled()) {
                    return
                }
            }
            route?.let { intent.putExtra(ActivityLauncher.DataExtraKey.ROUTE.toString(), it) }

            val serverTitle = messageBody["title2"]
            if (serverTitle != null) {
                // When title2 is present, it replaces the title after formatting.
                title = TextFormatter().format(serverTitle)
            }

            route = route ?: "HOME"
            // summaryId is the route's position among the Screen names plus one, so an unknown
            // route gives -1 + 1 = 0. It is both the summary's notification id and the request
            // code of the tap PendingIntent, so with FLAG_UPDATE_CURRENT all notifications of one
            // route share a PendingIntent that carries the newest message's extras.
            val summaryId = Screen.values().map { it.toString() }.indexOf(route) + 1

            val stackBuilder: TaskStackBuilder = TaskStackBuilder.create(this).apply {
                addNextIntentWithParentStack(intent)
            }

            val resultPendingIntent: PendingIntent =
                stackBuilder.getPendingIntent(summaryId, PendingIntent.FLAG_UPDATE_CURRENT)!!

            // The millisecond clock is truncated to the low 32 bits of an Int. It identifies this
            // notification and is the request code of its cancel broadcast, which hands both ids
            // to TokenBroadcastReceiver.
            val notificationId = System.currentTimeMillis().toInt()
            val cancelIntent = Intent(this, TokenBroadcastReceiver::class.java)
            cancelIntent.putExtra("notificationId", notificationId)
            cancelIntent.putExtra("summaryId", summaryId)
            val pendingCancelIntent = PendingIntent.getBroadcast(
                this,
                notificationId,
                cancelIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            val builder = createBuilder(route)
            builder.setSmallIcon(R.mipmap.bikayiround)
            builder.setContentTitle(title)
            builder.setContentText(messageBody["body"])
            builder.setAutoCancel(true)
            builder.setContentIntent(resultPendingIntent)
            // Grouping by route makes this notification a child of the summary posted under
            // summaryId.
            builder.setGroup(route)
            // Only order notifications with long notifications enabled get a Dismiss action and
            // start the long notification; TokenBroadcastReceiver stops it.
            if (route == Screen.ORDERS.toString() && isNotificationEnabled(this)) {
                builder.addAction(R.drawable.ic_close_black_24dp, "Dismiss", pendingCancelIntent)
                builder.setDeleteIntent(pendingCancelIntent)
                helper.play(this)
            }
            createNotificationChannels()
            val summaryNotification = createBuilder(route)
            summaryNotification.setSmallIcon(R.mipmap.bikayiround)
            summaryNotification.setAutoCancel(true)
            summaryNotification.setGroup(route)
            summaryNotification.setContentIntent(resultPendingIntent)
            // This line groups the notifications
            summaryNotification.setGroupSummary(true)
            val path = AppPaths.AppStorage.getRootPath() + "/trash/bitmapImage_" + java.util.UUID.randomUUID() + ".jpg"
            // Styling and posting run on the IO dispatcher because the picture is downloaded
            // first: with a url, the image is saved to a per-message trash path and decoded; otherwise
            // the full body is shown as expanded text.
            GlobalScope.launch(Dispatchers.IO) {
                if (url.isNotEmpty()) {

                    MediaStorage.downloadFile(path, url)
                    val myBitmap = BitmapFactory.decodeFile(path)
                    java.io.File(path).delete()
                    builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(myBitmap))
                    summaryNotification.setStyle(NotificationCompat.BigPictureStyle().bigPicture(myBitmap))
                } else {
                    builder.setStyle(NotificationCompat.BigTextStyle().bigText(messageBody["body"]))
                    summaryNotification.setStyle(NotificationCompat.BigTextStyle().bigText(messageBody["body"]))
                }

                // The child notification is posted before its group summary, using the ids
                // computed above.
                builder.build().also {
                    if (it != null)
                        NotificationManagerCompat.from(this@FireBaseMsgService)
                            .notify(notificationId, it)
                }
                NotificationManagerCompat.from(this@FireBaseMsgService).notify(
                    summaryId, summaryNotification.build()
                )
            }
        } else {
            ErrorLogger.instance.logError(
                "notification_receive",
                "message body doesn't contain title or body"
            )
        }
    }

    /**
     * Only the exact title INTERNAL_REFRESH_ORDERS clears every global preference; a null or any
     * other title does nothing.
     */
    private fun refreshOrders(consumeData: String?) {
        if (consumeData.equals("INTERNAL_REFRESH_ORDERS")) {
            val preferenceStore = GlobalPreferenceStore(this.applicationContext)
            preferenceStore.clearAll()
        }
    }

}
