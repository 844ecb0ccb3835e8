/*
 * Gets an FCM push token and hands it to TokenHandler.processToken, retrying on failure.
 * getPushToken first checks isRegistrationAllowed. If a sender id is configured, it fetches a
 * token for that id on a TaskManager task; otherwise it asks FirebaseInstanceId for the instance
 * id asynchronously. A failure or an empty token leads to scheduleTokenRegistrationRetry, which
 * runs getPushToken again after tokenRetryInterval seconds on a one-thread scheduler.
 * goingToBackground cancels pending retries, and no retry is scheduled while the app is in
 * background. onNewToken passes tokens straight through, and onMessageReceived forwards messages
 * to the listeners held by MoEFireBaseHelper.
 */
package com.moengage.firebase.internal

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.google.firebase.messaging.RemoteMessage
import com.moe.pushlibrary.MoEHelper
import com.moengage.core.BackgroundListenerRegistry
import com.moengage.core.Logger
import com.moengage.core.MoEConstants
import com.moengage.core.SdkConfig
import com.moengage.core.TimeUtils
import com.moengage.core.executor.SdkTask
import com.moengage.core.executor.TaskManager
import com.moengage.core.listeners.AppBackgroundListener
import com.moengage.firebase.MoEFireBaseHelper
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class FcmController private constructor() : AppBackgroundListener {

    private val tag = "FCM_4.1.03_FcmController"

    init {
        // Registration happens in the constructor, so the single instance built by getInstance
        // gets goingToBackground callbacks from the moment it exists.
        BackgroundListenerRegistry.getInstance().addListener(this)
    }

    /**
     * Null until the first retry is scheduled. It is replaced by a new pool whenever it is null or
     * has been shut down.
     */
    private var scheduler: ScheduledExecutorService? = null

    override fun goingToBackground(context: Context) {
        try {
            Logger.verbose("${tag} goingToBackground() : Will shutdown scheduler.")
            if (scheduler != null && !scheduler!!.isShutdown) {
                // shutdownNow drops retries that are still waiting. The next
                // scheduleTokenRegistrationRetry call builds a fresh scheduler.
                scheduler?.shutdownNow()
            }
        } catch (e: Exception) {
            Logger.error("${tag} goingToBackground() : ", e)
        }
    }

    fun getPushToken(context: Context) {
        try {
            Logger.verbose("${tag} getPushToken() : Will try to register for push.")

            // Returns with no log line here, unlike onNewToken, which logs the same case.
            if (!isRegistrationAllowed(context)) return

            if (!TimeUtils.isEmptyString(SdkConfig.getConfig().pushConfig.senderId)) {
                Logger.verbose("${tag} getPushToken() : Sender-id is set by the client, will use it for push token registration.")
                // getToken(senderId, "FCM") blocks until Firebase answers, so it runs on a
                // TaskManager task rather than on the caller's thread.
                TaskManager.getInstance().submit(object : SdkTask {
                    override fun execute() {
                        processPushTokenForSenderId(context)
                    }
                })
                return
            }

            Logger.verbose("${tag} getPushToken() : Regular app registration.")
            val firebaseInstanceId = FirebaseInstanceId.getInstance()
            // The listener is added without an executor, so onComplete runs later on the main
            // thread; getPushToken itself returns at once.
            firebaseInstanceId.instanceId
                .addOnCompleteListener(object : OnCompleteListener<InstanceIdResult> {
                    override fun onComplete(task: Task<InstanceIdResult>) {
                        try {
                            if (!task.isSuccessful) {
                                Logger.error("${tag} onComplete() : Task<InstanceIdResult> failed. ", task.exception)
                                scheduleTokenRegistrationRetry(context)
                                return
                            }

                            // A null result gives a null token, which the empty check below treats
                            // like an empty string and retries.
                            val token = task.result?.token

                            if (TimeUtils.isEmptyString(token)) {
                                scheduleTokenRegistrationRetry(context)
                                return
                            }
                            TokenHandler.processToken(
                                context,
                                token,
                                MoEConstants.ATTRIBUTE_TOKEN_REGISTERED_MOE
                            )
                        } catch (e: Exception) {
                            Logger.error("${tag} onComplete() : ", e)
                            scheduleTokenRegistrationRetry(context)
                        }
                    }

                })
        } catch (e: Exception) {
            Logger.error("${tag} getPushToken() : ", e)
        }
    }

    /**
     * Unlike getPushToken, a blank token here is dropped without scheduling a retry.
     */
    fun onNewToken(context: Context, token: String?) {
        try {

            if (!isRegistrationAllowed(context)) {
                Logger.verbose("${tag} onNewToken() : Ignoring token as MoEngage is not registering for push")
                return
            }

            if (token.isNullOrBlank()) {
                Logger.verbose("${tag} onNewToken() : Generated token is empty, returning")
                return
            }

            // Every path in this class passes ATTRIBUTE_TOKEN_REGISTERED_MOE as the registered-by
            // value.
            var registeredBy = MoEConstants.ATTRIBUTE_TOKEN_REGISTERED_MOE

            TokenHandler.processToken(
                context,
                token,
                registeredBy
            )

        } catch (e: Exception) {
            Logger.error("${tag} onNewToken() : ", e)
        }
    }

    fun onMessageReceived(context: Context, message: RemoteMessage) {
        // notificationListener is called later on the main thread. Any exception it throws is
        // logged inside the posted block.
        Handler(Looper.getMainLooper()).post {
            try {
                MoEFireBaseHelper.getInstance().notificationListener?.onMessageReceived(message)
            } catch (e: Exception) {
                Logger.error("$tag notifyListeners: Exception: ", e)
            }
        }
        // messageListener is called at once on the caller's thread, so it usually runs before the
        // posted notificationListener call. Exceptions from it are not caught here and reach the
        // caller.
        MoEFireBaseHelper.getInstance().messageListener?.onPushReceived(context, message)
    }

    private fun isRegistrationAllowed(context: Context): Boolean {
        // Registration is allowed only when the config flag is on and the stored repository flag
        // does not mark registration as disabled.
        return SdkConfig.getConfig().pushConfig.isFcmRegistrationEnabled && !FirebaseRepositoryProvider.getRepository(context).isRegistrationDisabled()
    }

    private fun processPushTokenForSenderId(context: Context) {
        try {
            // If no sender id is set, the let block is skipped and the token is null, so the empty
            // check sends this call to a retry.
            val token =
                SdkConfig.getConfig().pushConfig.senderId?.let { FirebaseInstanceId.getInstance().getToken(it, "FCM") }

            if (TimeUtils.isEmptyString(token)) {
                Logger.verbose("${tag} processPushTokenForSenderId() : Empty token returned. Scheduling a retry.")
                scheduleTokenRegistrationRetry(context)
                return
            }
            Logger.verbose("${tag} processPushTokenForSenderId() : Token: ${token}")
            TokenHandler.processToken(
                context,
                token,
                MoEConstants.ATTRIBUTE_TOKEN_REGISTERED_MOE
            )
        } catch (e: Exception) {
            Logger.error("${tag} processPushTokenForSenderId() : ", e)
            scheduleTokenRegistrationRetry(context)
        }
    }

    private fun scheduleTokenRegistrationRetry(context: Context) {
        // In background, no retry is queued and the chain stops until getPushToken is called
        // again.
        if (MoEHelper.isAppInBackground()) {
            return
        }
        Logger.verbose("$tag scheduleTokenRegistrationRetry() : Will schedule token registration retry.")
        // A shut-down executor rejects new tasks, so a fresh single-thread pool is created after
        // goingToBackground has shut the old one down.
        if (scheduler == null || scheduler!!.isShutdown) {
            scheduler = Executors.newScheduledThreadPool(1)
        }

        val registrationRunnable = Runnable {
            Logger.verbose("${tag} run() : Will try attempt to register for token.")
            getPushToken(context)
        }
        // With tokenRetryInterval 10, getPushToken reruns about 10 s later. Each failed attempt
        // schedules the next, so retries repeat every 10 s until a token is processed or the app
        // goes to background.
        scheduler?.schedule(
            registrationRunnable,
            SdkConfig.getConfig().pushConfig.tokenRetryInterval,
            TimeUnit.SECONDS
        )
    }

    companion object FcmControllerCompanion {

        private var instance: FcmController? = null

        fun getInstance(): FcmController {
            var controller = instance
            if (controller == null) {
                // The null check is repeated inside the lock so that two threads racing past the
                // first check still build only one controller.
                synchronized(FcmController::class.java) {
                    if (instance == null) {
                        controller = FcmController()
                        instance = controller
                    }
                }
            }
            return instance as FcmController
        }
    }

}
