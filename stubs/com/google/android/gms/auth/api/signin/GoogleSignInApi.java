package com.google.android.gms.auth.api.signin;

import android.app.ActivityThread;
import android.content.Intent;

import com.google.android.gms.common.api.Status;

/** Stand-in for Google Play services' sign-in (not the real library): reads the sign-in screen's answer. The answer holds the
 * signed-in account's email under "account-email", or else an optional "status-message". */
public class GoogleSignInApi {
    /** Null when no answer came back; a successful sign-in is remembered as the last one. */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null) {
            return null;
        }
        String email = data.getStringExtra("account-email");
        if (email == null) {
            return new GoogleSignInResult(null, new Status(data.getStringExtra("status-message")));
        }
        GoogleSignInAccount account = new GoogleSignInAccount(email);
        GoogleSignIn.remember(ActivityThread.currentApplication(), account);
        return new GoogleSignInResult(account, new Status(null));
    }
}
