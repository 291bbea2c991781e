/*
 * Runs Google sign-in inside a view-less fragment and reports the outcome to a listener. launch
 * attaches the fragment to the activity, then onAttach builds sign-in options from the argument
 * bundle and creates the client. It either passes back the last signed-in account at once or
 * starts the sign-in screen. onActivityResult turns that screen's reply into an account or an
 * error message, hands it to the listener and removes the fragment.
 */
package com.priterex.nativeplugins.features.gameservices.serviceprovider.google;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.drive.Drive;
import com.priterex.androidnativeplugin.R;
import com.priterex.nativeplugins.utilities.StringUtility;

public class GooglePlaySignInFragment extends Fragment {
    /**
     * Set only through launch, and checked for null before each call, so a fragment without one
     * finishes silently.
     */
    ISignInResultListener listener;
    GoogleSignInClient signInClient;
    /**
     * Tags the sign-in intent so onActivityResult reacts only to its own reply.
     */
    private final int REQUEST_CODE_SIGN_IN = 1000;

    public interface ISignInResultListener {
        void onResult(GoogleSignInAccount signInAccount, GoogleSignInClient signInClient, String errorMessage);
    }

    private void setListener(ISignInResultListener listener) {
        this.listener = listener;
    }

    public static void launch(Bundle arguments, Activity activity, ISignInResultListener listener) {
        // On API 17 and later a finishing or destroyed activity gets no fragment, and the listener
        // is never called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && (activity.isFinishing() || activity.isDestroyed())) {
            return;
        }

        GooglePlaySignInFragment signInFragment = new GooglePlaySignInFragment();
        signInFragment.setListener(listener);
        signInFragment.setArguments(arguments);

        FragmentManager manager = activity.getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Container id 0 places the fragment in no view, so it carries only logic.
        transaction.add(0, signInFragment);
        // Allowing state loss lets the add go through even after the activity has saved its state.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        onContextAttached(activity);
    }

    private void onContextAttached(Context context) {
        Bundle arguments = getArguments();
        String serverClientId = arguments.getString("server-client-id");
        boolean usesCloudSaving = arguments.getBoolean("uses-cloud-services", false);
        boolean useLastSignIn = arguments.getBoolean("use-last-sign-in");

        GoogleSignInOptions.Builder signInOptionsBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        // A non-empty server client id also requests a server auth code, an ID token, the profile
        // and the email, all bound to that id.
        if (!StringUtility.isNullOrEmpty(serverClientId))
            signInOptionsBuilder = signInOptionsBuilder.
                    requestServerAuthCode(serverClientId).
                    requestIdToken(serverClientId).
                    requestProfile().
                    requestEmail();

        if (usesCloudSaving) {
            signInOptionsBuilder = signInOptionsBuilder.requestScopes(Drive.SCOPE_APPFOLDER);
        }

        GoogleSignInOptions signInOptions = signInOptionsBuilder.build();
        signInClient = GoogleSignIn.getClient(getActivity(), signInOptions);

        GoogleSignInAccount signInAccount = GoogleSignIn.getLastSignedInAccount(getActivity());
        // Both an existing account and the use-last-sign-in flag are needed. For example, a stored
        // account with the flag false still shows the sign-in screen.
        boolean canSkipSigningInProcess = (signInAccount != null && useLastSignIn);

        if (canSkipSigningInProcess) {
            if (this.listener != null) {
                this.listener.onResult(signInAccount, signInClient, null);
            }
        } else {
            startActivityForResult(signInClient.getSignInIntent(), REQUEST_CODE_SIGN_IN);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (REQUEST_CODE_SIGN_IN == requestCode) {
            if (listener != null) {
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);

                if (result != null && result.isSuccess()) {
                    GoogleSignInAccount signInAccount = result.getSignInAccount();
                    listener.onResult(signInAccount, signInClient, null);
                } else {
                    // A failed result gives its status message, and a null result gives the fixed
                    // text. An empty message then falls back to the localized sign-in-failed
                    // string.
                    String errorMessage = result != null ? result.getStatus().getStatusMessage() : "Response is null";

                    if (StringUtility.isNullOrEmpty(errorMessage)) {
                        errorMessage = getString(R.string.gameservices_sign_in_failed);
                    }

                    listener.onResult(null, null, errorMessage);
                }
            }

            // Runs for every reply with this request code, whether or not a listener was called.
            close();
        }
    }

    private void close() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.remove(this);
        transaction.commit();
    }
}
