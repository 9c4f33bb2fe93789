/*
 * Plays the tutorial, the retire tutorial, the level-30 end messages and the ask-to-rate prompt
 * through taps, frames and direct state changes on the app thread. freshSlot3 brings the game to
 * the tutorial offer from slot 3, and slot3 saves a slot-3 character changed by a setup step
 * before returning to the menu. next taps a message window once it accepts touches, waitOut runs
 * frames until a state is left, and message reads the window's text for comparison. Each test
 * asserts the TutorialState sequence, C.focus, and the values written to Prefs.
 */
package com.galtevik.atomica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.utils.Array;
import com.galtevik.atomica.graveyard.Graveyard;
import com.galtevik.atomica.levels.LevelManager;
import com.galtevik.atomica.mainmenu.MainMenuScene;
import com.galtevik.atomica.mainmenu.MainMenuUI;
import com.galtevik.atomica.mobs.Mob;
import com.galtevik.atomica.mobs.MobManager;
import com.galtevik.atomica.newgame.DudeClass;
import com.galtevik.atomica.newgame.NewGameScene;
import com.galtevik.atomica.newgame.NewGameUI;
import com.galtevik.atomica.play.Dude;
import com.galtevik.atomica.play.FieldItem;
import com.galtevik.atomica.play.FieldManager;
import com.galtevik.atomica.play.PlayScene;
import com.galtevik.atomica.tutorial.TutorialManager;
import com.galtevik.atomica.tutorial.TutorialManager.TutorialState;
import com.galtevik.atomica.tween.ArcadeSpoilsWheel;
import com.galtevik.atomica.tween.Inventory;
import com.galtevik.atomica.tween.InventoryUI;
import com.galtevik.atomica.tween.TweenUI;
import com.galtevik.atomica.utilities.C;
import com.galtevik.atomica.utilities.MessageWindow;
import com.galtevik.atomica.weapons.Rarity;

/** The tutorial, the retire tutorial, the level-30 messages and the ask-to-rate prompt. */
public class TutorialTest {

	/** Slot 3 empty, the first tutorial not yet done, no rate prompt in the way. */
	static void freshSlot3() {
		Headless.start();
		Headless.run(() -> {
			// Removing the flag means getBoolean falls back to its default for slot 3.
			Prefs.prefs.remove("3retired");
			TutorialManager.tutorialCompleted = false;
			// Set to true so the rate prompt cannot take focus before the tutorial offer.
			TutorialManager.askedToRate = true;
		});
		Headless.toMainMenu();
		Headless.tap(MainMenuUI.slot3.newGameButton);
		Headless.settle();
		assertEquals(NewGameScene.I, SceneManager.currentScene);
		Headless.tap(NewGameUI.playButton);
		assertEquals(TutorialState.askForTutorial, TutorialManager.state);
		assertEquals(TutorialManager.I, C.focus);
		// The offer window ignores touches at first, so the caller's first tap must come after
		// these frames.
		Headless.frames(40);
	}

	/** A character in slot 3 made as New Game makes it, then changed by c and saved. */
	static void slot3(Runnable c) {
		Headless.start();
		Headless.run(() -> {
			Headless.character("3", "Tester", DudeClass.neutron, false);
			TutorialManager.askedToRate = true;
			c.run();
			// Saved after c runs, so the changes c makes are in the files the menu reads.
			Prefs.saveChar(false);
		});
		Headless.toMainMenu();
	}

	/** A tap on a message window, after the 0.6 s it ignores touches. */
	static void next() {
		Headless.frames(40);
		// The window takes the tap wherever it lands, so a fixed point serves.
		Headless.tap(0, 0);
	}

	/** Frames until the tutorial leaves state s (at most n). */
	static void waitOut(TutorialState s, int n) {
		// i counts frames in steps of ten, so n is the frame budget.
		for (int i = 0; i < n && TutorialManager.state == s; i += 10) Headless.frames(10);
	}

	/** The message window's text, whitespace left out. */
	static String message() {
		// Whitespace is stripped so that line breaks from text layout do not affect the
		// comparison.
		return Headless.text(MessageWindow.medium ? MessageWindow.mediumText : MessageWindow.largeText).replaceAll("\\s", "");
	}

