package com.google.android.gms.auth.api.signin;

import android.content.Intent;

/** Stand-in for Google Play services' sign-in (not the real library): a client made from sign-in options. */
public final class GoogleSignInClient {
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    /** The sign-in screen's Intent, carrying what the options ask for. */
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
                .putExtra("server-auth-code", options.serverAuthCodeClientId)
                .putExtra("id-token", options.idTokenClientId)
                .putExtra("profile", options.profile)
                .putExtra("email", options.email)
                .putStringArrayListExtra("scopes", options.scopes);
    }
}
