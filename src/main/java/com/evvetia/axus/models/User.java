/*
 * Keeps login state as two entries in the app's storage: the auth token and the push registration
 * id. A user counts as authenticated whenever the token key exists, whatever its value. invalidate
 * clears both entries.
 */
package com.evvetia.axus.models;

import com.evvetia.axus.Application;

public class User {
    public static String getAuthCode() {
        return Application.getStorage().get(AUTH_CODE_KEY);
    }

    public static void markAuthenticated(String token) {
        Application.getStorage().put(AUTH_CODE_KEY, token);
    }

    public static void invalidate() {
        Application.getStorage().remove(AUTH_CODE_KEY);
        Application.getStorage().remove(GCM_REGISTRATION_ID_KEY);
    }

    public static boolean isAuthenticated() {
        return Application.getStorage().contains(AUTH_CODE_KEY);
    }

    public static void setGCM(String token) {
        Application.getStorage().put(GCM_REGISTRATION_ID_KEY, token);
    }

    public static final String AUTH_CODE_KEY = "AUTH_CODE";
    public static final String GCM_REGISTRATION_ID_KEY = "GCM_REGISTRATION_ID";
}
