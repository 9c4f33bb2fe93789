package com.galtevik.atomica;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.Field;
import com.badlogic.gdx.utils.reflect.ReflectionException;
import com.galtevik.atomica.achieve.Achieve;
import com.galtevik.atomica.mainmenu.Option;
import com.galtevik.atomica.newgame.DudeClass;
import com.galtevik.atomica.play.PlayScene;
import com.galtevik.atomica.tutorial.TutorialManager;
import com.galtevik.atomica.tween.Inventory;
import com.galtevik.atomica.utilities.D;
import com.galtevik.atomica.weapons.Weapon;

/**
 * The game's save. prefs holds what all slots share (coins, options, unlocks, tutorial flags,
 * Hall of Fame lists); charData and levelData hold one character, a save slot "1".."3" or a Hall
 * of Fame entry, picked by setCharPrefs; achieveData holds the achievement flags.
 */
public class Prefs {

	public static final String prefName = "com.galtevik.atomica";
	// Opened on first use, so DudeClass.ir and AndroidLauncher.onStart can read them before load.
	public static Preferences prefs = Gdx.app.getPreferences(prefName);
	public static Preferences achieveData = Gdx.app.getPreferences(prefName + ".achieve");
	public static Preferences charData, levelData;

	/**
	 * Also makes id the current character, so loadChar(false) and Graveyard, which restores
	 * Stats.charID, come back to it.
	 */
	public static void setCharPrefs(String id) {
		Stats.charID = id;
		charData = Gdx.app.getPreferences(prefName + ".char" + id);
		levelData = Gdx.app.getPreferences(prefName + ".level" + id);
	}

	/**
	 * Picks a Hall of Fame entry's store for writing and empties it, since a full list reuses the
	 * evicted entry's store. The current character stays Stats.charID.
	 */
	public static void setCharPrefsGraveyard(String id) {
		charData = Gdx.app.getPreferences(prefName + ".char" + id);
		charData.clear();
	}

	/**
	 * Does nothing until load has run, so a pause during start-up can't overwrite the save. In the
	 * play scene it also keeps the character being played. A slot with no "retired" flag counts as
	 * retired, as on SaveSlotUI, so neither a just retired slot nor a null Stats.charID is written.
	 */
	public static void save() {
		if (!AtomicaGame.canSave) return;
		if (SceneManager.currentScene == PlayScene.I && !prefs.getBoolean(Stats.charID + "retired", true))
			saveChar(false);
		Option.saveAll();
		TutorialManager.save();
		Achieve.saveAchieves();
		achieveData.flush();
		// ends with saveMinimal, which flushes prefs
		DudeClass.save(prefs);
	}

	public static void load() {
		Option.loadAll();
		TutorialManager.load();
		DudeClass.load(prefs);
		Achieve.loadAchieves();
		Achieve.countAchieves();
		Stats.coins = prefs.getInteger("coins", 0);
		Stats.quarkModifier = prefs.getInteger("qm", 1);
		TutorialManager.askedToRate = prefs.getBoolean("askedToRate", false);
		AtomicaGame.canSave = true;
	}

	/** The global values that change during play; one purse of coins for all slots. */
	public static void saveMinimal() {
		prefs.putInteger("coins", Stats.coins);
		prefs.putInteger("qm", Stats.quarkModifier);
		prefs.putBoolean("askedToRate", TutorialManager.askedToRate);
		prefs.flush();
	}

	/**
	 * graveyard: writes a Hall of Fame entry into the store picked by setCharPrefsGraveyard,
	 * without spoils or coins. "dudeHits" is written by the callers.
	 */
	public static void saveChar(boolean graveyard) {
		storeWeapons(Inventory.loadout, "loadout");
		storeWeapons(Inventory.pack, "pack");
		if (!graveyard) storeWeapons(Inventory.spoils, "spoils");
		saveMinimalChar();
		if (!graveyard) saveMinimal();
	}

	/** The character without its inventory. */
	public static void saveMinimalChar() {
		charData.putString("name", Stats.name);
		charData.putString("class", Stats.dc.name());
		charData.putBoolean("hard", Stats.hard);
		charData.putBoolean("standard", Stats.standard);
		charData.putInteger("lives", Stats.lives);
		charData.putInteger("score", Stats.score);
		charData.putInteger("maxLevel", Stats.maxLevelCompleted);
		charData.flush();
	}

	/**
	 * graveyard: reads the store already picked, without spoils. Otherwise reads the character
	 * Stats.charID, which SaveSlotUI sets alone before PlayScene.startGame.
	 */
	public static void loadChar(boolean graveyard) {
		if (!graveyard) setCharPrefs(Stats.charID);
		Stats.name = charData.getString("name", "The Dude");
		Stats.dc = DudeClass.valueOf(charData.getString("class", "neutron"));
		Stats.hard = charData.getBoolean("hard", false);
		Stats.standard = charData.getBoolean("standard", true);
		Stats.lives = charData.getInteger("lives", 3);
		Stats.score = charData.getInteger("score", 0);
		Stats.maxLevelCompleted = charData.getInteger("maxLevel", 0);
		loadInventory(graveyard);
	}

	/** graveyard: loadout and pack only, the spoils are left as they are. */
	public static void loadInventory(boolean graveyard) {
		loadWeapons(Inventory.loadout, "loadout");
		loadWeapons(Inventory.pack, "pack");
		if (!graveyard) loadWeapons(Inventory.spoils, "spoils");
	}

	private static void storeWeapons(Array<Weapon> weapons, String id) {
		charData.putInteger(id + "Size", weapons.size);
		for (int i = 0; i < weapons.size; i++)
			weapons.get(i).storeWeapon(charData, id + i);
	}

	// New weapons each time, since SaveSlotUI keeps showing the ones loaded for each slot.
	private static void loadWeapons(Array<Weapon> weapons, String id) {
		weapons.clear();
		for (int i = 0, n = charData.getInteger(id + "Size", 0); i < n; i++) {
			Weapon w = new Weapon();
			w.loadWeapon(charData, id + i);
			weapons.add(w);
		}
	}

	/** Each public non-null field of c is written as a string under prefix plus its name. */
	public static <T> void saveClassInstance(Class<T> c, T instance, Preferences pref, String prefix) {
		try {
			for (Field f : ClassReflection.getDeclaredFields(c))
				if (f.isPublic() && f.get(instance) != null)
					pref.putString(prefix + f.getName(), f.get(instance).toString());
		} catch (ReflectionException e) {
			D.d(e);
		}
	}

	/** Restores enum, float, int and String fields; an absent key leaves the field as it is. */
	@SuppressWarnings("unchecked")
	public static <T> void loadClassInstance(Class<T> c, T instance, Preferences pref, String prefix) {
		try {
			for (Field f : ClassReflection.getDeclaredFields(c)) {
				String val = pref.getString(prefix + f.getName(), "null");
				if (!f.isPublic() || val.equals("null")) continue;
				if (f.getType().isEnum()) f.set(instance, Enum.valueOf(f.getType(), val));
				else if (f.getType() == float.class) f.set(instance, Float.valueOf(val));
				else if (f.getType() == int.class) f.set(instance, Integer.valueOf(val));
				else if (f.getType() == String.class) f.set(instance, val);
			}
		} catch (Exception e) {
			D.d("Exception: " + e);
		}
	}

	/** Works before load, since AndroidLauncher.onStart asks before the game has started. */
	public static boolean getAutoSignIn() {
		return prefs.getBoolean(Option.autoSignIn.name(), true);
	}
}
