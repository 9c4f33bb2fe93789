package com.galtevik.androidlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.android.vending.billing.BillingHelper;
import com.galtevik.corelibrary.AdManager;
import com.galtevik.corelibrary.IAPManager;
import com.galtevik.corelibrary.Platform;
import com.galtevik.corelibrary.PlatformInterface;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

/**
 * The Android platform: Google Play Games for sign-in, achievements and leaderboards, the billing
 * helper for purchases and an interstitial for ads. AndroidLauncher sets the statics in onCreate.
 * Calls come on the game's thread; work with the client, the activity or the ad is posted to
 * uiThread. Services that need a signed-in player drop requests made while signed out.
 */
public class AndroidPlatform extends Platform {
    public static Activity activity;
    public static Handler uiThread;
    public static RelativeLayout layout;
    public static GoogleApiClient mGoogleApiClient;
    public static BillingHelper mHelper;
    public static InterstitialAd interstitial;

    private static final int REQUEST_ACHIEVEMENTS = 2001;
    private static final int REQUEST_LEADERBOARD = 2002;
    private static final int REQUEST_PURCHASE = 2003;

    @Override
    public boolean isSignedIn() {
        return mGoogleApiClient.isConnected();
    }

    /**
     * AndroidLauncher's callbacks handle the outcome.
     */
    @Override
    public void signIn() {
        uiThread.post(new Runnable() {
            public void run() {
                mGoogleApiClient.connect();
            }
        });
    }

    @Override
    public void signOut() {
        uiThread.post(new Runnable() {
            public void run() {
                mGoogleApiClient.disconnect();
            }
        });
    }

    @Override
    public boolean haveNetworkConnection() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Shares the game's store address.
     */
    @Override
    public void share() {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, PlatformInterface.androidRateUrl);
        uiThread.post(new Runnable() {
            public void run() {
                activity.startActivity(Intent.createChooser(intent, "Share"));
            }
        });
    }

    /**
     * Clears unlocking once the unlock has been handed to Play Games.
     */
    @Override
    public void unlockAchievement(final String achievementID) {
        uiThread.post(new Runnable() {
            public void run() {
                if (isSignedIn()) Games.Achievements.unlock(mGoogleApiClient, achievementID);
                unlocking = false;
            }
        });
    }

    @Override
    public void revealAchievement(final String achievementID) {
        uiThread.post(new Runnable() {
            public void run() {
                if (isSignedIn()) Games.Achievements.reveal(mGoogleApiClient, achievementID);
                unlocking = false;
            }
        });
    }

    @Override
    public void displayAchievementsRequest() {
        uiThread.post(new Runnable() {
            public void run() {
                if (isSignedIn()) activity.startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient), REQUEST_ACHIEVEMENTS);
            }
        });
    }

    @Override
    public void submitScore(final String leaderboardID, final long score) {
        uiThread.post(new Runnable() {
            public void run() {
                if (isSignedIn()) Games.Leaderboards.submitScore(mGoogleApiClient, leaderboardID, score);
            }
        });
    }

    @Override
    public void displayLeaderboardRequest(final String leaderboardID) {
        uiThread.post(new Runnable() {
            public void run() {
                if (isSignedIn()) activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient, leaderboardID), REQUEST_LEADERBOARD);
            }
        });
    }

    /**
     * AndroidLauncher disposes of the helper in onDestroy.
     */
    @Override
    public void initializeIAP() {
        mHelper = new BillingHelper();
    }

    /**
     * The helper's answer arrives on uiThread; a paid one is handed to the game through IAPManager.
     */
    @Override
    public void initiatePurchaseFlow() {
        final String sku = IAPManager.sku;
        uiThread.post(new Runnable() {
            public void run() {
                mHelper.purchase(activity, sku, REQUEST_PURCHASE, new BillingHelper.PurchaseListener() {
                    public void onPurchaseFinished(String sku, boolean paid) {
                        if (paid) {
                            IAPManager.sku = sku;
                            IAPManager.state = IAPManager.IapState.purchased;
                        }
                    }
                });
            }
        });
    }

    /**
     * Purchases are credited as they complete and none are held, so there is nothing to empty.
     */
    @Override
    public void emptyInventory() {
    }

    /**
     * This game has no banner (AndroidLauncher.initializeBannerAd is empty), so there is none to
     * place, show, hide, pause, resume or destroy.
     */
    @Override
    public float initializeBanner(String bannerID, AdManager.BannerPosition bp, float buffer, float heightThreshold) {
        return 0;
    }

    @Override
    public void showBanner() {
    }

    @Override
    public void hideBanner() {
    }

    @Override
    public void resumeBanner() {
    }

    @Override
    public void pauseBanner() {
    }

    @Override
    public void destroyBanner() {
    }

    @Override
    public void initializeInterstitial(final String interstitialID) {
        uiThread.post(new Runnable() {
            public void run() {
                interstitial = new InterstitialAd(activity);
                interstitial.setAdUnitId(interstitialID);
            }
        });
    }

    @Override
    public void loadInterstitial() {
        uiThread.post(new Runnable() {
            public void run() {
                if (!interstitial.isLoaded()) interstitial.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /**
     * Shows nothing if no ad has loaded yet.
     */
    @Override
    public void showInterstitial() {
        uiThread.post(new Runnable() {
            public void run() {
                if (interstitial.isLoaded()) interstitial.show();
            }
        });
    }
}
