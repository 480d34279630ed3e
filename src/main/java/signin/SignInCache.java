/*
 * Reads the cached Google sign-in account from a private preferences file. getInstance builds one
 * shared cache under instanceLock, so the first caller's context fixes it. getSignInAccount looks
 * up the default account id, then reads the account JSON stored under a key made from a prefix and
 * that id.
 */
package signin;

import com.google.android.gms.common.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

public class SignInCache {
    private static final Lock instanceLock = new ReentrantLock();
    private static SignInCache instance;
    private final Lock lock = new ReentrantLock();
    private final SharedPreferences preferences;

    SignInCache(Context context) {
        // MODE_PRIVATE, so the file is readable only by this app.
        preferences = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }

    public static SignInCache getInstance(Context context) {
        Preconditions.checkNotNull(context);
        instanceLock.lock();
        try {
            if (instance == null) {
                // The application context is stored rather than the caller's context, so the
                // shared cache does not hold on to a shorter-lived context.
                instance = new SignInCache(context.getApplicationContext());
            }
            return instance;
        } finally {
            instanceLock.unlock();
        }
    }

    private static final String makeKey(String prefix, String id) {
        // Capacity is the prefix, colon and id lengths; String.valueOf makes a null id count as
        // "null". Prefix "googleSignInAccount" and id "42" give "googleSignInAccount:42".
        StringBuilder builder = new StringBuilder(prefix.length() + 1 + String.valueOf(id).length());
        builder.append(prefix);
        builder.append(":");
        builder.append(id);
        return builder.toString();
    }

    /**
     * Yields null when no default id is stored, no entry exists under its key, or
     * GoogleSignInAccount.zab throws JSONException.
     */
    public GoogleSignInAccount getSignInAccount() {
        String accountId = getString("defaultGoogleSignInAccount");
        GoogleSignInAccount account = null;
        // TextUtils.isEmpty treats null and empty strings alike, so either one stops the lookup.
        if (!TextUtils.isEmpty(accountId)) {
            String json = getString(makeKey("googleSignInAccount", accountId));
            if (json != null) {
                try {
                    account = GoogleSignInAccount.zab(json);
                } catch (JSONException e) {
                }
            }
        }

        return account;
    }

    protected final String getString(String key) {
        lock.lock();

        String value;
        try {
            // Returns null for a missing key; the lock serialises reads on this instance.
            value = preferences.getString(key, null);
        } finally {
            lock.unlock();
        }

        return value;
    }
}
