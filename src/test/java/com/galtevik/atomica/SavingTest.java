/*
 * Drives the game headlessly through taps from the main menu into play and the tween screen, then
 * fakes a process restart and checks that names, difficulty, class, weapons, waves, coins, lives,
 * options, unlocks and achievements read back as they were left. A restart is quit followed by
 * load, both on the app thread: quit pauses the game, drops libGDX's cached Preferences and resets
 * the static game state, and load reruns the start-up loading steps into the main menu. Values are
 * compared as strings built from weapon and wave fields, captured before the restart and checked
 * after it. The static helpers are also called from PrefsRulesTest.
 */
package com.galtevik.atomica;

import static com.galtevik.atomica.Headless.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.galtevik.atomica.achieve.Achieve;
import com.galtevik.atomica.graveyard.GraveyardScene;
import com.galtevik.atomica.graveyard.GraveyardUI;
import com.galtevik.atomica.levels.LevelManager;
import com.galtevik.atomica.levels.WaveInfo;
import com.galtevik.atomica.mainmenu.MainMenuScene;
import com.galtevik.atomica.mainmenu.MainMenuUI;
import com.galtevik.atomica.mainmenu.Option;
import com.galtevik.atomica.mainmenu.SaveSlotUI;
import com.galtevik.atomica.mainmenu.ToggleButton;
import com.galtevik.atomica.newgame.DudeClass;
import com.galtevik.atomica.newgame.NewGameUI;
import com.galtevik.atomica.newgame.UnlockButton;
import com.galtevik.atomica.mobs.MobManager;
import com.galtevik.atomica.play.Dude;
import com.galtevik.atomica.play.PlayScene;
import com.galtevik.atomica.tutorial.TutorialManager;
import com.galtevik.atomica.tween.CoinsToWeaponButton;
import com.galtevik.atomica.tween.Inventory;
import com.galtevik.atomica.tween.TweenUI;
import com.galtevik.atomica.utilities.C;
import com.galtevik.atomica.utilities.MySprite;
import com.galtevik.atomica.utilities.UIContainer;
import com.galtevik.atomica.weapons.Weapon;

/** Saving and loading, each with a restart between the steps. */
public class SavingTest {

	@Test
	public void aCharacterInSlot2SurvivesRestartsAndContinuesFromLevel2() {
		Headless.toMainMenu();
		Headless.run(() -> {
			// an empty slot 2
			Prefs.prefs.putBoolean("2retired", true);
			// setCharPrefs has to run before the clears, so that charData and levelData are the
			// files it chose for "2".
			Prefs.setCharPrefs("2");
			Prefs.charData.clear();
			Prefs.levelData.clear();
			Prefs.charData.flush();
			Prefs.levelData.flush();
			// The later check expects "HardBoson" after one rightClass tap, so boson must be
			// selectable here.
			DudeClass.boson.unlocked = true;
		});
		Headless.toMainMenu();
		Headless.tap(MainMenuUI.slot2.newGameButton);
		Headless.settle();
		typeName("Zed");
		// NewGameUI.hard may still be set from an earlier test, so the tap is skipped then; an
		// unconditional tap could turn hard off again.
		if (!NewGameUI.hard) tap(NewGameUI.rightDiff);
		tap(NewGameUI.rightClass);
		play();
		// Captured now so the slot's four weapon icons can be compared with it after the restart.
		String weapons = equipped();

		restart();
		SaveSlotUI s = MainMenuUI.slot2;
		assertFalse(s.retired);
		assertEquals("Zed", text(s.nameButton.text));
		assertEquals("HardBoson", text(s.nameButton.text2));
		// No level has been cleared yet, so the slot still shows level 1.
		assertEquals("1", text(s.levelCircle.text));
		assertEquals(weapons, icons(s));

		Headless.tap(s.nameButton);
		waitForTween();
		assertEquals(1, LevelManager.level);
		// the first try ends in three hits; in the second the test clears each wave as it comes, as the player's shots would
		Headless.tap(TweenUI.continueButton);
		Headless.run(() -> {
			// Three hits in one go end the first try; lives drop from 3 to 2, as asserted below.
			for (int i = 0; i < 3; i++) Dude.gotHit();
		});
		untilTween(false);
		assertEquals(2, Stats.lives);
		Headless.tap(TweenUI.continueButton);
		// Clearing mobs on every frame lets the retry win, which moves the character on to level
		// 2.
		untilTween(true);
		assertEquals(2, LevelManager.level);
		// buys a spoil and keeps some coins
		Headless.run(() -> Stats.coins += 2 * CoinsToWeaponButton.coinsPerWeapon);
		Headless.tap(CoinsToWeaponButton.button);
		assertEquals(1, Inventory.spoils.size);
		String inventory = weapons(Inventory.loadout, Inventory.pack, Inventory.spoils);
		String level = waves();
		int coins = Stats.coins, lives = Stats.lives;
		// The state is left through the Main Menu button; whatever that path writes must match
		// these captured values after the restart.
		Headless.tap(TweenUI.mainMenuButton);
		Headless.settle();

		restart();
		assertEquals("2", text(s.levelCircle.text));
		Headless.tap(s.nameButton);
		waitForTween();
		assertEquals("Level 2", text(TweenUI.continueButton.text));
		assertEquals(level, waves());
		assertEquals(inventory, weapons(Inventory.loadout, Inventory.pack, Inventory.spoils));
		assertEquals(coins, Stats.coins);
		assertEquals(lives, Stats.lives);
	}

