/*
 * Collects what a sign-in asks for; GoogleSignInClient copies these fields into the sign-in
 * intent's extras.
 */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

/** Stand-in for Google Play services' sign-in (not the real library): what a sign-in asks for. */
public final class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new Builder().requestScopes(
            new Scope("https://www.googleapis.com/auth/games_lite")).build();

    final String serverAuthCodeClientId;
    final String idTokenClientId;
    final boolean profile;
    final boolean email;
    final ArrayList<String> scopes;

    private GoogleSignInOptions(Builder builder) {
        serverAuthCodeClientId = builder.serverAuthCodeClientId;
        idTokenClientId = builder.idTokenClientId;
        profile = builder.profile;
        email = builder.email;
        scopes = new ArrayList<>(builder.scopes);
    }

    public static final class Builder {
        private String serverAuthCodeClientId;
        private String idTokenClientId;
        private boolean profile;
        private boolean email;
        private final ArrayList<String> scopes = new ArrayList<>();

        private Builder() {
        }

        public Builder(GoogleSignInOptions options) {
            serverAuthCodeClientId = options.serverAuthCodeClientId;
            idTokenClientId = options.idTokenClientId;
            profile = options.profile;
            email = options.email;
            scopes.addAll(options.scopes);
        }

        public Builder requestServerAuthCode(String serverClientId) {
            serverAuthCodeClientId = serverClientId;
            return this;
        }

        public Builder requestIdToken(String serverClientId) {
            idTokenClientId = serverClientId;
            return this;
        }

        public Builder requestProfile() {
            profile = true;
            return this;
        }

        public Builder requestEmail() {
            email = true;
            return this;
        }

        /**
         * Takes a single scope, unlike the library's requestScopes(Scope, Scope...), which accepts
         * several at once.
         */
        public Builder requestScopes(Scope scope) {
            scopes.add(scope.getScopeUri());
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(this);
        }
    }
}
