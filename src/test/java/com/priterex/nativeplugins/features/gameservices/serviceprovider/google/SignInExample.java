/*
 * Reads its settings from system properties into one argument bundle shared by every launch. For
 * each answer, it launches the fragment on the same activity, answers whatever screen was started,
 * and prints what the listener got and whether the fragment stayed attached. Because the activity
 * and the stub's remembered account persist across answers, an earlier successful answer can make
 * a later launch with use-last-sign-in skip the screen.
 */
package com.priterex.nativeplugins.features.gameservices.serviceprovider.google;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.List;

/**
 * Plays the game that launches the sign-in and the sign-in screen that answers it, one launch for
 * each entry of -Danswers: an email signs in as that account, "cancel" sends back no data,
 * "error:TEXT" a failure with that message. Run it as described in the README.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInExample {
    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle arguments = new Bundle();
        arguments.putString("server-client-id", System.getProperty("server-client-id", ""));
        // Boolean.getBoolean is true only when the property equals "true" ignoring case; if it is
        // absent it gives false.
        arguments.putBoolean("uses-cloud-services", Boolean.getBoolean("uses-cloud-services"));
        arguments.putBoolean("use-last-sign-in", Boolean.getBoolean("use-last-sign-in"));

        // Entries are not trimmed, so "-Danswers=a, b" signs in the second launch as " b".
        for (String answer : System.getProperty("answers", "player@example.com").split(",")) {
            System.out.println("Launch answered with '" + answer + "':");
            GooglePlaySignInFragment.launch(arguments, activity, (account, client, errorMessage) ->
                    System.out.println("  listener got account " + (account == null ? null : account.getEmail())
                            + ", client " + (client != null ? "given" : "none") + ", error " + errorMessage));
            shadowOf(Looper.getMainLooper()).idle();
            List<Fragment> fragments = activity.getFragmentManager().getFragments();
            // The newest fragment is taken as this launch's, since earlier ones may still be
            // attached.
            Fragment fragment = fragments.get(fragments.size() - 1);

            // Null when the launch reused a remembered account instead of asking for the screen.
            IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
            if (screen == null) {
                System.out.println("  no sign-in screen was asked for");
            } else {
                System.out.println("  sign-in screen asked for with request code " + screen.requestCode
                        + ", requesting " + screen.intent.getExtras());
                if (answer.equals("cancel")) {
                    shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_CANCELED, null);
                } else {
                    // "error:" followed by nothing gives an empty status message.
                    Intent data = answer.startsWith("error:")
                            ? new Intent().putExtra("status-message", answer.substring("error:".length()))
                            : new Intent().putExtra("account-email", answer);
                    shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, data);
                }
                shadowOf(Looper.getMainLooper()).idle();
            }
            // False shows the fragment removed itself after answering.
            System.out.println("  fragment still attached: " + fragment.isAdded());
        }
    }
}
