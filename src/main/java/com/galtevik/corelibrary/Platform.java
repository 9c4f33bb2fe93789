package com.galtevik.corelibrary;

/**
 * The system the game runs on; TCL.OS holds it and the launcher sets name. Each platform answers
 * the abstract calls. The others default to what a platform without the service does: no network,
 * nothing to share, no banner to place, no achievements or leaderboards.
 */
public abstract class Platform {
	public static enum OSName {
		android, ios, amazon, desktop
	}
	
	public OSName name;
	
	/**
	 * Set by Achieve while an achievement request is with the platform; the platform clears it when
	 * it has answered. It is written and cleared on different threads.
	 */
	public volatile boolean unlocking;
	
	public abstract boolean isSignedIn();
	
	public abstract void signIn();
	
	public abstract void signOut();
	
	public abstract void initializeIAP();
	
	/** Buys IAPManager.sku. A paid answer sets IAPManager.state to purchased. */
	public abstract void initiatePurchaseFlow();
	
	public abstract void emptyInventory();
	
	public abstract float initializeBanner(String bannerID, AdManager.BannerPosition bp, float buffer, float heightThreshold);
	
	public abstract void showBanner();
	
	public abstract void hideBanner();
	
	public abstract void resumeBanner();
	
	public abstract void pauseBanner();
	
	public abstract void destroyBanner();
	
	public abstract void initializeInterstitial(String interstitialID);
	
	public abstract void loadInterstitial();
	
	public abstract void showInterstitial();
	
	public boolean haveNetworkConnection() {
		return false;
	}
	
	public void share() {
	}
	
	public void positionBanner(AdManager.BannerPosition bp) {
	}
	
	/**
	 * One request at a time: no new one while the last is unanswered.
	 */
	public boolean canUnlockAchievement() {
		return isSignedIn() && !unlocking;
	}
	
	public void unlockAchievement(String achievementID) {
	}
	
	public void revealAchievement(String achievementID) {
	}
	
	public void displayAchievementsRequest() {
	}
	
	public void submitScore(String leaderboardID, long score) {
	}
	
	public void displayLeaderboardRequest(String leaderboardID) {
	}
}
