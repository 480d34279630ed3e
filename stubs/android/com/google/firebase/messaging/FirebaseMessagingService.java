package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService, which comes in one AAR with
 * FirebaseMessaging (see there): a started service that hands each
 * com.google.firebase.MESSAGING_EVENT intent's extras to onMessageReceived as a RemoteMessage.
 */
public class FirebaseMessagingService extends Service {

  public void onMessageReceived(RemoteMessage remoteMessage) {
  }

  /** Called with a new registration token. */
  public void onNewToken(String token) {
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // Only the message action is handled; the library also calls onNewToken for its new-token
    // action, which this stub never does.
    if (intent != null && "com.google.firebase.MESSAGING_EVENT".equals(intent.getAction())) {
      onMessageReceived(new RemoteMessage(intent.getExtras()));
    }
    stopSelf(startId);
    return START_NOT_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
