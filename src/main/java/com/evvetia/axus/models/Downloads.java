/*
 * Tracks file downloads by download id and remote url, saved as JSON in app preferences under
 * PENDING_DOWNLOAD. Callers load an instance with getDownloadsFromPref, change it, and must call
 * saveDownloadsToPref for the change to persist. markDownloadCompleted records a finished
 * download's local path and mime type against the url found by its id.
 */
package com.evvetia.axus.models;

import util.AppUtils;
import util.Logger;

import android.net.Uri;

import com.evvetia.axus.Application;

import java.io.File;
import java.util.HashMap;

public class Downloads {
  public static final String SERIALIZABLE_ID = "PENDING_DOWNLOAD";

  /**
   * Keyed by download id; both pending maps use the same ids.
   */
  public HashMap<Long, String> pendingDownloadsToUrls = new HashMap<>();
  public HashMap<Long, String> pendingDownloadsToUris = new HashMap<>();
  public HashMap<String, String> remoteUrlToPath = new HashMap<>();
  public HashMap<String, String> remoteUrlToMime = new HashMap<>();

  public static Downloads fromJson(final String json) {
    return (Downloads) AppUtils.parseJson(json, Downloads.class);
  }

  public static Downloads getDownloadsFromPref() {
    final String json = Application.getPreferences().get(SERIALIZABLE_ID);

    if (null != json) {
      return fromJson(json);
    } else {
      return new Downloads();
    }
  }

  public static void saveDownloadsToPref(final Downloads downloads) {
    Application.getPreferences().put(SERIALIZABLE_ID, downloads.toJson());
  }

  /**
   * True once a path is recorded or while any pending id still maps to the url; the file's
   * existence is not checked.
   */
  public boolean isPendingOrReady(final String url) {
    return remoteUrlToPath.containsKey(url) ||
            pendingDownloadsToUrls.containsValue(url);
  }

  public boolean isUrlDownloaded(final String url) {
    boolean isUrlDownloaded = false;

    if (remoteUrlToPath.containsKey(url)) {
      String path = remoteUrlToPath.get(url);
      Logger.info("LOGGER", "FILE PATH: " + Uri.parse(path).toString());
      // A recorded path whose file has since been removed counts as not downloaded.
      isUrlDownloaded = new File(Uri.parse(path).getPath()).exists();
    }

    return isUrlDownloaded;
  }

  public void markDownloadCompleted(final long downloadId,
                                    final String path,
                                    final String mimeType) {
    // The pending entries are left in place, so the url stays in pendingDownloadsToUrls; an
    // unknown id gives a null url, which HashMap stores as a null key.
    final String url = pendingDownloadsToUrls.get(downloadId);

    remoteUrlToPath.put(url, path);
    remoteUrlToMime.put(url, mimeType);
  }

  public String toJson() {
    return AppUtils.createGson().toJson(this);
  }
}
