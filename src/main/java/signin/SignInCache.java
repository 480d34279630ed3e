package signin;

import com.google.android.gms.common.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

/**
 * Process-wide holder for the sign-in preferences file; build it only through getInstance.
 */
public class SignInCache {
    private static final Lock instanceLock = new ReentrantLock();
    private static SignInCache instance;
    private final Lock lock = new ReentrantLock();
    private final SharedPreferences preferences;

    SignInCache(Context _context) {
        // Mode 0 is MODE_PRIVATE, so the file is readable only by this app.
        preferences = _context.getSharedPreferences("com.google.android.gms.signin", 0);
    }

    public static SignInCache getInstance(Context _context) {
        Preconditions.checkNotNull(_context);
        // Creation and read share one lock, so concurrent first calls still build a single
        // instance.
        instanceLock.lock();
        try {
            if (instance == null) {
                // The application context is kept rather than the caller's, so an activity passed
                // in is not retained.
                instance = new SignInCache(_context.getApplicationContext());
            }
            SignInCache cached = instance;
            return cached;
        } finally {
            instanceLock.unlock();
        }
    }

    /**
     * Joins with a colon: ("googleSignInAccount", "abc") gives "googleSignInAccount:abc", capacity
     * 19 + 1 + 3 = 23. A null second part becomes "null".
     */
    private static final String makeKey(String _string1, String _string2) {
        int valueLength = String.valueOf(_string2).length();
        StringBuilder builder = new StringBuilder(_string1.length() + 1 + valueLength);
        builder.append(_string1);
        builder.append(":");
        builder.append(_string2);
        return builder.toString();
    }

    /**
     * Yields null when no default id is stored, no entry exists under its key, or k throws
     * JSONException.
     */
    public GoogleSignInAccount getSignInAccount() {
        String accountId = getString("defaultGoogleSignInAccount");
        boolean empty = TextUtils.isEmpty(accountId);
        GoogleSignInAccount account = null;
        if (!empty) {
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

    protected final String getString(String _string) {
        // Reads are serialized through the instance lock.
        lock.lock();

        String value;
        try {
            value = preferences.getString(_string, null);
        } finally {
            lock.unlock();
        }

        return value;
    }
}
