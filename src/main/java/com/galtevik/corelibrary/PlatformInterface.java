package com.galtevik.corelibrary;

/**
 * The game's side of the platform layer: TCL.platformInterface holds the game's implementation, which
 * the library calls for achievements. The game also sets the store addresses that TCL.rate and
 * TCL.moreGames open.
 */
public abstract class PlatformInterface {
	/** Set when achievements should be synced with the platform; Achieve.update sends the sync once signed in. */
	public static boolean achieveSyncRequested;
	
	public static String androidRateUrl, amazonRateUrl, iosRateUrl;
	public static String androidMoreGamesUrl, amazonMoreGamesUrl, iosMoreGamesUrl;
	
	public abstract void syncAchieves();
	
	public abstract void unlockAchievement(AchieveData data);
	
	public abstract void revealAchievement(AchieveData data);
}
