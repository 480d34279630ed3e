package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Cloud Messaging's RemoteMessage, which comes in one AAR with
 * FirebaseMessaging (see there): the message's data are the Bundle's string values, its sender
 * the "from" value.
 */
public class RemoteMessage {
  private final Bundle bundle;

  public RemoteMessage(Bundle bundle) {
    this.bundle = bundle != null ? bundle : new Bundle();
  }

  /** The data payload. */
  public Map<String, String> getData() {
    Map<String, String> data = new HashMap<>();
    for (String key : bundle.keySet()) {
      Object value = bundle.get(key);
      // Only "from" is left out here; the library's getData also leaves out its reserved google.-
      // and gcm.-prefixed keys.
      if (value instanceof String && !key.equals("from")) {
        data.put(key, (String) value);
      }
    }
    return data;
  }

  /** The sender. */
  public String getFrom() {
    return bundle.getString("from");
  }
}
