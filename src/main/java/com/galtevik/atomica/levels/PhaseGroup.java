/*
 * Holds the settings of one group of spawns and expands them into timed spawn batches.
 * initializePhaseGroup first records a WaveInfo summary in LevelManager. It then walks the group's
 * duration in steps of batchLength, appending a PhaseBatch for each step to the shared
 * LevelManager.phaseBathches list. A second mob type, when present, gets its own batches from the
 * opposite entry direction. PhaseGroupFactory fills the fields, so that has to happen before this
 * method runs.
 */
package com.galtevik.atomica.levels;

import com.badlogic.gdx.utils.Array;
import com.galtevik.atomica.mobs.MobType;

public class PhaseGroup {
	public EntryDir entryDir;
	public LevelFactory.PhaseGroupType phaseGroupType;
	public float duration;
	public float batchLength;
	public float startTime;
	public float averageShield, averageShield2;
	public MobType mobType, mobType2;
	public int numMobTypes;
	public float contribution;
	public float contribution2;
	public float difficulty, dropLevel;
	public float targetMobsPerSecond, targetMobsPerSecond2;
	public float hps2;
	/**
	 * With edPeriod at its default of 0, the first two batches share a direction and each later
	 * batch gets a new one.
	 */
	public float edPeriod=0;
	public float edBool=0;
	public int isEvent;
	public float ew=0;
	

	
	
	public void initializePhaseGroup(){
		Array<PhaseBatch> phases = LevelManager.phaseBathches;
		if(isEvent==1){
			LevelManager.eventInfo.add(new WaveInfo(startTime, difficulty, dropLevel, mobType.color));
		}
		else if(numMobTypes == 2){
			LevelManager.waveInfo.add(new WaveInfo(startTime, difficulty, dropLevel, mobType.color, mobType, mobType2));
		}
		else{
			LevelManager.waveInfo.add(new WaveInfo(startTime, difficulty, dropLevel, mobType.color, mobType, null));
		}
		
	    EntryDir ed = entryDir.chooseFirst(this);
	    
	    // Fractional mobs are carried into the next batch. Example: 3 mobs per second with
	    // batchLength 0.5 gives 1.5 on the first batch, so 1 mob spawns, 0.5 carries over, and the
	    // next batch comes to exactly 2.
	    float remainderMobs = 0;
	    float remainderMobs2 = 0;
	    float rotatingTimer = 0;
		float minShield = averageShield * 0.5f;
		float maxShield = averageShield * 1.5f;
		float minShield2 = averageShield2 * 0.5f;
		float maxShield2 = averageShield2 * 1.5f;
		
		// The bound is inclusive, so duration 3 with batchLength 0.5 yields 7 batches at offsets 0
		// through 3.
		for(float i = 0; i <= duration; i += batchLength){
			float targetMobsThisPhase = remainderMobs + targetMobsPerSecond * batchLength;
			float targetMobsThisPhase2 = remainderMobs2 + targetMobsPerSecond2 * batchLength;

			float mobsThisPhase;
			float mobsThisPhase2;

			if(targetMobsThisPhase < 1 && i != 0){
				remainderMobs = targetMobsThisPhase;
			} else {
				// At least one mob spawns, so the first batch always spawns even when its target
				// is below 1. The remainder then goes negative (a target of 0.001 leaves -0.999),
				// which holds back later batches.
				mobsThisPhase = Math.max((float)Math.floor(targetMobsThisPhase), 1);
				remainderMobs = targetMobsThisPhase - mobsThisPhase;
				phases.add(new PhaseBatch(startTime + i, mobType, minShield, maxShield, mobsThisPhase, ed));
			}
			if(numMobTypes == 2){

				if(targetMobsThisPhase2 < 1 && i != 0){
					remainderMobs2 = targetMobsThisPhase2;
				} else {

					mobsThisPhase2 = Math.max((float)Math.floor(targetMobsThisPhase2), 1);
					remainderMobs2 = targetMobsThisPhase2 - mobsThisPhase2;
					phases.add(new PhaseBatch(i + startTime, mobType2, minShield2, maxShield2, mobsThisPhase2, ed.oppositeDir));
				}
			}
			// The timer is checked before it grows, so a new direction applies from the next batch
			// onward.
			if(rotatingTimer > edPeriod){
				rotatingTimer = 0;
				if(entryDir == EntryDir.rotating){
					if(edBool > 0)
						ed=ed.nextDir;
					else
						ed=ed.nextDir.nextDir.nextDir;
				} else if (entryDir == EntryDir.opposites){
					ed = ed.oppositeDir;
				} else if (entryDir == EntryDir.allChanging){
					ed = entryDir.chooseFirst(this);
				}
			}
			rotatingTimer += batchLength;
		}
	}
	
}
