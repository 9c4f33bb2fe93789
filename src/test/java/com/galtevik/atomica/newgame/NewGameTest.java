/*
 * Drives the New Game screen headlessly. newGame puts the main menu's slot 3 into a known state,
 * taps its New Game button and waits for the scene to settle; each test then taps pickers and
 * buttons and checks Stats, Prefs and the current scene. typeName captures the name listener by
 * briefly swapping Gdx.input for a recording proxy. The tests share static state (Stats, Prefs,
 * DudeClass.boson.unlocked), so each starts through newGame, which resets the parts they rely on.
 */
package com.galtevik.atomica.newgame;

import static com.galtevik.atomica.Headless.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.MathUtils;
import com.galtevik.atomica.Headless;
import com.galtevik.atomica.Prefs;
import com.galtevik.atomica.SceneManager;
import com.galtevik.atomica.Stats;
import com.galtevik.atomica.levels.LevelManager;
import com.galtevik.atomica.mainmenu.MainMenuUI;
import com.galtevik.atomica.play.PlayScene;
import com.galtevik.atomica.tutorial.TutorialManager;
import com.galtevik.atomica.tween.AddCoinsButton;
import com.galtevik.atomica.utilities.MySpriteButton;

/** New game in an empty slot, and the rules its pickers rest on. */
public class NewGameTest {

	/** From the main menu into New Game on an empty slot 3, with coins and boson locked. */
	static void newGame(int coins) {
		Headless.toMainMenu();
		Headless.run(() -> {
			// Set true here. Starting play sets it back to false, which newGameInAnEmptySlot
			// checks.
			Prefs.prefs.putBoolean("3retired", true);
			Prefs.prefs.putBoolean("defaultDifficulty", false);
			DudeClass.boson.unlocked = false;
			Stats.coins = coins;
			TutorialManager.tutorialCompleted = true;
			// Refreshes slot 3 from the values just set, so the tap below acts on the updated
			// slot.
			MainMenuUI.slot3.updateUI();
		});
		Headless.tap(MainMenuUI.slot3.newGameButton);
		// Lets the scene change finish before the current scene is checked.
		Headless.settle();
		assertSame(NewGameScene.I, SceneManager.currentScene);
	}

	/** Taps the name button, and returns the listener the game hands the text-input dialog. */
	static Input.TextInputListener typeName() {
		Input real = Gdx.input;
		Object[] got = new Object[2];
		// The proxy forwards every Input method to the real one except getTextInput. For that call
		// it records the listener (argument 0) and the title (argument 1), then returns null, so
		// no dialog opens.
		Headless.run(() -> Gdx.input = (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class[] {Input.class}, (p, m, a) -> {
			if (m.getName().equals("getTextInput")) {
				got[0] = a[0];
				got[1] = a[1];
				return null;
			}
			return m.invoke(real, a);
		}));
		try {
			Headless.tap(NewGameUI.nameButton);
		} finally {
			// Done in finally, so the real Input comes back even if the tap throws.
			Headless.run(() -> Gdx.input = real);
		}
		assertEquals("Name (max 8 characters)", got[1]);
		return (Input.TextInputListener) got[0];
	}

	static void tap(MySpriteButton b) {
		// Taps at the button's stored x and y rather than through Headless.tap(button).
		Headless.tap(b.x, b.y);
	}

	static List<String> names() {
		// Splits on runs of whitespace, so the file's names may be separated by spaces or
		// newlines.
		return Arrays.asList(Gdx.files.internal("res/names.txt").readString().split("\\s+"));
	}

	@Test
	public void newGameInAnEmptySlot() {
		// Starts with 70 coins. Unlocking boson leaves 20, so the unlock costs 50.
		newGame(70);
		assertEquals("3", Stats.charID);
		assertEquals("Normal", text(NewGameUI.diffButton.text));
		tap(NewGameUI.rightDiff);
		assertTrue(NewGameUI.hard);
		assertEquals("Hard", text(NewGameUI.diffButton.text));

		Input.TextInputListener l = typeName();
		Headless.run(() -> l.input("Bartholomew"));
		// "Bartholomew" has 11 characters and is cut to its first 8.
		assertEquals("Bartholo", Stats.name);
		assertEquals("Bartholo", text(NewGameUI.nameButton.text));
		tap(NewGameUI.leftName);
		String name = Stats.name;
		assertTrue(name, names().contains(name));

		// The default class is neutron. One left gives tetraquark, and two rights then pass
		// neutron to reach boson.
		tap(NewGameUI.leftClass);
		assertSame(DudeClass.tetraquark, Stats.dc);
		tap(NewGameUI.rightClass);
		tap(NewGameUI.rightClass);
		assertSame(DudeClass.boson, Stats.dc);
		// Boson is still locked, so Play keeps the game on NewGameScene.
		Headless.tap(NewGameUI.playButton);
		Headless.settle();
		assertSame(NewGameScene.I, SceneManager.currentScene);

		Headless.tap(UnlockButton.button);
		assertTrue(DudeClass.boson.unlocked);
		assertEquals(20, Stats.coins);
		assertTrue(Prefs.prefs.getBoolean("dcUnlocked_Boson", false));
		assertEquals(20, Prefs.prefs.getInteger("coins"));

		Headless.tap(NewGameUI.playButton);
		Headless.settle();
		assertSame(PlayScene.I, SceneManager.currentScene);
		assertSame(LevelManager.LevelState.tween, LevelManager.state);
		assertFalse(Prefs.prefs.getBoolean("3retired", true));
		assertTrue(Prefs.prefs.getBoolean("defaultDifficulty", false));
		assertEquals(name, Prefs.charData.getString("name"));
		assertEquals("boson", Prefs.charData.getString("class"));
		assertTrue(Prefs.charData.getBoolean("hard"));
		assertEquals(1, Prefs.levelData.getInteger("currentLevelNum"));
	}

	@Test
	public void unlockSpendsOnlyForALockedClassWithEnoughCoins() {
		// 49 coins is one short of the 50 the unlock costs, so the tap below must spend nothing.
		newGame(49);
		tap(NewGameUI.rightClass);
		Headless.tap(UnlockButton.button);
		assertFalse(DudeClass.boson.unlocked);
		assertEquals(49, Stats.coins);

		// Back on neutron, where the Unlock and Add Quarks buttons are hidden.
		Headless.run(() -> Stats.coins = 100);
		tap(NewGameUI.leftClass);
		assertSame(DudeClass.neutron, Stats.dc);
		Headless.tap(UnlockButton.button);
		assertEquals(100, Stats.coins);
		Headless.tap(AddCoinsButton.button);
		assertSame(LevelManager.LevelState.tween, LevelManager.state);
	}

	@Test
	public void namesAreCutOrFallBackAndRandomOnesComeFromTheFile() {
		newGame(0);
		Input.TextInputListener l = typeName();
		// Empty input falls back to "The Dude".
		Headless.run(() -> l.input(""));
		assertEquals("The Dude", Stats.name);
		List<String> names = names();
		Headless.run(() -> {
			// A fixed seed makes the 300 random picks repeat on every run.
			MathUtils.random.setSeed(7);
			for (int i = 0; i < 300; i++) {
				NewGameUI.I.randomName();
				assertTrue(Stats.name, Stats.name.length() <= 9 && names.contains(Stats.name));
			}
		});
	}
}