	@Test
	public void firstPlayOffersTheTutorialWhichRunsToItsReward() {
		freshSlot3();
		Headless.tap(TutorialManager.yesButton);
		Headless.settle();
		assertEquals(PlayScene.I, SceneManager.currentScene);
		assertEquals(TutorialState.welcome, TutorialManager.state);
		next();
		assertEquals(TutorialState.touchToMove, TutorialManager.state);
		next();
		assertEquals(TutorialState.waitForMove, TutorialManager.state);
		// Four taps at different points give the move step input to register.
		for (int i = 0; i < 4; i++) Headless.tap(C.p(10*i), C.p(-20));
		waitOut(TutorialState.waitForMove, 400);
		assertEquals(TutorialState.pickupStuff, TutorialManager.state);
		next();
		// Walk onto the weapons and quarks it drops, weapons first.
		float[] at = new float[2];
		for (int i = 0; i < 200 && TutorialManager.state == TutorialState.waitForPickupStuff; i++) {
			// The item position is read on the app thread and passed back through the array, since
			// a lambda cannot assign the loop's locals; weapons are picked up before quarks.
			Headless.run(() -> {
				Array<FieldItem> items = FieldManager.weapons.size > 0 ? FieldManager.weapons : FieldManager.coins;
				at[0] = items.size > 0 ? items.first().x : 0;
				at[1] = items.size > 0 ? items.first().y : 0;
			});
			Headless.tap(at[0], at[1]);
			Headless.frames(20);
		}
		assertEquals(TutorialState.aiming, TutorialManager.state);
		// The weapon picked up here must be uncommon; the drag step below looks for it by that
		// rarity.
		assertEquals(Rarity.uncommon, Inventory.spoils.peek().rarity);
		next();
		for (int i = 0; i < 4; i++) Headless.tap(C.p(-10*i), C.p(30));
		waitOut(TutorialState.waitForAiming, 700);
		for (TutorialState s : new TutorialState[] {TutorialState.rogueProtons, TutorialState.rogueProtons2}) {
			assertEquals(s, TutorialManager.state);
			next();
			// The 20 protons it sends are shot down at once (the game's own damage call).
			for (int i = 0; i < 200 && TutorialManager.state != TutorialState.waitForTween; i++) {
				Headless.run(() -> {
					// The mob list is copied first, so the loop does not walk a collection the
					// damage calls may change.
					for (Mob m : new Array<Mob>(MobManager.mobs)) m.mobType.getDamaged(m, 1000);
				});
				Headless.frames(10);
				// Once the second message is up, the inner loop stops, so the outer loop can
				// assert it and tap through it.
				if (s == TutorialState.rogueProtons && TutorialManager.state == TutorialState.rogueProtons2) break;
			}
		}
		assertEquals(TutorialState.waitForTween, TutorialManager.state);
		waitOut(TutorialState.waitForTween, 300);
		assertEquals(LevelManager.LevelState.tween, LevelManager.state);
		assertEquals(TutorialState.testWeapon, TutorialManager.state);
		next();
		waitOut(TutorialState.waitForTestWeapon, 400);
		assertEquals(TutorialState.dragWeapon, TutorialManager.state);
		next();
		// Turn the spoils wheel to the green weapon, then drag it onto the loadout.
		float x0 = 0, y0 = -C.p(15), x1 = InventoryUI.loadout1.x, y1 = InventoryUI.loadout1.y;
		// Each tap turns the wheel one step; at most ten tries to bring the uncommon weapon to the
		// target.
		for (int i = 0; i < 10 && Inventory.spoils.get(ArcadeSpoilsWheel.currentTarget).rarity != Rarity.uncommon; i++) {
			Headless.tap(ArcadeSpoilsWheel.spacing, y0);
			Headless.frames(30);
		}
		// The drag goes in ten steps with a frame after each, so the UI sees a continuous drag
		// from the wheel to loadout slot 1.
		Headless.run(() -> Headless.input.touchDown(Headless.px(x0), Headless.py(y0), 0, 0));
		Headless.frames(1);
		for (int i = 1; i <= 10; i++) {
			float f = i/10f;
			Headless.run(() -> Headless.input.touchDragged(Headless.px(x0 + (x1 - x0)*f), Headless.py(y0 + (y1 - y0)*f), 0));
			Headless.frames(1);
		}
		Headless.run(() -> Headless.input.touchUp(Headless.px(x1), Headless.py(y1), 0, 0));
		Headless.frames(3);
		assertEquals(Rarity.uncommon, Inventory.loadout.get(0).rarity);
		waitOut(TutorialState.waitForDragWeapon, 400);
		for (TutorialState s : new TutorialState[] {TutorialState.weaponRarities, TutorialState.pack, TutorialState.quarks}) {
			assertEquals(s, TutorialManager.state);
			next();
		}
		assertEquals(TutorialState.score, TutorialManager.state);
		int coins = Stats.coins;
		next();
		assertEquals(TutorialState.reward, TutorialManager.state);
		// The reward adds exactly 200 coins, and the new total is already written to Prefs.
		assertEquals(coins + 200, Stats.coins);
		assertTrue(TutorialManager.tutorialCompleted);
		assertTrue(Prefs.prefs.getBoolean("firstTimeTutorial", false));
		assertEquals(Stats.coins, Prefs.prefs.getInteger("coins", 0));
		next();
		assertEquals(TutorialState.nextWave, TutorialManager.state);
		next();
		Headless.frames(60);
		assertNull(C.focus);
		assertEquals(LevelManager.LevelState.tween, LevelManager.state);
	}

