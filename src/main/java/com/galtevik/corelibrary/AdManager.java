package com.galtevik.corelibrary;

/**
 * The game's ads, carried out by TCL.OS. Loads are asked for here and sent from manage, once a
 * frame.
 */
public class AdManager {
	public static enum BannerPosition {
		TOP, BOTTOM
	}
	
	public static String interstitialID;
	public static boolean bannerInitialized;
	
	/** Set when the next interstitial should be loaded: after initializing, and after each one shown. */
	public static boolean interstitialLoadRequested;
	
	public static void initialize() {
		bannerInitialized = false;
		interstitialLoadRequested = false;
	}
	
	public static void initializeInterstitial() {
		TCL.OS.initializeInterstitial(interstitialID);
		interstitialLoadRequested = true;
	}
	
	public static void showInterstitial() {
		TCL.OS.showInterstitial();
		interstitialLoadRequested = true;
	}
	
	public static void manage() {
		if (interstitialLoadRequested) {
			interstitialLoadRequested = false;
			TCL.OS.loadInterstitial();
		}
	}
	
	public static void pause() {
		TCL.OS.pauseBanner();
	}
	
	public static void resume() {
		TCL.OS.resumeBanner();
	}
	
	public static void destroy() {
		TCL.OS.destroyBanner();
	}
}
