package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for Google Play services' sign-in (not the real library): makes clients and keeps the app's last signed-in account in
 * its own SharedPreferences. */
public final class GoogleSignIn {
    private static final String PREFERENCES = "google-sign-in";
    private static final String ACCOUNT_EMAIL = "account-email";

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String email = preferences(context).getString(ACCOUNT_EMAIL, null);
        return email == null ? null : new GoogleSignInAccount(email);
    }

    static void remember(Context context, GoogleSignInAccount account) {
        preferences(context).edit().putString(ACCOUNT_EMAIL, account.getEmail()).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