	@Test
	public void answeringNoStartsTheGameAndAReplayPaysNoReward() {
		freshSlot3();
		Headless.tap(TutorialManager.noButton);
		Headless.settle();
		Headless.frames(60);
		assertEquals(PlayScene.I, SceneManager.currentScene);
		assertEquals(LevelManager.LevelState.tween, LevelManager.state);
		assertNull(C.focus);
		assertFalse(TutorialManager.tutorialCompleted);
		// The array carries the coin counts out of the lambda.
		int[] coins = new int[2];
		Headless.run(() -> {
			// Marking the tutorial complete before the reward step makes it a replay, which must
			// leave the coins unchanged but still show its message.
			TutorialManager.tutorialCompleted = true;
			coins[0] = Stats.coins;
			TutorialManager.initializeState(TutorialState.reward);
			coins[1] = Stats.coins;
			C.focus = null;
		});
		assertEquals(coins[0], coins[1]);
		assertEquals("You'vecompletedthetutorial!", message());
	}

	@Test
	public void firstCharacterOutOfLivesGetsTheRetireTutorialOnce() {
		slot3(() -> {
			// With one life left, the three hits below leave zero lives and the character dead.
			Stats.lives = 1;
			TutorialManager.completedRetireTutorial = false;
		});
		Headless.tap(MainMenuUI.slot3.nameButton);
		Headless.settle();
		assertEquals(LevelManager.LevelState.tween, LevelManager.state);
		Headless.tap(TweenUI.continueButton);
		Headless.frames(10);
		Headless.run(() -> {
			for (int i = 0; i < 3; i++) Dude.gotHit();
		});
		Headless.frames(150);
		assertTrue(TweenUI.dead);
		assertEquals(0, Stats.lives);
		assertEquals(TutorialState.waitingForRetire, TutorialManager.state);
		waitOut(TutorialState.waitingForRetire, 200);
		assertEquals(TutorialState.retire, TutorialManager.state);
		// The flag is set when the retire message shows, so the second visit below gets no message
		// and no focus.
		assertTrue(TutorialManager.completedRetireTutorial);
		next();
		Headless.frames(60);
		assertNull(C.focus);
		Headless.tap(TweenUI.mainMenuButton);
		Headless.settle();
		Headless.tap(MainMenuUI.slot3.nameButton);
		Headless.settle();
		assertTrue(TweenUI.dead);
		assertNull(C.focus);
	}

	@Test
	public void finishingLevel30ShowsTheFinalScoreAndEntersTheHallOfFame() {
		String gid = Graveyard.graveyardID(false, false, true);
		slot3(() -> {
			// Removing the count means the finished character must be this Hall of Fame's single
			// entry, as asserted after the slot is opened.
			Prefs.prefs.remove(gid + "num");
			Stats.maxLevelCompleted = 30;
			Stats.score = 4321;
			// Level 31 after 30 completed is the state the standardComplete messages start from
			// when the slot is opened.
			Prefs.levelData.putInteger("currentLevelNum", 31);
			Prefs.levelData.flush();
		});
		Headless.tap(MainMenuUI.slot3.nameButton);
		Headless.settle();
		assertEquals(TutorialState.standardComplete, TutorialManager.state);
		assertFalse(Stats.standard);
		assertFalse(Prefs.charData.getBoolean("standard", true));
		assertEquals(1, Prefs.prefs.getInteger(gid + "num", 0));
		next();
		assertEquals(TutorialState.standardComplete2, TutorialManager.state);
		assertEquals("YourFinalScoreis4321", message());
		next();
		assertEquals(TutorialState.standardComplete3, TutorialManager.state);
		next();
		Headless.frames(60);
		assertNull(C.focus);
		assertEquals(LevelManager.LevelState.tween, LevelManager.state);
		// The entry's own character file is selected from the Hall of Fame id plus the stored id1
		// entry number.
		Headless.run(() -> Prefs.setCharPrefs(gid + Prefs.prefs.getInteger(gid + "id1", 0)));
		assertEquals(4321, Prefs.charData.getInteger("score", 0));
		assertEquals("Tester", Prefs.charData.getString("name", ""));
	}

	@Test
	public void aSlotAtLevel20AsksToRateUntilAnswered() {
		slot3(() -> {
			// Level 20 with the flag cleared makes the prompt appear on the return to the menu.
			Prefs.levelData.putInteger("currentLevelNum", 20);
			Prefs.levelData.flush();
			TutorialManager.askedToRate = false;
			Prefs.saveMinimal();
		});
		assertEquals(TutorialState.askToRate, TutorialManager.state);
		assertEquals(TutorialManager.I, C.focus);
		Headless.frames(40);
		Headless.tap(TutorialManager.yesButton);
		Headless.frames(60);
		assertNull(C.focus);
		assertTrue(TutorialManager.askedToRate);
		assertTrue(Prefs.prefs.getBoolean("askedToRate", false));
		Headless.run(() -> {
			// The flag is cleared again in memory and on disk, so the No answer below must set it
			// once more.
			TutorialManager.askedToRate = false;
			Prefs.saveMinimal();
		});
		Headless.toMainMenu();
		Headless.frames(40);
		Headless.tap(TutorialManager.noButton);
		Headless.frames(60);
		assertNull(C.focus);
		assertTrue(Prefs.prefs.getBoolean("askedToRate", false));
		Headless.toMainMenu();
		assertEquals(MainMenuScene.I, SceneManager.currentScene);
		assertNull(C.focus);
	}
}
