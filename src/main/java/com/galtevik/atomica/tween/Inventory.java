/*
 * Holds the player's weapons in four static arrays: spoils gathered during a run, the two-slot
 * pack, the two-slot loadout, and the fieldLoadout used in play. initializeResources creates the
 * arrays, a shared nullWeapon placeholder for empty slots and a fixed basic explodeWeapon. Later
 * calls either copy loadout and pack entries into fieldLoadout for a level or replace it with a
 * single weapon.
 */
package com.galtevik.atomica.tween;

import com.badlogic.gdx.utils.Array;
import com.galtevik.atomica.Stats;
import com.galtevik.atomica.play.Dude;
import com.galtevik.atomica.utilities.C;
import com.galtevik.atomica.weapons.Rarity;
import com.galtevik.atomica.weapons.ShotTraj;
import com.galtevik.atomica.weapons.SpriteStack;
import com.galtevik.atomica.weapons.Weapon;
import com.galtevik.atomica.weapons.WeaponArchtype;
import com.galtevik.atomica.weapons.WeaponFactory;
import com.galtevik.atomica.weapons.WeaponMod;

public class Inventory {

	public static int maxPackSize = 8;
	public static Weapon nullWeapon;
	public static Weapon explodeWeapon;

	public static Array<Weapon> spoils; // future loot
	public static Array<Weapon> pack; // entire arsenal
	public static Array<Weapon> loadout; // showing on dude
	public static Array<Weapon> fieldLoadout; // weapons in field
	
	public static void initializeResources() {
		spoils = new Array<Weapon>(true, 16);
		pack = new Array<Weapon>(true, 2);
		loadout = new Array<Weapon>(true, 2);
		fieldLoadout = new Array<Weapon>(true, 4);
		
		// One shared placeholder fills every empty slot, and slots are compared to it by
		// reference, so it must stay the same object.
		nullWeapon = new Weapon();
		nullWeapon.spriteStack = new SpriteStack();
		nullWeapon.archtype = WeaponArchtype.nothing;
		
		// This runs before pack and loadout are filled, so fieldLoadout starts empty here.
		initializeForLevel();

		// Overrides the generated stats to get a fixed weak weapon: one straight shot dealing 1
		// damage every 0.35, so dps is 1/0.35 ≈ 2.86.
		Weapon w = WeaponFactory.generateWeapon(0, Rarity.common, null);
        w.archtype = WeaponArchtype.single;
        w.traj = ShotTraj.straight;
		w.onUpdate.clear();
		w.onHit.clear();
		w.onHit.add(WeaponMod.basicDamage);
		w.damage = 1;
		w.reloadTime = .35f;
		w.aimOffset = 0;
		w.aimVar = 0;
		w.itemLevel = 1;
		w.dps = 1 / w.reloadTime;
		w.multiCount = 1;
		w.burstCount = 1;
		w.burstReload = 0;
		w.shotSpeed = C.p(1.3f);
		w.shotSize = C.p(10f);

		explodeWeapon = w;
		
		pack.clear();
		pack.add(nullWeapon);
		pack.add(nullWeapon);
		
		loadout.clear();
		loadout.add(nullWeapon);
		loadout.add(nullWeapon);
	}

	public static void resetAll() {
		spoils.clear();
		
		pack.clear();
		pack.add(nullWeapon);
		pack.add(nullWeapon);

		loadout.clear();
		loadout.add(nullWeapon);
		loadout.add(nullWeapon);
		
		fieldLoadout.clear();
	}
	
	public static void initializeForLevel() {
		spoils.clear();

		fieldLoadout.clear();
		// Copies the current loadout entries into the field set, placeholders included.
		fieldLoadout.addAll(loadout);
	}

	public static void equipSingleWeapon(Weapon w) {
		fieldLoadout.clear();
		fieldLoadout.add(w);
		
		setLoadoutAngles();
		
		Dude.resetHp();
	}

	/** Assumes valid loadout with correct number of weapons slots. */
	public static void setFieldLoadout() {
		
		fieldLoadout.clear();
		
		// The class's numWeapons decides how many slots count: up to two loadout slots first, then
		// the pack supplies the rest; e.g. numWeapons 3 takes loadout 0 and 1 and pack 0. Slots
		// holding nullWeapon are skipped.
		for (int i = 0; i < Math.min(2, Stats.dc.numWeapons) ; i++) {
			if (loadout.get(i) != Inventory.nullWeapon) {
				fieldLoadout.add(loadout.get(i));
			}
		}
		for (int i = 0; i < Math.min(2, (Stats.dc.numWeapons-2)); i++) {
			if (pack.get(i) != Inventory.nullWeapon) {
				fieldLoadout.add(pack.get(i));
			}
		}
		
		setLoadoutAngles();
	}

	public static void setLoadoutAngles() {
		// Needs loadout to hold at least two entries, which initializeResources and resetAll
		// ensure.
		loadout.get(0).aimOffset = 0;
		loadout.get(1).aimOffset = 0;
	}

	public static void clearSpoils() {
		// Each spoil's free is called before the array is emptied.
		for (Weapon w : spoils) {
			w.free();
		}
		spoils.clear();
	}
}
