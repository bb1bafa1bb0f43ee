/*
 * Builds the foreground notification for downloads from each start command's extras: "text"
 * becomes the content text, "progress" the bar value, and "idle" hides the bar. Every command
 * rebuilds the notification under the same id, so startForeground replaces what was shown rather
 * than adding a second one.
 */
package com.cynefen.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/**
 * Keeps downloads running in the foreground: one ongoing notification that each start command
 * ("start" or "update" from Dart) replaces with its text and progress.
 */
public final class DownloadForegroundService extends Service {
    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "downloads";

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // A null intent gives null text, progress -1 and not idle, which shows an indeterminate
        // bar.
        String text = intent != null ? intent.getStringExtra("text") : null;
        int progress = intent != null ? intent.getIntExtra("progress", -1) : -1;
        boolean idle = intent != null && intent.getBooleanExtra("idle", false);

        Notification.Builder builder;
        // Notification channels are required from API 26; creating the same channel id again does
        // not add a second channel.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Downloads", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Cynefen")
                .setContentText(text)
                .setOngoing(true);
        // An idle download shows no bar; -1 is an indeterminate one.
        if (!idle) {
            // Progress 40 gives a bar at 40 of 100. Progress -1 becomes value 0 with the
            // indeterminate flag set. Values above 100 are passed on unchanged.
            builder.setProgress(100, Math.max(progress, 0), progress < 0);
        }
        startForeground(NOTIFICATION_ID, builder.build());
        // START_NOT_STICKY keeps the system from restarting the service after it is killed until
        // another start arrives.
        return START_NOT_STICKY;
    }
}
