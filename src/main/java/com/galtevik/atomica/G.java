/*
 * Holds global game state as statics: focus, currencies, xp and level progress. initialize resets
 * focus, levels, frame count and credits, and leaves gems, xp and the other fields unchanged.
 */
package com.galtevik.atomica;

import com.galtevik.atomica.utilities.C;
import com.galtevik.atomica.utilities.D;

public class G {
	public static Focusable focus;
	public static double credits, gems, xp;
	public static int frameCounter;		//frame counter
	public static int level;				//current level
	public static boolean askedToRate;
	public static int maxLevelSubmitted;
	public static long lastPlayTime;
	
	public static int maxLevel;	//max level
	
	public static void initialize() {
		focus = null;
		maxLevel = 1;
		maxLevelSubmitted = 0;
		frameCounter = 0;
		level = 1;
		credits = 0;
	}
	
	public static void cheat() {

	}
	
	public static void transferFocus(Focusable newFocus, boolean reset) {
		D.d("focus transfered");
		focus = newFocus;
		// Resetting clears pending down, drag and up flags so the new focus does not act on input
		// from before the switch.
		if (reset) {
			C.down = false;
			C.drag = false;
			C.up = false;
		}
	}
	
	public static void idle(float delta) {

	}
	
	
	
	public static void addXp(double xpGained) {
		xp += xpGained;
	}
	
	public static void addCredits(double creditsGained) {
		credits += creditsGained;
	}
	
	public static boolean canSpend() {
		boolean can = false;
		
		return can;
	}
}
