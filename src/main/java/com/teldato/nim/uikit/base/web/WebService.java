/*
 * A service that cannot be bound and whose only work happens in onCreate: on Android 8.0 and
 * later, it creates a notification channel and promotes itself to the foreground with a bare
 * notification on that channel.
 */
package com.teldato.nim.uikit.base.web;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

public class WebService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //创建NotificationChannel
            try {
                NotificationChannel notificationChannel = new NotificationChannel("核心服务", "核心服务", NotificationManager.IMPORTANCE_DEFAULT);
                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (manager != null) {
                    manager.createNotificationChannel(notificationChannel);
                }
                // The builder's channel ID must match the channel created above, or the
                // notification has no channel to post to.
                Notification notification = new Notification.Builder(getApplicationContext(), "核心服务").build();
                startForeground(1, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only meant to be started.
        return null;
    }
}
