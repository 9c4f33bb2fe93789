package com.galtevik.atomica;

import com.galtevik.atomica.achieve.Achieve;
import com.galtevik.atomica.graveyard.Graveyard;
import com.galtevik.atomica.tween.PurchaseCoinsUI;
import com.galtevik.corelibrary.AchieveData;
import com.galtevik.corelibrary.IAPManager;
import com.galtevik.corelibrary.PlatformInterface;
import com.galtevik.corelibrary.TCL;

/**
 * The game's side of the platform layer: achievements, leaderboards and purchases.
 */
public class PlatformInterfacer extends PlatformInterface {
	/**
	 * Leaderboard ids by MoreUI's board number (1 to 4), named after the board labels.
	 */
	public static final String[] boardIDs = {null, "leaderboard_highest_level_normal", "leaderboard_highest_level_hard", "leaderboard_highest_score_normal", "leaderboard_highest_score_hard"};
	
	/**
	 * Runs first in startup, so it also hands the platform layer the game's side and store
	 * addresses.
	 */
	public static void initializeIAP() {
		TCL.platformInterface = new PlatformInterfacer();
		androidRateUrl = "https://play.google.com/store/apps/details?id=com.galtevik.atomica";
		amazonRateUrl = "https://www.amazon.com/gp/mas/dl/android?p=com.galtevik.atomica";
		androidMoreGamesUrl = "https://play.google.com/store/apps/developer?id=Galtevik";
		amazonMoreGamesUrl = "https://www.amazon.com/gp/mas/dl/android?p=com.galtevik.atomica&showAll=1";
		TCL.OS.initializeIAP();
	}
	
	/**
	 * Every frame: acts on the platform's purchase answers here, on the game's thread.
	 */
	public static void update() {
		switch (IAPManager.state) {
		case purchased:
			IAPManager.state = IAPManager.IapState.readyForPurchase;
			PurchaseCoinsUI.fulfillPuurchase(IAPManager.sku);
			break;
			
		case emptyInventory:
			IAPManager.state = IAPManager.IapState.readyForPurchase;
			TCL.OS.emptyInventory();
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * After each level: the running character's level and, in standard mode, score raise the saved
	 * bests, which are then submitted. Graveyard.checkHighScores is not used here, since it swaps
	 * the loaded character data.
	 */
	public static void checkHighscore() {
		long level = Stats.maxLevelCompleted;
		if (Stats.hard) {
			if (level > Stats.score1) Stats.score1 = level;
			if (Stats.standard && Stats.score > Stats.score3) Stats.score3 = Stats.score;
		} else {
			if (level > Stats.score2) Stats.score2 = level;
			if (Stats.standard && Stats.score > Stats.score4) Stats.score4 = Stats.score;
		}
		submitScores();
	}
	
	/**
	 * Raises the bests to the graveyard's top entries, then submits them.
	 */
	public static void checkSubmitScore() {
		Graveyard.checkHighScores();
		submitScores();
	}
	
	/**
	 * Sends each best that is above what was last submitted. score1 and score3 come from Hard
	 * (Stats.hard) characters, score2 and score4 from Normal ones, so each goes to the board
	 * labelled with its difficulty.
	 */
	static void submitScores() {
		if (!TCL.OS.isSignedIn()) return;
		
		if (Stats.score1 > Stats.score1Submitted) {
			TCL.OS.submitScore(boardIDs[2], Stats.score1);
			Stats.score1Submitted = Stats.score1;
		}
		if (Stats.score2 > Stats.score2Submitted) {
			TCL.OS.submitScore(boardIDs[1], Stats.score2);
			Stats.score2Submitted = Stats.score2;
		}
		if (Stats.score3 > Stats.score3Submitted) {
			TCL.OS.submitScore(boardIDs[4], Stats.score3);
			Stats.score3Submitted = Stats.score3;
		}
		if (Stats.score4 > Stats.score4Submitted) {
			TCL.OS.submitScore(boardIDs[3], Stats.score4);
			Stats.score4Submitted = Stats.score4;
		}
	}
	
	public static void displayLeaderboardRequest(int board) {
		TCL.OS.displayLeaderboardRequest(boardIDs[board]);
	}
	
	/**
	 * Queues every obtained achievement not yet submitted; Achieve.update sends them one a frame.
	 */
	@Override
	public void syncAchieves() {
		Achieve.shouldAttemptSubmit = true;
	}
	
	@Override
	public void unlockAchievement(AchieveData data) {
		TCL.OS.unlockAchievement(data.name);
	}
	
	@Override
	public void revealAchievement(AchieveData data) {
		TCL.OS.revealAchievement(data.name);
	}
}
