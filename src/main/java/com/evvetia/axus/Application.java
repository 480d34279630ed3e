/*
 * Sets up process-wide state in onCreate and exposes it through static getters: the instance, two
 * SharedPreferences-backed Store objects named storage and preferences, and the Volley request
 * queue handed to RequestManager. Every static getter for this state returns null until onCreate
 * has run. On Android O and later onCreate also registers three notification channels.
 */
package com.evvetia.axus;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.android.volley.toolbox.Volley;

import network.requests.RequestManager;

import java.util.HashSet;
import java.util.Set;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * The application: holds the instance, the request queue, the schedulers and the stored settings.
 */
public class Application extends android.app.Application {
  private static Application instance;
  private static Store storage;
  private static Store preferences;

  public static Application getInstance() {
    return instance;
  }

  public static Scheduler getIoScheduler() {
    return Schedulers.io();
  }

  /**
   * Returns the same Schedulers.io() as getIoScheduler; both hand out the shared RxJava io pool.
   */
  public static Scheduler getBackgroundScheduler() {
    return Schedulers.io();
  }

  public static Store getStorage() {
    return storage;
  }

  public static Store getPreferences() {
    return preferences;
  }

  public static boolean isSdkAtLeast(int sdk) {
    return Build.VERSION.SDK_INT >= sdk;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Set first so anything started later in this method can already reach getInstance.
    instance = this;
    storage = new Store(getSharedPreferences("storage", Context.MODE_PRIVATE));
    preferences = new Store(getSharedPreferences("preferences", Context.MODE_PRIVATE));
    RequestManager.init(Volley.newRequestQueue(this));
    // The push service posts on a channel named after the notification type.
    if (isSdkAtLeast(Build.VERSION_CODES.O)) {
      NotificationManager notificationManager = getSystemService(NotificationManager.class);
      // Creating a channel whose id already exists does not add a second one, so this can run on
      // every launch.
      notificationManager.createNotificationChannel(new NotificationChannel("booking_added", "Booking Added", NotificationManager.IMPORTANCE_DEFAULT));
      notificationManager.createNotificationChannel(new NotificationChannel("booking_updated", "Booking Updated", NotificationManager.IMPORTANCE_DEFAULT));
      notificationManager.createNotificationChannel(new NotificationChannel("message_sent", "New Message", NotificationManager.IMPORTANCE_DEFAULT));
    }
  }

  /** Key-value settings kept in SharedPreferences. */
  public static class Store {
    private final SharedPreferences prefs;

    Store(SharedPreferences prefs) {
      this.prefs = prefs;
    }

    public String get(String key) {
      // Returns null when the key is absent.
      return prefs.getString(key, null);
    }

    public void put(String key, String value) {
      // apply writes to disk in the background and returns at once; the next get already sees the
      // new value.
      prefs.edit().putString(key, value).apply();
    }

    public void remove(String key) {
      prefs.edit().remove(key).apply();
    }

    public boolean contains(String key) {
      return prefs.contains(key);
    }

    /** The collapsed day headers of one itinerary, or null when none were stored. */
    public Set<String> getCollapsedHeaderIds(String guid) {
      // Returns the stored set itself, which must not be modified; that is why the add and remove
      // methods copy it first.
      return prefs.getStringSet("collapsed_" + guid, null);
    }

    public void addCollapsedHeaderId(String guid, String headerId) {
      // Example: stored {"a"} plus "b" saves a new set {"a","b"}; adding an id already present
      // saves the same contents.
      Set<String> ids = new HashSet<>(prefs.getStringSet("collapsed_" + guid, new HashSet<>()));
      ids.add(headerId);
      prefs.edit().putStringSet("collapsed_" + guid, ids).apply();
    }

    public void removeCollapsedHeaderId(String guid, String headerId) {
      Set<String> ids = new HashSet<>(prefs.getStringSet("collapsed_" + guid, new HashSet<>()));
      ids.remove(headerId);
      prefs.edit().putStringSet("collapsed_" + guid, ids).apply();
    }
  }
}
