/*
 * Builds PhaseGroup instances for regular waves, one-off events and boss phases, deriving spawn
 * rate, batch timing and shield from level and difficulty. generateContinual and generateEvent
 * wrap generateDefined and append its result to LevelFactory.phaseGroups, while generateBossPhase
 * only returns its group. getMobsPerSecond turns a difficulty share into a per-type rate. Any
 * health-per-second budget that this rate cannot cover is spread over the mobs as average shield.
 */
package com.galtevik.atomica.levels;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.atomica.levels.LevelFactory.PhaseGroupType;
import com.galtevik.atomica.mobs.BossMob;
import com.galtevik.atomica.mobs.MobType;

public class PhaseGroupFactory {
	public static PhaseGroup generateDefined(float startTime, float duration, float level, float difficulty, int isEvent, int numMobTypes, MobType mobType, MobType mobType2, PhaseGroupType phaseGroupType, EntryDir edr, float dropLevel){
		PhaseGroup pg = new PhaseGroup();
		pg.isEvent = isEvent;

		pg.phaseGroupType = phaseGroupType;
		pg.startTime = startTime;
		pg.duration = duration;
		pg.numMobTypes = numMobTypes;
		pg.difficulty = difficulty;
		pg.dropLevel = dropLevel;

		// Regular groups take their batch timing from phaseGroupType. A null type throws on the
		// switch, and types other than hoard and trickle leave batchLength at 0.
		if(isEvent==0){
			pg.contribution = 1f;
			pg.mobType = mobType;

			pg.entryDir = edr;

			switch(pg.phaseGroupType){
			// This is the integer random with inclusive bounds, so hoard batches are 4 or 5
			// seconds apart.
			case hoard:  pg.batchLength = MathUtils.random(4,5); break;
			case trickle: pg.batchLength = 0.5f; break; default: ;
			}
			// With two types, difficulty is split evenly, so each type's rate and shield are
			// computed against half of it.
			if(numMobTypes == 2){
				pg.mobType2 = mobType2;
				pg.contribution = 0.5f;
				pg.contribution2 = 0.5f;
				pg.targetMobsPerSecond2 = getMobsPerSecond(pg.mobType2, level, (pg.contribution2 * difficulty));
				float hps = (pg.contribution2 * difficulty) * pg.mobType2.hpsAdjust;
				pg.averageShield2 = 0;
				if(pg.targetMobsPerSecond2 * pg.mobType2.hp < hps){
					float extraHps = hps - pg.targetMobsPerSecond2 * pg.mobType2.hp;
					pg.averageShield2 = extraHps / pg.targetMobsPerSecond2;
				}
			}
		}
		else{
			pg.contribution = 1f;
			pg.mobType = mobType;

			pg.entryDir = EntryDir.anySingle.roll(pg);
			if(pg.mobType == MobType.bulletEater){
				pg.phaseGroupType = PhaseGroupType.trickle;
				// Covering 3 seconds in 0.2 second steps gives a stream of roughly 16 small
				// batches.
				pg.duration = 3;
				pg.batchLength = 0.2f;
			}
			else{
				// Event hoards last 1 second with batches at least 3 seconds apart, so
				// initializePhaseGroup produces a single batch at offset 0.
				pg.phaseGroupType = PhaseGroupType.hoard;
				pg.duration=1f;
				pg.batchLength = MathUtils.random(3f, 3.5f);	
			}


		}
		pg.targetMobsPerSecond = getMobsPerSecond(pg.mobType, level, (pg.contribution * difficulty));
		float hps = (pg.contribution * difficulty) * pg.mobType.hpsAdjust;
		pg.averageShield = 0;
		// Shield tops up health only when the spawn rate alone falls short. Example: a share of 4
		// with hpsAdjust 10 gives 40. A rate of 2 mobs with hp 5 covers 10, so each mob gets 30 /
		// 2 = 15 shield, and 2 * (5 + 15) = 40.
		if(pg.targetMobsPerSecond * pg.mobType.hp < hps){
			float extraHps = hps - pg.targetMobsPerSecond * pg.mobType.hp;
			pg.averageShield = extraHps / pg.targetMobsPerSecond;
		}

		return pg;
	}
	public static PhaseGroup generateBossPhase(float startTime, float level, float difficulty, float dropLevel){
		PhaseGroup pg = new PhaseGroup();
		pg.isEvent = 0;
		pg.phaseGroupType = PhaseGroupType.trickle;
		pg.startTime = startTime;
		pg.duration = 10;
		pg.numMobTypes = 1;
		pg.difficulty = difficulty;
		pg.dropLevel = dropLevel;
		pg.contribution = 1f;
		pg.mobType = MobType.boss;

		pg.entryDir = EntryDir.N;
		pg.batchLength=1f;
		// The first batch is forced to one mob. At this rate the remainder starts at -0.999 and
		// never climbs back to 1 within 10 seconds, so exactly one boss spawns.
		pg.targetMobsPerSecond = 0.001f;
		pg.averageShield=0;
		BossMob.generateBoss(level, difficulty);
		return pg;
	}

	/**
	 * The difficulty passed here is the share already scaled by contribution, divided by a
	 * per-type divisor. Only a rate above minTargetMobs is rerolled, uniformly between
	 * minTargetMobs and the smaller of the rate and maxTargetMobs. Example: asteroid1 at 9 gives
	 * 3, and with bounds 1 and 2 the result lies between 1 and 2. A rate at or below the minimum
	 * is returned unchanged.
	 */
	public static float getMobsPerSecond(MobType mobType, float level, float difficulty){
		float targetMinMobs = mobType.minTargetMobs;
		float targetMaxMobs = mobType.maxTargetMobs;
		float targetMobsPerSecond;
		switch(mobType){		//here's where we set the number of mobs - have to adjust per mobType!
		case spawner:  			targetMobsPerSecond = (difficulty / 6f); break;
		case petrifying:  			targetMobsPerSecond = (difficulty / 2f); break;
		case bulletEater: targetMobsPerSecond = (difficulty / 2f); break;
		case asteroid1: 		targetMobsPerSecond = (difficulty / 3f); break;
		case asteroid2: 		targetMobsPerSecond = (difficulty / 5f); break;
		case asteroid3: 		targetMobsPerSecond = (difficulty / 9f); break;
		case spitter: targetMobsPerSecond = (difficulty / 8f); break;
		default: 				targetMobsPerSecond = (difficulty / 1f);
		}
		if(targetMobsPerSecond > targetMinMobs)
			targetMobsPerSecond = MathUtils.random(targetMinMobs, Math.min(targetMobsPerSecond, targetMaxMobs));

		return targetMobsPerSecond;
	}

	public static void generateEvent(float eventStart, float effectiveLevel,
			float difficulty, MobType mt, float mobDropLevel) {
		// The duration of 0 and the null group type and direction are all replaced inside
		// generateDefined's event branch.
		LevelFactory.phaseGroups.add(generateDefined(eventStart, 0, effectiveLevel, difficulty, 1, 1, mt, null, null,null, mobDropLevel));
	}

	public static void generateContinual(float startTime, float duration, float effectiveLevel,
			float difficulty, MobType mt, MobType mt2, PhaseGroupType ft, EntryDir edr , float mobDropLevel) {
		// Two mob types are used exactly when mt2 is non-null.
		int m = 1;if(mt2!=null){m=2;}
		LevelFactory.phaseGroups.add(generateDefined(startTime, duration, effectiveLevel, difficulty, 0, m, mt, mt2, ft, edr, mobDropLevel));
	}
}
