/*
 * Defines the per-level modifiers. Every fifth level draws a random non-standard mod. At level
 * start, init applies the mod's effects to mob types and the dude and switches LevelManager into
 * the whatsThis intro. update runs the weapon malfunction each frame, and givePopup names the mod.
 * ir must run before assignLevelMod or init, because it fills the shared mods and types lists.
 */
package com.galtevik.atomica.levels;

import com.badlogic.gdx.utils.Array;
import com.galtevik.atomica.Stats;
import com.galtevik.atomica.mobs.MobType;
import com.galtevik.atomica.newgame.DudeClass;
import com.galtevik.atomica.play.Dude;
import com.galtevik.atomica.play.PopupManager;
import com.galtevik.atomica.tween.Inventory;
import com.galtevik.atomica.utilities.C;

public enum LevelMod {
	standard, mobsBig, mobsNinja, weaponMalf, dudeTank, memoryLeak, doubleQuarks;
	/**
	 * Shared phase clock for weaponMalf, in seconds.
	 */
	public static float timer;
	public static Array<LevelMod> mods;
	public static Array<MobType> types;
	
	/**
	 * mods holds every value except standard, so a random draw always yields a real modifier.
	 */
	public static void ir() {
		mods = new Array<LevelMod>();
		mods.add(mobsBig);
		mods.add(mobsNinja);
		mods.add(weaponMalf);
		mods.add(dudeTank);
		mods.add(memoryLeak);
		mods.add(doubleQuarks);
		
		types = new Array<MobType>();
		types.addAll(MobType.values());
	}
	
	public static void assignLevelMod(int level) {
		// Levels 5, 10, 15 and so on get a random mod; above 30, doubleQuarks is re-rolled away,
		// so level 35 can never draw it.
		if (level % 5 != 0) {
			Level.levelMod = standard;
		} else {
			Level.levelMod = mods.random();
			if (level > 30) {
				while (Level.levelMod == doubleQuarks) {Level.levelMod = mods.random();}
			}
		}
	}
	public void update() {
		switch (this) {
			case weaponMalf:
				// The malfunction pauses during the pre-wave countdown and the intro, so timer
				// advances only in play.
				if (LevelManager.state != LevelManager.LevelState.waitingForWaveToBegin && LevelManager.state != LevelManager.LevelState.whatsThis) {
					// Over a 10-second cycle, the first 5 seconds speed slot 0's reload timer by
					// 0.75 times delta and slow slot 1's by the same amount, then the roles swap;
					// tetraquark loadouts do the same on slots 2 and 3.
					if (timer < 5) {
						Inventory.fieldLoadout.get(0).reloadTimer += C.delta * 0.75f;
						Inventory.fieldLoadout.get(1).reloadTimer -= C.delta * 0.75f;
						if (Stats.dc == DudeClass.tetraquark) {
							Inventory.fieldLoadout.get(2).reloadTimer += C.delta * 0.75f;
							Inventory.fieldLoadout.get(3).reloadTimer -= C.delta * 0.75f;
						}
					} else {
						Inventory.fieldLoadout.get(0).reloadTimer -= C.delta * 0.75f;
						Inventory.fieldLoadout.get(1).reloadTimer += C.delta * 0.75f;
						if (Stats.dc == DudeClass.tetraquark) {
							Inventory.fieldLoadout.get(2).reloadTimer -= C.delta * 0.75f;
							Inventory.fieldLoadout.get(3).reloadTimer += C.delta * 0.75f;
						}
					}
					timer += C.delta;
					if (timer >= 10) {timer = 0;}
				}
				break;
			case standard: case dudeTank: case mobsBig: case mobsNinja: case doubleQuarks: case memoryLeak:
				break;
		}
	}
	public void init() {
		// Every mob type is reset to its base size and speed first, so a previous level's mod
		// never lingers on mobs.
		for (MobType mt : types) {
			mt.vel = mt.baseVel;
			mt.size = mt.baseSize;
		}
		// Any non-standard mod restarts the timer and switches to whatsThis, overriding the state
		// startLevel just set.
		if (this != standard) {
			LevelManager.waveTimer = 0;
			LevelManager.state = LevelManager.LevelState.whatsThis;
			switch (this) {
				case dudeTank:
					Dude.hp += 5;
					Dude.acceleration *= 0.6f;
					Dude.setSize();
					break;
				case memoryLeak:
					// Alpha 0 hides the dude and shield sprites.
					Dude.sprite.setColor(1, 1, 1, 0);
					Dude.shieldSprite.setColor(1, 1, 1, 0);
					break;
				case mobsBig:
					for (MobType mt : types) {
						mt.size = mt.baseSize * 2;
						mt.vel = mt.baseVel * 0.75f;
					}
					break;
				case mobsNinja:
					for (MobType mt : types) {
						mt.size = mt.baseSize * 0.8f;
						mt.vel = mt.baseVel * 1.1f;
					}
					break;
				case standard: 
					break;
				case weaponMalf:
					timer = 0;
					break;
				case doubleQuarks:
					break;
			}
		}
	}
	public void givePopup() {
		switch (this) {
			case dudeTank:
				PopupManager.newPopup("Tank Mode!");
				break;
			case memoryLeak:
				PopupManager.newPopup("Schrodinger Leak!");
				break;
			case mobsBig:
				PopupManager.newPopup("Big Mobs!");
				break;
			case mobsNinja:
				PopupManager.newPopup("Ninja Mobs!");
				break;
			case standard:
				break;
			case weaponMalf:
				PopupManager.newPopup("Weapon Malfunction!");
				break;
			case doubleQuarks:
				PopupManager.newPopup("Double Quarks!");
				break;
		}
	}
}
