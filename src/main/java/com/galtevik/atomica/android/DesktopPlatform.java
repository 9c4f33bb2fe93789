/*
 * Platform implementation with no sign-in, ads or purchases: every method does nothing, isSignedIn
 * always reports false, and initializeBanner returns 0.
 */
package com.galtevik.atomica.android;

import com.galtevik.corelibrary.AdManager;
import com.galtevik.corelibrary.Platform;

public class DesktopPlatform extends Platform {
    @Override
    public boolean isSignedIn() {
        return false;
    }

    @Override
    public void signIn() {
    }

    @Override
    public void signOut() {

    }

    @Override
    public void initializeIAP() {

    }

    @Override
    public float initializeBanner(String bannerID, AdManager.BannerPosition bp, float buffer, float heightThreshold) {
        // Returns 0 for the banner value, since no banner is created.
        return 0;
    }

    @Override
    public void initializeInterstitial(String interstitialID) {

    }

    @Override
    public void showBanner() {

    }

    @Override
    public void hideBanner() {

    }

    @Override
    public void showInterstitial() {

    }

    @Override
    public void initiatePurchaseFlow() {

    }

    @Override
    public void loadInterstitial() {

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
    public void emptyInventory() {

    }
}
