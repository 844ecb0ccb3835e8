/*
 * Stand-in for the MoEngage SDK's com.moengage.pushbase.PushManagerHelper: shows a MoEngage push
 * payload ("gcm_title", "gcm_alert") as a notification with the icons MoEngage was started with.
 */
package com.moengage.pushbase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.moengage.core.MoEngage;

import java.util.Map;

public final class PushManagerHelper {
    private static final String CHANNEL_ID = "moe_default_channel";
    private static PushManagerHelper instance;
    private int notificationId;

    private PushManagerHelper() {
    }

    public static synchronized PushManagerHelper getInstance() {
        if (instance == null) instance = new PushManagerHelper();
        return instance;
    }

    /**
     * Tapping this notification opens nothing, because no content intent is set. The SDK's
     * notifications open the app.
     */
    public synchronized void handlePushPayload(Context context, Map<String, String> payload) {
        if (!MoEPushHelper.getInstance().isFromMoEngagePlatform(payload)) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "General", NotificationManager.IMPORTANCE_DEFAULT));
        }
        int smallIcon = MoEngage.getNotificationSmallIcon();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon != 0 ? smallIcon : context.getApplicationInfo().icon)
                .setContentTitle(payload.get("gcm_title"))
                .setContentText(payload.get("gcm_alert"))
                .setAutoCancel(true);
        if (MoEngage.getNotificationLargeIcon() != 0) {
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), MoEngage.getNotificationLargeIcon()));
        }
        NotificationManagerCompat.from(context).notify(++notificationId, builder.build());
    }
}
