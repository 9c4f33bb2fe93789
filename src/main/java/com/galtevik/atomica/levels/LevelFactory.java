/*
 * Builds a random level: it gathers the mob types allowed at that level, weighted by repetition,
 * and adds a long main phase group and a short event group for each wave. It then assigns a level
 * modifier and saves the groups to level preferences. initializeResources must run before
 * createLevel, because it fills the type and direction pools and the EntryDir links.
 */
package com.galtevik.atomica.levels;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.galtevik.atomica.M;
import com.galtevik.atomica.Prefs;
import com.galtevik.atomica.mobs.MobType;
import com.galtevik.corelibrary.D;

public class LevelFactory {

	static public enum PhaseGroupType {
		hoard, trickle
	}
	
	public static Array<PhaseGroup> phaseGroups;
	public static Array<MobType> allMobTypes;
	public static Array<MobType> primaryMobTypes;
	public static Array<MobType> eventMobTypes;
	public static Array<EntryDir> entryDirs;
	public static Array<PhaseGroupType> phaseGroupTypes;
	
	public static void initializeResources() {
		phaseGroups = new Array<PhaseGroup>(true,8);
		phaseGroupTypes = new Array<PhaseGroupType>(true,8);
		phaseGroupTypes.addAll(PhaseGroupType.values());
		
		//make the entryDirs array with repeats for proper weighting
		entryDirs = new Array<EntryDir>(true,8);
		for(EntryDir ed : EntryDir.values())
			for(int i = 0; i < ed.weight; i++)
				entryDirs.add(ed);
			
		allMobTypes = new Array<MobType>(false,16);
		primaryMobTypes = new Array<MobType>(false,4);
		eventMobTypes = new Array<MobType>(false,4);
		EntryDir.initializeResources();
		allMobTypes.addAll(MobType.values());
		// These two types can still appear as event types but never as a wave's main type.
		MobType.petrifying.canBePrimary = false;
		MobType.bulletEater.canBePrimary = false;

		LevelMod.ir();
	}
	
	public static void createLevel(int level) {
		int storedLevel = level; //store the level for level storage
		float difficulty = M.difficultyBase(level);
		phaseGroups.clear();
		primaryMobTypes.clear();
		eventMobTypes.clear();
		
		float gap = 10f;//gap between groups
		float duration = 20;
		// Level 1 gets two waves, and level 4 and above get the maximum of five.
		int numWaves = Math.min(level + 1, 5);
		int numMobs = 1;
		float startTime;
		
		// Each wave's difficulty starts from two thirds of the level's base value.
		float baseDifficulty = difficulty / 1.5f;
		
		for(MobType mt : allMobTypes) {
			if(level >= mt.minLevel) {
				if(mt.canBePrimary)
					addTypes(primaryMobTypes, mt);
				addTypes(eventMobTypes, mt);
			}
		}
		
		for(int i = 0; i < numWaves; i++) {
			if(level >= 5)
				numMobs = (int)(1 + Math.min(Math.floor(MathUtils.random(Math.min(level/5, 3))), 1));
			// Waves are 30 seconds apart, a 20-second group plus a 10-second gap, starting at 1,
			// 31, 61 and so on.
			startTime = (duration + gap) * (i) + 1;
			// Difficulty rises by 2.5% per wave, so the fifth wave is 1.1 times the base.
			difficulty = baseDifficulty * (1+ .025f * i);
			phaseGroups.add(PhaseGroupFactory.generateDefined(
					startTime,duration,level,difficulty,0,numMobs,primaryMobTypes.random(),primaryMobTypes.random(),phaseGroupTypes.random(),entryDirs.random(),level));
			// The event group starts 10 to 16 seconds into its wave's main group, lasts 3 seconds
			// and has a single type.
			phaseGroups.add(PhaseGroupFactory.generateDefined(
					startTime + MathUtils.random(.5f,.8f) * duration,3,level,difficulty,1,1,eventMobTypes.random(),null,phaseGroupTypes.random(),entryDirs.random(),level));
		}
		
		// Must run before storeLevel, which saves the name of Level.levelMod.
		LevelMod.assignLevelMod(level);

		// Logs the last wave's difficulty, since difficulty is overwritten on each pass.
		D.d("level difficulty: " + level + " " + difficulty);
		storeLevel(storedLevel);
	}//end createLevel

	public static Boolean isSpecialLevel(int level) {
		// True for every fifth level: 5, 10, 15 and so on.
		return (level % 5 == 0) ? true : false;
	}
	
	public static Color getLevelColor(int level) {
		Color color;
		switch(level) {
		// Only levels 1 to 3 get a faint tint; every other level uses white.
		case 1:
			color = new Color(.96f,1,.95f,1);
			break;
		case 2:
			color = new Color(1,.96f,.96f,1);
			break;
		case 3:
			color = new Color(.95f,.95f,1,1);
			break;
		default:
			color = Color.WHITE;
		}

		return color;
	}
	
	public static String getLevelName(int level) {
		return String.valueOf(level);
	}
	private static void addTypes(Array<MobType> types, MobType mt) {
		// A type is added once per unit of weight, so a weight of 3 makes it three times as likely
		// to be drawn as a weight of 1.
		for(int i = 0; i < mt.weight; i++)
			types.add(mt);
	}

	private static void storeLevel(int level) {
		Prefs.levelData.putBoolean(level + "levelExists", true);
		// Marks the next level as not yet generated, so stale data saved for it is not treated as
		// existing.
		Prefs.levelData.putBoolean(level+1 + "levelExists", false);
		
		Prefs.levelData.putInteger("numGroups", phaseGroups.size);
		Prefs.levelData.putString("levelMod", Level.levelMod.name());
		for(int i = 0; i < phaseGroups.size; i++) {
			// Each group is saved under its index, from lastLevel0 up to numGroups minus one.
			Prefs.saveClassInstance(PhaseGroup.class, phaseGroups.get(i), Prefs.levelData, "lastLevel" + i);
		}
		Prefs.levelData.flush();
	}//end storeLevel()
	
}//end LevelFactory
