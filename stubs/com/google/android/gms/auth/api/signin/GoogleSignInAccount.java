package com.google.android.gms.auth.api.signin;

/** Stand-in for Google Play services' sign-in (not the real library): a signed-in Google account. */
public final class GoogleSignInAccount {
    private final String email;

    /**
     * Always keeps the email here; Play services gives null from getEmail unless requestEmail was
     * asked for.
     */
    GoogleSignInAccount(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
