/*
 * Launches AndroidLauncher under Robolectric and checks its start-up window and platform wiring,
 * how it handles Google sign-in failures, and the lifecycle calls it forwards through TCL.OS. Each
 * test builds a fresh activity with launch(), but the launcher's statics outlive it:
 * AndroidLauncher.mGoogleApiClient, TCL.OS and AndroidPlatform.mHelper. For that reason
 * connectAgain resets the injected failure and the auto sign-in preference after every test.
 * Failures are injected by setting GoogleApiClient.failure before a launch or reconnect, and
 * results are read back from Robolectric's shadow activity and dialog records.
 */
package com.galtevik.atomica.android;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.view.Window;
import android.view.WindowManager;

import com.android.vending.billing.BillingHelper;
import com.galtevik.androidlibrary.AndroidPlatform;
import com.galtevik.atomica.Prefs;
import com.galtevik.atomica.mainmenu.Option;
import com.galtevik.corelibrary.Platform;
import com.galtevik.corelibrary.TCL;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

/**
 * What AndroidLauncher does itself under Robolectric: the start, Google sign-in and its failures, and the
 * lifecycle calls it hands to TCL.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
	/**
	 * Runs after every test so the next launch connects cleanly: a failure left set would make its
	 * sign-in fail, and an autoSignIn of false left in Prefs would keep it signed out; flush
	 * persists the removal.
	 */
	@After
	public void connectAgain() {
		GoogleApiClient.failure = null;
		Prefs.prefs.remove(Option.autoSignIn.name());
		Prefs.prefs.flush();
	}

	/**
	 * setup() drives the activity through create, start, postCreate, resume and visible, so the
	 * launcher's sign-in on start has already run when the controller returns.
	 */
	static ActivityController<AndroidLauncher> launch() {
		return Robolectric.buildActivity(AndroidLauncher.class).setup();
	}

	@Test
	public void startsAsTheAndroidPlatformAndSignsInOnlyWithAutoSignIn() {
		ActivityController<AndroidLauncher> c = launch();
		AndroidLauncher a = c.get();
		// The title must be hidden and the window fullscreen; the check masks FLAG_FULLSCREEN out
		// of the window's layout flags.
		assertEquals(34, a.getApplicationInfo().targetSdkVersion);
		assertTrue(a.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// Launching makes TCL.OS an AndroidPlatform bound to this activity, and with autoSignIn at
		// its default the start has signed in.
		assertTrue(TCL.OS instanceof AndroidPlatform);
		assertEquals(Platform.OSName.android, TCL.OS.name);
		assertSame(a, AndroidPlatform.activity);
		assertTrue(TCL.OS.isSignedIn());
		assertSame(AndroidLauncher.gameView, Games.viewForPopups);

		// With autoSignIn false, a stop, restart and start leaves the platform signed out, showing
		// that sign-in on start depends on the preference.
		Prefs.prefs.putBoolean(Option.autoSignIn.name(), false);
		Prefs.prefs.flush();
		c.stop().restart().start();
		assertFalse(TCL.OS.isSignedIn());
	}

	@Test
	public void aFailureWithAResolutionStartsItOnceAndReconnectsOnOk() {
		// A failure that carries a PendingIntent: the launcher starts that intent sender for a
		// result, which Robolectric records as the last IntentSenderRequest.
		Intent fix = new Intent("resolve");
		GoogleApiClient.failure = new ConnectionResult(4, PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, fix, PendingIntent.FLAG_IMMUTABLE));
		ActivityController<AndroidLauncher> c = launch();
		ShadowActivity s = shadowOf(c.get());
		ShadowActivity.IntentSenderRequest first = s.getLastIntentSenderRequest();
		assertNotNull(first);
		// A second failed connect while the first resolution is pending must not start another, so
		// the last request stays the same object.
		AndroidLauncher.mGoogleApiClient.connect();
		assertSame(first, s.getLastIntentSenderRequest());

		// Cancelled: no reconnect, and the next failure may be resolved again.
		s.callOnActivityResult(first.requestCode, Activity.RESULT_CANCELED, null);
		assertFalse(AndroidLauncher.mGoogleApiClient.isConnected());
		// Once the cancelled resolution is finished, the next failure starts a new request.
		AndroidLauncher.mGoogleApiClient.connect();
		ShadowActivity.IntentSenderRequest second = s.getLastIntentSenderRequest();
		assertNotSame(first, second);

		// Clearing the failure first lets the reconnect that RESULT_OK triggers succeed.
		GoogleApiClient.failure = null;
		s.callOnActivityResult(second.requestCode, Activity.RESULT_OK, null);
		assertTrue(AndroidLauncher.mGoogleApiClient.isConnected());
	}

	@Test
	public void aFailureWithoutResolutionShowsTheErrorDialogUntilDismissed() {
		// A failure with no resolution shows an error dialog; idling the main looper runs anything
		// posted before the dialog is checked.
		GoogleApiClient.failure = new ConnectionResult(2, null);
		ActivityController<AndroidLauncher> c = launch();
		idleMainLooper();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		// Another failed connect while that dialog is up shows no second dialog.
		AndroidLauncher.mGoogleApiClient.connect();
		idleMainLooper();
		assertEquals(1, ShadowDialog.getShownDialogs().size());

		GoogleApiClient.failure = null;
		// With the failure cleared, a restart still does not reconnect while the dialog is open;
		// only after dismissal does the next restart connect, and no new dialog appears.
		c.stop().restart().start();
		assertFalse(AndroidLauncher.mGoogleApiClient.isConnected());
		d.dismiss();
		idleMainLooper();
		c.stop().restart().start();
		idleMainLooper();
		assertTrue(AndroidLauncher.mGoogleApiClient.isConnected());
		assertSame(d, ShadowDialog.getLatestDialog());
		assertFalse(d.isShowing());

		// Destroyed under a fresh error dialog: its late dismissal finds no activity.
		GoogleApiClient.failure = new ConnectionResult(2, null);
		// disconnect then connect forces a fresh failed attempt on the already connected client.
		AndroidLauncher.mGoogleApiClient.disconnect();
		AndroidLauncher.mGoogleApiClient.connect();
		idleMainLooper();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Destroying with the dialog up and then idling runs its dismissal after the activity is
		// gone; the test passes as long as that does not throw.
		c.pause().stop().destroy();
		idleMainLooper();
	}

	@Test
	public void pauseResumeAndDestroyReachAdManagerThroughTCL() {
		ActivityController<AndroidLauncher> c = launch();
		List<String> calls = new ArrayList<>();
		// TCL.OS becomes an AndroidPlatform that records its banner calls, so the forwarded
		// lifecycle can be matched against the list.
		TCL.OS = new AndroidPlatform() {
			public void pauseBanner() {
				calls.add("pause");
			}

			public void resumeBanner() {
				calls.add("resume");
			}

			public void destroyBanner() {
				calls.add("destroy");
			}
		};
		TCL.OS.name = Platform.OSName.android;
		// The billing helper is the game's (AndroidPlatformTest starts one in this sandbox); onDestroy
		// disposes of it.
		BillingHelper helper = AndroidPlatform.mHelper;
		// pause, resume, pause, stop, destroy yields pause, resume, pause, destroy: stop forwards
		// nothing, and onDestroy clears mHelper.
		c.pause().resume().pause().stop().destroy();
		assertNull(AndroidPlatform.mHelper);
		// The game's helper is put back so later tests in the same sandbox still have one.
		AndroidPlatform.mHelper = helper;
		assertEquals(asList("pause", "resume", "pause", "destroy"), calls);
	}
}