	@Test
	public void aRetiredCharacterStaysInTheHallOfFame() {
		Headless.toMainMenu();
		newChar("3", "Ret", DudeClass.muon);
		Headless.toMainMenu();
		SaveSlotUI s = MainMenuUI.slot3;
		String weapons = icons(s);
		Headless.tap(s.retireButton);
		Headless.tap(MainMenuUI.yesButton);
		assertTrue(s.retired);

		restart();
		assertTrue(s.retired);
		Headless.tap(MainMenuUI.hofButton);
		Headless.settle();
		assertEquals(GraveyardScene.I, SceneManager.currentScene);
		// The just-retired character is expected as the first Hall of Fame entry.
		assertEquals("Ret", text(GraveyardUI.names[0]));
		// Setting another class first means the muon check below can only pass if tapping the
		// entry loaded its saved class.
		Headless.run(() -> Stats.dc = DudeClass.neutron);
		Headless.tap(GraveyardUI.namesX, GraveyardUI.namesY);
		assertEquals(DudeClass.muon, Stats.dc);
		assertEquals(weapons, equipped());
	}

	@Test
	public void optionsTutorialUnlocksAndAchievementsSurviveARestart() {
		Headless.toMainMenu();
		// none of them done yet, on disk too
		Headless.run(() -> {
			// Each value is set to its not-done state and saved, so after the restart only the
			// taps below can have changed it: the two toggles start on so that one tap turns each
			// off.
			Option.music.toggleButton.setState(true);
			Option.autoSignIn.toggleButton.setState(true);
			Option.saveAll();
			TutorialManager.tutorialCompleted = false;
			TutorialManager.save();
			DudeClass.muon.unlocked = false;
			DudeClass.save(Prefs.prefs);
			// Slot 1 is marked retired so that its New Game button can be used below.
			Prefs.prefs.putBoolean("1retired", true);
			Prefs.prefs.flush();
			Achieve.achievement_sibling_rivalry.data.obtained = false;
			Achieve.achievement_sibling_rivalry.saveAchieve();
			// Exactly the muon's cost, so the Unlock button can pay for it.
			Stats.coins = DudeClass.muon.cost;
		});
		tap(MainMenuUI.optionsCog);
		Headless.settle();
		Headless.tap(Option.music.toggleButton.button);
		Headless.tap(Option.autoSignIn.toggleButton.button);
		assertFalse(Option.music.toggleButton.state);
		// the tutorial's last step
		Headless.run(() -> TutorialManager.initializeState(TutorialManager.TutorialState.reward));
		Headless.toMainMenu();
		Headless.tap(MainMenuUI.slot1.newGameButton);
		Headless.settle();
		// Three taps right from the starting class reach muon, which the next line checks.
		for (int i = 0; i < 3; i++) tap(NewGameUI.rightClass);
		assertEquals(DudeClass.muon, Stats.dc);
		Headless.tap(UnlockButton.button);
		assertTrue(DudeClass.muon.unlocked);

		restart();
		assertFalse(Option.music.toggleButton.state);
		assertEquals("OFF", text(Option.music.toggleButton.button.text));
		assertFalse(MyAudio.musicOn);
		assertFalse(Prefs.getAutoSignIn());
		assertTrue(Achieve.achievement_sibling_rivalry.data.obtained);
		Headless.tap(MainMenuUI.slot1.newGameButton);
		Headless.settle();
		for (int i = 0; i < 3; i++) tap(NewGameUI.rightClass);
		Headless.tap(NewGameUI.playButton);
		// The tutorial prompt is not shown, since its completion survived the restart.
		assertNotEquals(TutorialManager.I, C.focus);
		waitForTween();
		assertEquals(DudeClass.muon, Stats.dc);
	}

