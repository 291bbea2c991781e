/*
 * Robolectric tests that drive GooglePlaySignInFragment.launch on a set-up activity and answer the
 * sign-in screen it starts through the shadow activity. They then check what the listener received
 * and whether the fragment stays attached. The listener's fields accumulate across every launch
 * within one test, so later assertions see the latest callback and the running call count. The
 * stubbed sign-in remembers a successful account in SharedPreferences, and the reuse test relies
 * on each test starting with none remembered.
 */
package com.priterex.nativeplugins.features.gameservices.serviceprovider.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class GooglePlaySignInFragmentTest {
    /**
     * The controller is kept, not just its activity, so a test can destroy the activity and check
     * that launching into it does nothing.
     */
    private final ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
    private final Activity activity = controller.get();
    private GoogleSignInAccount account;
    private GoogleSignInClient client;
    private String error;
    private int calls;

    /**
     * Overwrites all three fields on each callback and counts calls, so a test with several
     * launches sees only the most recent result.
     */
    private final GooglePlaySignInFragment.ISignInResultListener listener = (signInAccount, signInClient, errorMessage) -> {
        account = signInAccount;
        client = signInClient;
        error = errorMessage;
        calls++;
    };

    /**
     * The bundle keys are the ones the fragment reads. Idling the main looper runs whatever the
     * launch posted before the test inspects fragments or started activities.
     */
    private void launch(String serverClientId, boolean usesCloudServices, boolean useLastSignIn,
                        GooglePlaySignInFragment.ISignInResultListener listener) {
        Bundle arguments = new Bundle();
        arguments.putString("server-client-id", serverClientId);
        arguments.putBoolean("uses-cloud-services", usesCloudServices);
        arguments.putBoolean("use-last-sign-in", useLastSignIn);
        GooglePlaySignInFragment.launch(arguments, activity, listener);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Robolectric removes the entry it returns, so each call gives the next started screen, or
     * null when no screen was started since the last call.
     */
    private IntentForResult screen() {
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /**
     * The result is always RESULT_OK and is matched to the fragment by the intent that was
     * started. The stub therefore tells success from failure only by whether the data carries
     * "account-email".
     */
    private void answer(IntentForResult screen, Intent data) {
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Zero here means the fragment removed itself after reporting.
     */
    private int fragments() {
        return activity.getFragmentManager().getFragments().size();
    }

    @Test
    public void interactiveSignInReportsTheAccountAndRemovesTheFragment() {
        // An empty server id, no cloud services and no reuse force the plain interactive screen.
        launch("", false, false, listener);
        IntentForResult screen = screen();
        // 1000 is the request code the fragment uses; otherRequestCodesAreIgnored shows that 1001
        // is dropped.
        assertEquals(1000, screen.requestCode);
        assertEquals(1, fragments());

        answer(screen, new Intent().putExtra("account-email", "player@example.com"));
        assertEquals(1, calls);
        assertEquals("player@example.com", account.getEmail());
        assertNotNull(client);
        assertNull(error);
        assertEquals(0, fragments());
    }

    @Test
    public void signInAsksForServerCodesAndDriveOnlyWhenGiven() {
        // The stub client copies each requested option into the screen's extras, so the request
        // can be read back from the intent.
        launch("server-id", true, false, listener);
        Intent request = screen().intent;
        assertEquals("server-id", request.getStringExtra("server-auth-code"));
        assertEquals("server-id", request.getStringExtra("id-token"));
        assertTrue(request.getBooleanExtra("profile", false));
        assertTrue(request.getBooleanExtra("email", false));
        assertTrue(request.getStringArrayListExtra("scopes").contains("https://www.googleapis.com/auth/drive.appdata"));

        // The earlier screen was already taken by screen(), so this reads the second launch's
        // screen.
        launch("", false, false, listener);
        request = screen().intent;
        assertNull(request.getStringExtra("server-auth-code"));
        assertNull(request.getStringExtra("id-token"));
        assertFalse(request.getBooleanExtra("profile", false));
        assertFalse(request.getBooleanExtra("email", false));
        assertFalse(request.getStringArrayListExtra("scopes").contains("https://www.googleapis.com/auth/drive.appdata"));
    }

    @Test
    public void lastSignInIsReusedOnlyWhenAskedForAndPresent() {
        // The flag alone is not enough: with no account remembered yet, a screen is still started
        // and nothing is reported.
        launch("", false, true, listener);
        assertNotNull("nobody has signed in yet", screen());
        assertEquals(0, calls);

        // This interactive sign-in is what makes the stub remember the account, giving the next
        // launch something to reuse.
        launch("", false, false, listener);
        answer(screen(), new Intent().putExtra("account-email", "player@example.com"));
        // Clearing the field proves that the reuse callback itself supplies the account.
        account = null;
        launch("", false, true, listener);
        assertNull(screen());
        // Two calls: one from the answered sign-in, one from the reuse, which started no screen.
        assertEquals(2, calls);
        assertEquals("player@example.com", account.getEmail());
        assertNotNull(client);

        // Without the flag, a remembered account is ignored and the screen is shown again.
        launch("", false, false, listener);
        assertNotNull(screen());
    }

    @Test
    public void failedSignInsReportTheirMessageAndRemoveTheFragment() {
        launch("", false, false, listener);
        answer(screen(), new Intent().putExtra("status-message", "Network error"));
        assertEquals("Network error", error);
        assertNull(account);
        assertNull(client);

        launch("", false, false, listener);
        // No email and no status message, so the fallback message is reported.
        answer(screen(), new Intent());
        assertEquals("Google sign-in failed.", error);

        launch("", false, false, listener);
        // Null data makes the stub return no result at all, which is reported with its own
        // message.
        answer(screen(), null);
        assertEquals("Response is null", error);
        assertNull(account);
        assertNull(client);
        // Three failures give three callbacks, and each one removed its fragment.
        assertEquals(3, calls);
        assertEquals(0, fragments());
    }

    @Test
    public void finishingOrDestroyedActivityGetsNoFragmentAndNoCallback() {
        // One activity is finishing and the field's activity is destroyed; an empty bundle is
        // enough, because nothing may be attached or started for either.
        Activity finishing = Robolectric.buildActivity(Activity.class).setup().get();
        finishing.finish();
        controller.destroy();
        for (Activity target : new Activity[] {finishing, activity}) {
            GooglePlaySignInFragment.launch(new Bundle(), target, listener);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, target.getFragmentManager().getFragments().size());
            assertNull(shadowOf(target).getNextStartedActivityForResult());
        }
        assertEquals(0, calls);
    }

    @Test
    public void otherRequestCodesAreIgnored() {
        launch("", false, false, listener);
        // Calling onActivityResult directly bypasses the shadow's routing, so any request code can
        // be tried.
        Fragment fragment = activity.getFragmentManager().getFragments().get(0);
        fragment.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("account-email", "player@example.com"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, calls);
        assertEquals(1, fragments());
    }

    @Test
    public void resultWithoutListenerStillRemovesTheFragment() {
        // A null listener must not stop the fragment from removing itself once the answer arrives.
        launch("", false, false, null);
        answer(screen(), null);
        assertEquals(0, fragments());
    }
}
