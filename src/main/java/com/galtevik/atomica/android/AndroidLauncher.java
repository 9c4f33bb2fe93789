/*
 * Hosts the libGDX game on Android and manages its Google Play Games sign-in. onCreate builds a
 * shared GoogleApiClient, configures the window and libGDX, and publishes the activity, a
 * UI-thread Handler, a layout and the client through AndroidPlatform's static fields for the
 * platform layer to use. The client connects in onStart and disconnects in onStop. Failures go
 * through onConnectionFailed, which starts a resolution or shows an error dialog, and
 * mResolvingError keeps more than one of these from being in progress at a time. That flag is
 * cleared by the resolution's activity result or by dismissing the dialog, and it survives
 * recreation through the saved instance state.
 */
package com.galtevik.atomica.android;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.galtevik.androidlibrary.AndroidPlatform;
import com.galtevik.atomica.AtomicaGame;
import com.galtevik.atomica.Prefs;
import com.galtevik.corelibrary.Platform;
import com.galtevik.corelibrary.TCL;

public class AndroidLauncher extends AndroidApplication implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Static so AndroidPlatform and other classes can reach the client; every onCreate replaces it
     * with a new one.
     */
    public static GoogleApiClient mGoogleApiClient;
    /**
     * Content view of the game, used as the anchor for Play Games popups once the client connects.
     */
    public static View gameView;

    /**
     * Request code that marks activity results coming back from a connection resolution or the
     * error dialog, as opposed to those forwarded to mHelper.
     */
    private static final int REQUEST_RESOLVE_ERROR = 1001;
    private static final String DIALOG_ERROR = "dialog_error";
    private static final String STATE_RESOLVING_ERROR = "resolving_error";

    /**
     * True while a resolution or error dialog is pending; it blocks new connect attempts in
     * onStart and further handling in onConnectionFailed, so the user sees one prompt at a time.
     */
    private boolean mResolvingError = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before any content is set, and setContentView at the
        // end of this method sets it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                .addConnectionCallbacks(this)
                .addApi(Plus.API)
                .addScope(Plus.SCOPE_PLUS_LOGIN)
                .addOnConnectionFailedListener(this)
                .build();

        // Restores a pending resolution after recreation such as rotation, so onStart won't
        // connect again and trigger a second prompt.
        mResolvingError = savedInstanceState != null && savedInstanceState.getBoolean(STATE_RESOLVING_ERROR, false);

        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        cfg.useWakelock = true;
        cfg.useAccelerometer = false;
        cfg.useCompass = false;
        cfg.useImmersiveMode = true;
        TCL.initialize(new AndroidPlatform());
        TCL.OS.name = Platform.OSName.android;

        AndroidPlatform.activity = this;

        // Created here on the main thread, so anything posted through it runs on the UI thread.
        AndroidPlatform.uiThread = new Handler();
        AndroidPlatform.layout = new RelativeLayout(this);
        AndroidPlatform.mGoogleApiClient = this.mGoogleApiClient;

        RelativeLayout layout = new RelativeLayout(this);
        // initializeForView returns the libGDX rendering view instead of setting it as content,
        // which lets it be placed inside the layout.
        View gameView = initializeForView(new AtomicaGame(), cfg);
        AndroidLauncher.gameView = gameView;
        layout.addView(gameView);

        setContentView(layout);
    }
    public static void initializeBannerAd() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connects only when the stored auto sign-in preference allows it and no resolution is
        // already pending.
        if (!mResolvingError && Prefs.getAutoSignIn()) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    protected void onStop() {
        // Disconnects before the superclass stops, pairing with the connect in onStart.
        mGoogleApiClient.disconnect();
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-points the platform at this instance on every resume, since a recreated activity
        // replaces the one stored in onCreate.
        AndroidPlatform.activity = this;
        TCL.onResume();
    }

    @Override
    public void onPause() {
        TCL.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        TCL.onDestroy();
        // Disposes the helper and clears the static field so nothing later uses the disposed
        // helper.
        if (AndroidPlatform.mHelper != null) AndroidPlatform.mHelper.dispose();
        AndroidPlatform.mHelper = null;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Gdx.app.log("MyTag", "    onActivityResult: " + requestCode + " "+resultCode);
        if(requestCode == REQUEST_RESOLVE_ERROR) {
            // If the error resolution was not successful we should not resolve further.
            Gdx.app.log("MyTag", "    request resolve code: " + resultCode);
            // Any result for the resolution request ends it, even a cancel, so a later failure can
            // prompt again.
            mResolvingError = false;
            if (resultCode == RESULT_OK) {
                // Make sure the app is not already connected or attempting to connect
                if (!mGoogleApiClient.isConnecting() &&
                        !mGoogleApiClient.isConnected()) {
                    Gdx.app.log("MyTag", "    attempt connect");
                    mGoogleApiClient.connect();
                }
            }
        }
        else {
            // Other request codes go to mHelper first; the superclass sees the result only when
            // mHelper is absent or reports that it did not handle it.
            if (AndroidPlatform.mHelper != null) {
                if (!(AndroidPlatform.mHelper.handleActivityResult(requestCode, resultCode, data))) {
                    Gdx.app.log("MyTag", "    made it here ");
                    super.onActivityResult(requestCode, resultCode, data);
                }
            }
            else{
                super.onActivityResult(requestCode, resultCode, data);
            }

        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Gdx.app.log("MyTag", "    onConnectionFailed: " + result.getErrorCode());
        // Called whenever the API client fails to connect.
        if (!mResolvingError) {
            if (result.hasResolution()) {
                try {
                    Gdx.app.log("MyTag", "    attempting resolution");
                    // Set before starting the resolution so a failure callback that arrives while
                    // the resolution activity is open is ignored.
                    mResolvingError = true;
                    result.startResolutionForResult(this, REQUEST_RESOLVE_ERROR);
                } catch (IntentSender.SendIntentException e) {
                    // There was an error with the resolution intent. Try again.
                    Gdx.app.log("MyTag", "    resolution failed");
                    mGoogleApiClient.connect();
                }
            } else {
                Gdx.app.log("MyTag", "    error");
                // Without a resolution the Play Services error dialog is shown; the flag stays
                // true until the dialog is dismissed and onDialogDismissed clears it.
                showErrorDialog(result.getErrorCode());
                mResolvingError = true;
            }
        }
    }
    private void showErrorDialog(int errorCode) {
        DialogFragment dialogFragment = new ErrorDialogFragment();
        Bundle args = new Bundle();
        // The literal matches DIALOG_ERROR, the key that ErrorDialogFragment reads in
        // onCreateDialog.
        args.putInt("dialog_error", errorCode);
        dialogFragment.setArguments(args);
        dialogFragment.show(getFragmentManager(), "errordialog");
    }
    /**
     * Public and static with a no-argument constructor so the framework can recreate the fragment
     * after a configuration change; its state comes only from the arguments bundle.
     */
    public static class ErrorDialogFragment extends DialogFragment {
        public ErrorDialogFragment() { }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Get the error code and retrieve the appropriate dialog
            int errorCode = this.getArguments().getInt(DIALOG_ERROR);
            // Passing REQUEST_RESOLVE_ERROR makes any activity the dialog starts report back
            // through the resolution branch of onActivityResult.
            return GooglePlayServicesUtil.getErrorDialog(errorCode,
                    this.getActivity(), REQUEST_RESOLVE_ERROR);
        }
        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            // The dismissal arrives after the activity is gone when it is destroyed under the dialog.
            if (getActivity() != null) ((AndroidLauncher) getActivity()).onDialogDismissed();
        }
    }
    public void onDialogDismissed() {
        mResolvingError = false;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Gdx.app.log("MyTag", "      connected to google!");
        // Runs on each successful connection, so Play Games popups appear over the game view.
        Games.setViewForPopups(mGoogleApiClient, gameView);

    }
    @Override
    public void onConnectionSuspended(int cause) {
        // The connection has been interrupted.
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate.
        outState.putBoolean(STATE_RESOLVING_ERROR, mResolvingError);
    }

    public static boolean iapPossible = false;
}
