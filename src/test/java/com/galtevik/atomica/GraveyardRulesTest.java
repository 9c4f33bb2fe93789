/*
 * Checks the Hall of Fame lists that Graveyard keeps in prefs. Before each test the game returns
 * to the main menu, slot 3 gets a new character, and the count key of each of the eight lists
 * (hard or not, recent or not, standard or not) is removed, so every list reads as empty. bury
 * sets the Stats an entry is built from and buries the character, and list follows each list's id
 * keys to the stored character prefs to read the names back.
 */
package com.galtevik.atomica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.galtevik.atomica.achieve.Achieve;
import com.galtevik.atomica.graveyard.Graveyard;
import com.galtevik.atomica.newgame.DudeClass;

/** The Hall of Fame lists that Graveyard.putCharIntoGraveyard keeps. */
public class GraveyardRulesTest {

	@Before
	public void emptyLists() {
		Headless.toMainMenu();
		Headless.run(() -> {
			Headless.character("3", "Tester", DudeClass.neutron, false);
			for (boolean hard : new boolean[] {true, false})
				for (boolean recent : new boolean[] {true, false})
					for (boolean standard : new boolean[] {true, false})
						Prefs.prefs.remove(Graveyard.graveyardID(hard, recent, standard) + "num");
		});
	}

	/**
	 * Runs on the application thread, and each burial leaves Stats.charID at slot 3.
	 */
	static void bury(String name, int score, int level, boolean hard, boolean standard, boolean died) {
		Headless.run(() -> {
			Stats.name = name;
			Stats.score = score;
			Stats.maxLevelCompleted = level;
			Stats.hard = hard;
			Stats.standard = standard;
			Graveyard.putCharIntoGraveyard(died);
			assertEquals("3", Stats.charID);
		});
	}

	/** The names in a list, best (or newest) first. */
	static String list(boolean hard, boolean recent, boolean standard) {
		StringBuilder b = new StringBuilder();
		Headless.run(() -> {
			// The slot of entry i comes from the key gid + "id" + i. charData is switched to that
			// slot to read its name, then back to slot 3.
			String gid = Graveyard.graveyardID(hard, recent, standard);
			for (int i = 1; i <= Prefs.prefs.getInteger(gid + "num", 0); i++) {
				Prefs.setCharPrefs(gid + Prefs.prefs.getInteger(gid + "id" + i, 0));
				b.append(Prefs.charData.getString("name", "?")).append(' ');
			}
			Prefs.setCharPrefs("3");
		});
		return b.toString().trim();
	}

	@Test
	public void finishingLevel30RanksByScoreTiesFirstAndKeepsTheBestTen() {
		String[] names = {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k"};
		// Eleven standard, non-hard finishes of level 30: the two scores of 70 rank d before c, so
		// the later of a tie comes first, and k, at 10, is the eleventh and drops out.
		int[] scores = {50, 100, 70, 70, 20, 30, 40, 45, 46, 47, 10};
		for (int i = 0; i < names.length; i++) bury(names[i], scores[i], 30, false, true, false);
		assertEquals("b d c a j i h g f e", list(false, false, true));
		String gid = Graveyard.graveyardID(false, false, true);
		int slotOfE = Prefs.prefs.getInteger(gid + "id10", 0);
		// l, at 200, pushes out e, and the slot e held at id10 is reused as l's slot, now id1.
		bury("l", 200, 30, false, true, false);
		assertEquals("l b d c a j i h g f", list(false, false, true));
		assertEquals(slotOfE, Prefs.prefs.getInteger(gid + "id1", 0));
		assertEquals(10, Prefs.prefs.getInteger(gid + "num", 0));
		assertEquals("", list(false, true, true));
		assertEquals("", list(false, false, false));
		assertEquals("", list(true, false, true));
	}

	@Test
	public void deathsGoToRecentAndEndlessByLevelAndToScoreOnlyInStandardMode() {
		// x is a hard standard death at level 3, while y and z are non-hard endless deaths at
		// levels 40 and 35.
		bury("x", 5, 3, true, true, true);
		bury("y", 0, 40, false, false, true);
		bury("z", 99999, 35, false, false, true);
		// The recent list puts the newest first. The endless list ranks by level, so y (40) comes
		// before z (35), and deaths in standard mode appear in the score lists only.
		assertEquals("z y x", list(false, true, true));
		assertEquals("x", list(true, false, false));
		assertEquals("x", list(true, false, true));
		assertEquals("y z", list(false, false, false));
		assertEquals("", list(false, false, true));
		// With z and y already in the list, seven more entries leave the achievement unset and the
		// eighth sets it; the list then holds ten names, newest first.
		Headless.run(() -> Achieve.achievement_full_house.data.obtained = false);
		for (int i = 1; i <= 7; i++) bury("r" + i, 0, 1, false, false, true);
		assertFalse(Achieve.achievement_full_house.data.obtained);
		bury("last", 0, 1, false, false, true);
		assertTrue(Achieve.achievement_full_house.data.obtained);
		assertEquals("last r7 r6 r5 r4 r3 r2 r1 z y", list(false, true, false));
	}
}
