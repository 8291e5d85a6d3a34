package net.teldato.mobile.services;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

/**
 * Downloads the new version's package (extra "apkUrl") with the system download manager, which
 * shows the progress and, when done, the file to install in its notification.
 */
public class UpdateService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With a null intent or an empty url nothing is queued, but the service still stops.
        String apkUrl = intent == null ? null : intent.getStringExtra("apkUrl");
        if (!TextUtils.isEmpty(apkUrl)) {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
            request.setTitle(getApplicationInfo().loadLabel(getPackageManager()));
            // The package MIME type lets the finished download open as an installable file.
            request.setMimeType("application/vnd.android.package-archive");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // A fixed name in this app's own external files folder. The download manager then runs
            // the transfer on its own.
            request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, "update.apk");
            ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
        }
        // Stops only if no newer start came in; a queued download carries on without the service.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
