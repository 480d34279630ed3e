/*
 * Reacts to the system's download-complete broadcast and moves matching records from pending to
 * completed in the stored Downloads data. recordPendingDownload must run when a download is
 * enqueued; a completion whose id was never recorded is ignored. Files whose path carries the
 * __private__ marker are first copied into app-internal storage, and the new path is stored. Reads
 * and writes of the stored data go through the shared static lock.
 */
package com.evvetia.axus.services;

import util.ErrorLogger;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evvetia.axus.models.Downloads;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.HashMap;

public class DownloadListenerService extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            return;
        }

        // A broadcast without the id extra yields 0, which is then looked up like any other id.
        long downloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);

        synchronized (lock) {

            //Only downloads recorded as pending are processed.
            if (!getPendingUrls().containsKey(downloadID)) {
                return;
            }

            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

            Uri uri = downloadManager.getUriForDownloadedFile(downloadID);
            String mimeType = downloadManager.getMimeTypeForDownloadedFile(downloadID);

            // If the system has no file or type for this id, the pending entry stays recorded.
            if (uri == null || mimeType == null) {
                return;
            }

            Downloads downloads = Downloads.getDownloadsFromPref();
            String uriPath = Downloads.getDownloadsFromPref().pendingDownloadsToUris.get(downloadID);

            // On an IOException the error is logged and the original path is stored instead.
            if (uriPath.contains("__private__")) {
                try {
                    uriPath = copyFromPrivateStorage(context, uriPath);
                } catch (IOException e) {
                    ErrorLogger.logException(e);
                }
            }

            synchronized (lock) {
                downloads.markDownloadCompleted(downloadID, uriPath, mimeType);
                downloads.pendingDownloadsToUrls.remove(downloadID);
                downloads.pendingDownloadsToUris.remove(downloadID);
            }

            Downloads.saveDownloadsToPref(downloads);
        }
    }

    public static void recordPendingDownload(String url, Uri downloadUri, long downloadId) {
        synchronized (lock) {
            Downloads downloads = Downloads.getDownloadsFromPref();

            downloads.pendingDownloadsToUrls.put(downloadId, url);
            downloads.pendingDownloadsToUris.put(downloadId, downloadUri.getPath());

            Downloads.saveDownloadsToPref(downloads);
        }
    }

    private static HashMap getPendingUrls() {
        synchronized (lock) {
            return Downloads.getDownloadsFromPref().pendingDownloadsToUrls;
        }
    }

    /**
     * The lock is static, so every receiver instance and every caller of the static methods share
     * one monitor. Java monitors are reentrant, so the nested blocks in onReceive do not block
     * themselves.
     */
    public static Object lock = new Object();

    //Copies a file whose path is marked with __private__ into the app's internal storage and returns the new path.
    public static String copyFromPrivateStorage(Context context, String uriPath) throws IOException {
        FileChannel src = new FileInputStream(new File(uriPath)).getChannel();

        // For example, /x/__private__report.pdf becomes report.pdf, the name of the internal copy.
        // MODE_PRIVATE replaces any existing file of that name.
        String fileName = new File(uriPath.replace("__private__", "")).getName();
        FileChannel dest = context.openFileOutput(fileName, Context.MODE_PRIVATE).getChannel();
        Uri newUri = Uri.fromFile(context.getFileStreamPath(fileName));

        try {
            src.transferTo(0, src.size(), dest);
        }
        finally {
            if (src != null) {
                src.close();
            }

            if (dest != null) {
                dest.close();
            }
        }

        return newUri.getPath();
    }
}
