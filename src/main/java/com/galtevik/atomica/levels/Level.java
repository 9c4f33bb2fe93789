/*
 * Holds the current level's score, quarks and mob counters as static fields. initialize zeroes
 * them and totals the mobs expected in the whole level and in each wave.
 */
package com.galtevik.atomica.levels;

import com.galtevik.atomica.tween.LevelPreview;

public class Level {

	public static boolean firstRender = false;
	
	public static int score;
	public static int quarks;
	public static float totalMobs;
	public static float totalMobsDefeated;
	public static float totalWaveMobsDefeated;
	public static LevelMod levelMod;
	
	public static void initializeResources() {
	}

	public static void initialize() {
		score = 0; quarks = 0;
		
		totalMobs = 0;
		int wave = 0;
		for(int i = 0; i < LevelManager.waveInfo.size; i++) {
			LevelManager.waveInfo.get(i).totalWaveMobs = 0;
		}
		// The wave index only moves forward, by at most one per batch, so batches met later in
		// this loop need later spawn times.
		for(int i=LevelManager.phaseBathches.size-1;i>=0;i--) {
			PhaseBatch pb = LevelManager.phaseBathches.get(i);
			// Each batch adds mobCount times its mob type's numMobs, for example 2 times 3 gives
			// 6.
			totalMobs += pb.mobCount * pb.mobType.numMobs;
			if((wave+1 < LevelManager.waveInfo.size) && pb.spawnTime >= LevelManager.waveInfo.get(wave+1).startTime)
				wave++;
			LevelManager.waveInfo.get(wave).totalWaveMobs += pb.mobCount * pb.mobType.numMobs;
		}
		totalMobsDefeated = 0;
		totalWaveMobsDefeated = 0;
		LevelPreview.initialize(0);
	}


}//end Level
