/*
 * Builds Hall of Fame entries by killing characters through Graveyard.putCharIntoGraveyard on the
 * game thread, then checks the screen's lists and their stored ranking. clear() and dies() must
 * run inside Headless.run. ranks() reads a list back from Prefs, where each list keeps its count
 * under id + "num" and the slot of rank i under id + "id" + i. Each slot is its own preferences
 * file holding the character's name.
 */
package com.galtevik.atomica.graveyard;

import static com.galtevik.atomica.Headless.character;
import static com.galtevik.atomica.Headless.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.galtevik.atomica.Headless;
import com.galtevik.atomica.Prefs;
import com.galtevik.atomica.SceneManager;
import com.galtevik.atomica.Stats;
import com.galtevik.atomica.levels.LevelManager;
import com.galtevik.atomica.mainmenu.MainMenuScene;
import com.galtevik.atomica.mainmenu.MainMenuUI;
import com.galtevik.atomica.newgame.DudeClass;
import com.galtevik.atomica.play.DudeShot;
import com.galtevik.atomica.play.DudeShotManager;
import com.galtevik.atomica.tween.Inventory;
import com.galtevik.atomica.utilities.MyButton;
import com.galtevik.atomica.weapons.Weapon;

/** The Hall of Fame screen, and the ranking of its lists. */
public class HallOfFameTest {

	/** Empties every Hall of Fame list; on the app thread. */
	static void clear() {
		// Only the counts are removed, for the recent list and the four lists keyed by hard and
		// standard, which makes every list read as empty.
		Prefs.prefs.remove("recentnum");
		for (boolean hard : new boolean[] {false, true})
			for (boolean standard : new boolean[] {false, true})
				Prefs.prefs.remove(Graveyard.graveyardID(hard, false, standard) + "num");
		Prefs.prefs.flush();
	}

	/** The names in a list, by rank. */
	static List<String> ranks(String id) {
		List<String> names = new ArrayList<>();
		// A missing count reads as 0, giving an empty list.
		for (int i = 1; i <= Prefs.prefs.getInteger(id + "num", 0); i++)
			names.add(Gdx.app.getPreferences(Prefs.prefName + ".char" + id + Prefs.prefs.getInteger(id + "id" + i)).getString("name"));
		return names;
	}

	/** A character that dies with this score and level; on the app thread. */
	static void dies(String name, DudeClass dc, boolean hard, int score, int maxLevel) {
		// Every character dies under id 9, so entries differ only in the stats set here.
		character("9", name, dc, hard);
		Stats.score = score;
		Stats.maxLevelCompleted = maxLevel;
		Graveyard.putCharIntoGraveyard(true);
	}

	@Test
	public void hallOfFameFiltersAndShowsAnEntrysClassAndWeapons() {
		Headless.toMainMenu();
		List<Weapon> annsWeapons = new ArrayList<>();
		Headless.run(() -> {
			clear();
			// Ann dies on normal as a boson with 500 points at level 4, and Ben on hard as a muon
			// with 900 at level 2; Ann's first two weapons are kept for comparison.
			dies("Ann", DudeClass.boson, false, 500, 4);
			annsWeapons.addAll(Arrays.asList(Inventory.loadout.get(0), Inventory.loadout.get(1)));
			dies("Ben", DudeClass.muon, true, 900, 2);
			Prefs.prefs.putBoolean("graveyardNormal", true);
			Prefs.prefs.putBoolean("graveyardStandard", true);
			// as a level left during "Get Ready!" leaves it
			LevelManager.state = LevelManager.LevelState.waitingForWaveToBegin;
		});
		Headless.tap(MainMenuUI.hofButton);
		Headless.settle();
		assertSame(GraveyardScene.I, SceneManager.currentScene);
		// Both show, Ben first on his higher score, and Ben's class is the one loaded.
		assertEquals(2, GraveyardUI.numEntries);
		assertEquals("Ben", text(GraveyardUI.names[0]));
		assertEquals("Ann", text(GraveyardUI.names[1]));
		assertSame(DudeClass.muon, Stats.dc);

		// One spacing below the first name selects Ann, loading her class and weapons; the loop
		// then waits up to 600 frames for a shot from her field loadout.
		Headless.tap(0, GraveyardUI.namesY - GraveyardUI.namesSpacing);
		assertSame(DudeClass.boson, Stats.dc);
		assertEquals(annsWeapons.get(0).dps, Inventory.loadout.get(0).dps, 0);
		assertEquals(annsWeapons.get(1).dps, Inventory.loadout.get(1).dps, 0);
		boolean fired = false;
		for (int i = 0; i < 600 && !fired; i++) {
			Headless.frames(1);
			for (DudeShot s : DudeShotManager.shots)
				fired |= Inventory.fieldLoadout.contains(s.weapon, true);
		}
		assertTrue(fired);

		// Each filter keeps one entry: top by score is Ben 900, normal Ann 500, endless Ann and
		// hard Ben, whose level columns read 5 and 3, one above the maxLevel given.
		String[][] lists = {{"Ben", "900"}, {"Ann", "500"}, {"Ann", "5"}, {"Ben", "3"}};
		MyButton[] buttons = {GraveyardUI.topButton, GraveyardUI.normalButton, GraveyardUI.endlessButton, GraveyardUI.hardButton};
		for (int i = 0; i < lists.length; i++) {
			Headless.tap(buttons[i]);
			assertFalse(GraveyardUI.recent);
			assertEquals(1, GraveyardUI.numEntries);
			assertEquals(lists[i][0], text(GraveyardUI.names[0]));
			assertEquals(lists[i][1], text(GraveyardUI.maxLevels[0]));
		}
		Headless.tap(GraveyardUI.recentButton);
		assertEquals(2, GraveyardUI.numEntries);

		Headless.tap(GraveyardUI.mainMenuButton);
		Headless.settle();
		assertSame(MainMenuScene.I, SceneManager.currentScene);
		assertTrue(Prefs.prefs.getBoolean("graveyardNormal"));
		assertFalse(Prefs.prefs.getBoolean("graveyardStandard"));
	}

	@Test
	public void topListsRankTiesFirstKeepTenAndReuseTheEvictedSlot() {
		Headless.toMainMenu();
		// The normal, standard top list.
		String id = Graveyard.graveyardID(false, false, true);
		List<String> names = new ArrayList<>();
		Headless.run(() -> {
			clear();
			// One neutron character is reused, with only name and score changed before each death.
			character("9", "", DudeClass.neutron, false);
			String[] n = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K"};
			// Eleven scores with a tie at 300: D, added after B, ranks above it, and K at 5 falls
			// off the ten-entry list.
			int[] score = {100, 300, 200, 300, 60, 50, 40, 30, 20, 10, 5};
			for (int i = 0; i < n.length; i++) {
				Stats.name = n[i];
				Stats.score = score[i];
				Graveyard.putCharIntoGraveyard(false);
			}
			names.addAll(ranks(id));
			// J holds rank 10; L at 250 lands at rank 3 between B and C, pushes J out and takes
			// J's freed slot.
			int jSlot = Prefs.prefs.getInteger(id + "id10");
			Stats.name = "L";
			Stats.score = 250;
			Graveyard.putCharIntoGraveyard(false);
			names.addAll(ranks(id));
			assertEquals(jSlot, Prefs.prefs.getInteger(id + "id3"));
		});
		assertEquals(Arrays.asList("D", "B", "C", "A", "E", "F", "G", "H", "I", "J",
				"D", "B", "L", "C", "A", "E", "F", "G", "H", "I"), names);
	}
}