	/** A normal-difficulty character made in slot id, as "Play!" makes it. */
	static void newChar(String id, String name, DudeClass dc) {
		Headless.run(() -> Headless.character(id, name, dc, false));
	}

	/** Quits as the desktop backend does, then starts as a new process would: only the flushed files are read back. */
	static void restart() {
		// Both steps run in one call and in this order, so load reads only what quit left on disk.
		Headless.run(() -> {
			quit();
			load();
		});
		Headless.settle();
	}

	/** On the app thread: pause as on exit, then drop what a new process would not hold. */
	static void quit() {
		// Pause comes first, while the live state is still in place, so whatever it writes is on
		// disk before the caches are dropped.
		Headless.game.pause();
		try {
			// HeadlessApplication keeps its Preferences objects in a private map named
			// "preferences"; clearing it makes every later getPreferences build a new object from
			// the file.
			Field cache = HeadlessApplication.class.getDeclaredField("preferences");
			cache.setAccessible(true);
			((ObjectMap<?, ?>) cache.get(Headless.app)).clear();
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		// Both global files are reopened from disk; no slot is chosen yet, so charData and
		// levelData stay null until one is.
		Prefs.prefs = Gdx.app.getPreferences(Prefs.prefName);
		Prefs.achieveData = Gdx.app.getPreferences(Prefs.prefName + ".achieve");
		Prefs.charData = Prefs.levelData = null;
		AtomicaGame.canSave = false;
		// Statics go back to the values the test treats as a fresh process's, so anything the menu
		// later shows must come from the files.
		Stats.coins = Stats.score = Stats.lives = Stats.maxLevelCompleted = Stats.numAchieves = 0;
		Stats.quarkModifier = 1;
		Stats.name = null;
		Stats.dc = DudeClass.neutron;
		Stats.hard = Stats.standard = false;
		Dude.hits = 0;
		Inventory.resetAll();
		// Replacing each toggle at the same position drops its in-memory state, so the option's
		// state after load comes from the saved value.
		for (Option o : Option.options) o.toggleButton = new ToggleButton(o.toggleButton.button.x, o.toggleButton.button.y);
		TutorialManager.tutorialCompleted = TutorialManager.completedRetireTutorial = TutorialManager.askedToRate = false;
		for (Achieve a : Achieve.achieves) a.data.obtained = a.data.submitted = false;
	}

	/** On the app thread: the start-up's loading steps (NewGameUI's resources, GameInitializer) into the main menu. */
	static void load() {
		DudeClass.ir();
		// No slot is chosen until the player taps one.
		Stats.charID = null;
		Prefs.load();
		MyAudio.dispose();
		MyAudio.initializeResources();
		C.focus = null;
		SceneManager.sceneRequested = false;
		// Set before initialize, so the scene manager starts from the main menu.
		SceneManager.currentScene = MainMenuScene.I;
		SceneManager.initialize();
	}

	static void tap(UIContainer b) {
		Headless.tap(b.x, b.y);
	}

	static void tap(MySprite s) {
		// A sprite is tapped at its centre, from its origin plus half its size.
		Headless.tap(s.getX() + s.getWidth()/2, s.getY() + s.getHeight()/2);
	}

	/** Taps the name button and answers the text input dialog as the backend would. */
	static void typeName(String name) {
		Input real = Gdx.input;
		// The proxy passes every Input call through except getTextInput, which it answers at once
		// with the given name, in place of a dialog.
		Gdx.input = (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class[] {Input.class}, (p, m, a) -> {
			if (!m.getName().equals("getTextInput")) return m.invoke(real, a);
			((Input.TextInputListener) a[0]).input(name);
			return null;
		});
		try {
			Headless.tap(NewGameUI.nameButton);
		} finally {
			// Restored in finally so a failing tap does not leave the proxy installed for later
			// tests.
			Gdx.input = real;
		}
	}

	/** Play! on the New Game screen, declining the tutorial if it is offered, to the tween screen. */
	static void play() {
		Headless.tap(NewGameUI.playButton);
		// The prompt is offered only while the tutorial is not done; the 40 frames outwait the
		// time the window ignores touches.
		if (C.focus == TutorialManager.I) {
			Headless.frames(40);
			Headless.tap(TutorialManager.noButton);
		}
		waitForTween();
	}

	static void untilTween(boolean clearMobs) {
		Headless.run(() -> {
			// Capped at 20000 frames so a level that never reaches the tween cannot hang the test;
			// with clearMobs false the dude is left to die.
			for (int i = 0; i < 20000 && LevelManager.state != LevelManager.LevelState.tween; i++) {
				if (clearMobs) MobManager.clearMobs();
				Headless.game.render();
			}
		});
	}

	static void waitForTween() {
		Headless.settle();
		// At most 300 frames; if the tween has not come by then the asserts below fail.
		for (int i = 0; i < 300 && LevelManager.state != LevelManager.LevelState.tween; i++) Headless.frames(1);
		assertEquals(PlayScene.I, SceneManager.currentScene);
		assertEquals(LevelManager.LevelState.tween, LevelManager.state);
	}

	static String weapons(Weapon... ws) {
		StringBuilder s = new StringBuilder();
		for (Weapon w : ws)
			s.append(w.rarity).append(' ').append(w.archtype).append(' ').append(w.traj).append(' ').append(w.dps).append(' ')
					.append(w.shotColor).append(w.onHit).append(w.onUpdate).append(w.aux).append(w.spriteStack.sprites.size).append(';');
		return s.toString();
	}

	/** Loadout and pack. */
	static String equipped() {
		// Indices 0 and 1 of both the loadout and the pack, the same four the slot shows as icons.
		return weapons(Inventory.loadout.get(0), Inventory.loadout.get(1), Inventory.pack.get(0), Inventory.pack.get(1));
	}

	/** The four weapon icons of a save slot. */
	static String icons(SaveSlotUI s) {
		return weapons(s.slot1.weapon, s.slot2.weapon, s.slot3.weapon, s.slot4.weapon);
	}

	/** The level's waves as the tween's preview shows them. */
	static String waves() {
		StringBuilder s = new StringBuilder();
		for (WaveInfo w : LevelManager.waveInfo) s.append(w.startTime).append(w.mobType).append(w.mobType2).append(w.difficulty).append(';');
		return s.toString();
	}

	@SafeVarargs
	static String weapons(Array<Weapon>... arrays) {
		StringBuilder s = new StringBuilder();
		// The '|' after each array means a weapon moving from one array to another changes the
		// string even when its fields do not.
		for (Array<Weapon> a : arrays) s.append(weapons(a.toArray(Weapon.class))).append('|');
		return s.toString();
	}
}
