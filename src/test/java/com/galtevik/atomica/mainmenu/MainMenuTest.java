/*
 * Plays the main menu through Headless taps, key presses and frames and checks the scene each
 * action reaches and the state it saves. open() taps, settles and asserts the scene, tapCog() hits
 * the centre of the options cog, and music() records play, pause and stop so audio toggles can be
 * checked. Tests that swap MyAudio.music or change options put them back in finally, so later
 * tests start from them.
 */
package com.galtevik.atomica.mainmenu;

import static com.galtevik.atomica.Headless.character;
import static com.galtevik.atomica.Headless.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Music;
import com.galtevik.atomica.Headless;
import com.galtevik.atomica.MyAudio;
import com.galtevik.atomica.Prefs;
import com.galtevik.atomica.SceneManager;
import com.galtevik.atomica.Stats;
import com.galtevik.atomica.graveyard.GraveyardScene;
import com.galtevik.atomica.levels.LevelManager;
import com.galtevik.atomica.newgame.DudeClass;
import com.galtevik.atomica.newgame.NewGameScene;
import com.galtevik.atomica.play.Dude;
import com.galtevik.atomica.play.PlayScene;
import com.galtevik.atomica.tutorial.TutorialManager;
import com.galtevik.atomica.tween.TweenUI;
import com.galtevik.atomica.utilities.C;
import com.galtevik.atomica.utilities.Scene;

/** The main menu: continue and retire a slot, Options, More, Esc/Back, pause and resume. */
public class MainMenuTest {

	/** A music stand-in that plays as a sound card would, recording the calls. */
	static Music music(List<String> calls) {
		// playing is a one-element array so the lambda can change it.
		boolean[] playing = {false};
		return (Music) Proxy.newProxyInstance(Music.class.getClassLoader(), new Class[] {Music.class}, (p, m, a) -> {
			String n = m.getName();
			if (n.equals("play") || n.equals("pause") || n.equals("stop")) {
				calls.add(n);
				// play sets playing and pause or stop clears it, so isPlaying answers as a track
				// would.
				playing[0] = n.equals("play");
			}
			if (n.equals("isPlaying")) return playing[0];
			// Other methods return 0 for float, false for boolean and null otherwise, which also
			// covers void methods.
			return m.getReturnType() == float.class ? 0f : m.getReturnType() == boolean.class ? false : null;
		});
	}

	static void tapCog() {
		// Taps the centre of the cog's bounds, then settles so the scene change completes.
		Headless.tap(MainMenuUI.optionsCog.getX() + MainMenuUI.optionsCog.getWidth()/2,
				MainMenuUI.optionsCog.getY() + MainMenuUI.optionsCog.getHeight()/2);
		Headless.settle();
	}

	static void open(Runnable tap, Scene s) {
		tap.run();
		Headless.settle();
		assertSame(s, SceneManager.currentScene);
	}

	@Test
	public void continueSlotLandsOnTheTweenScreenOfItsLevel() {
		Headless.toMainMenu();
		Headless.run(() -> {
			// Slot 1 gets a hard muon named Cora at level 3; updateUI redraws the slot from that
			// saved data.
			character("1", "Cora", DudeClass.muon, true);
			Prefs.levelData.putInteger("currentLevelNum", 3);
			Prefs.levelData.flush();
			MainMenuUI.slot1.updateUI();
		});
		assertEquals("Cora", text(MainMenuUI.slot1.nameButton.text));
		assertEquals(3, (int) MainMenuUI.slot1.levelCircle.i);
		// Tapping the name continues the game: play opens on the level 3 tween, with the continue
		// button naming the level.
		open(() -> Headless.tap(MainMenuUI.slot1.nameButton), PlayScene.I);
		assertEquals("1", Stats.charID);
		assertSame(DudeClass.muon, Stats.dc);
		assertSame(LevelManager.LevelState.tween, LevelManager.state);
		assertEquals(3, LevelManager.level);
		assertEquals("Level 3", text(TweenUI.continueButton.text));
	}

	@Test
	public void retireSlotAsksThenPutsItInTheHallOfFame() {
		Headless.toMainMenu();
		Headless.run(() -> {
			character("1", "Rex", DudeClass.neutron, false);
			MainMenuUI.slot1.updateUI();
		});
		// Retire first asks, moving focus to the menu UI; No clears focus and leaves the slot, Yes
		// retires it.
		Headless.tap(MainMenuUI.slot1.retireButton);
		assertSame(MainMenuUI.I, C.focus);
		Headless.tap(MainMenuUI.noButton);
		assertNull(C.focus);
		assertFalse(MainMenuUI.slot1.retired);
		Headless.tap(MainMenuUI.slot1.retireButton);
		Headless.tap(MainMenuUI.yesButton);
		assertNull(C.focus);
		assertTrue(MainMenuUI.slot1.retired);
		assertTrue(Prefs.prefs.getBoolean("1retired", false));
		// The retired character is the newest in the recent list, so rank 1's slot names the file
		// holding Rex.
		int rank1 = Prefs.prefs.getInteger("recentid1");
		assertEquals("Rex", Gdx.app.getPreferences(Prefs.prefName + ".charrecent" + rank1).getString("name"));
	}

	@Test
	public void optionsToggleMusicAndAutoSignIn() {
		Headless.toMainMenu();
		List<String> calls = new ArrayList<>();
		Music real = MyAudio.music;
		Headless.run(() -> {
			// Music is swapped for the recorder and both toggles set on, so each tap below
			// switches from a known state.
			MyAudio.music = music(calls);
			MyAudio.turnOnMusic();
			Option.music.toggleButton.setState(true);
			Option.autoSignIn.toggleButton.setState(true);
		});
		try {
			tapCog();
			assertSame(OptionsScene.I, SceneManager.currentScene);
			// Toggling music off stops the track and toggling it on plays it again; the last
			// recorded call shows which.
			Headless.tap(Option.music.toggleButton.button);
			assertFalse(Option.music.toggleButton.state);
			assertFalse(MyAudio.musicOn);
			assertEquals("stop", calls.get(calls.size() - 1));
			Headless.tap(Option.music.toggleButton.button);
			assertTrue(Option.music.toggleButton.state);
			assertTrue(MyAudio.musicOn);
			assertEquals("play", calls.get(calls.size() - 1));
			Headless.tap(Option.autoSignIn.toggleButton.button);
			assertFalse(Option.autoSignIn.toggleButton.state);
			// Auto sign-in is checked only after leaving Options and saving Prefs.
			open(() -> Headless.tap(OptionsUI.I.mainMenuButton), MainMenuScene.I);
			Headless.run(() -> Prefs.save());
			assertFalse(Prefs.getAutoSignIn());
		} finally {
			// Restores the real music and auto sign-in on the game thread even if an assert fails.
			Headless.run(() -> {
				MyAudio.music = real;
				Option.autoSignIn.toggleButton.setState(true);
			});
		}
	}

	@Test
	public void moreButtonsLeaderboardsAndAbout() {
		Headless.toMainMenu();
		// askedToRate is cleared so the rate tap can be seen to set it.
		Headless.run(() -> TutorialManager.askedToRate = false);
		open(() -> Headless.tap(MainMenuUI.moreButton), MoreScene.I);
		Headless.tap(MoreUI.rateButton);
		assertTrue(TutorialManager.askedToRate);
		Headless.tap(MoreUI.shareButton);
		Headless.tap(MoreUI.moreGamesButton);
		// The sign-in tap leaves the label at Sign In here.
		Headless.tap(MoreUI.signInOutButton);
		assertEquals("Sign In", text(MoreUI.signInOutButton.text));
		Headless.tap(MoreUI.leaderboardButton);
		assertTrue(MoreUI.boards);
		Headless.tap(MoreUI.board1);
		Headless.tap(MoreUI.board4);
		open(() -> Headless.tap(MoreUI.mainMenuButton), MainMenuScene.I);
		// The board list does not survive leaving More: reopening shows it closed.
		open(() -> Headless.tap(MainMenuUI.moreButton), MoreScene.I);
		assertFalse(MoreUI.boards);
		// About hands focus to the tutorial in its about state; after 60 frames, a tap anywhere
		// and 120 more frames it lets go and More is current again.
		Headless.tap(MoreUI.aboutButton);
		assertSame(TutorialManager.I, C.focus);
		assertSame(TutorialManager.TutorialState.about, TutorialManager.state);
		Headless.frames(60);
		Headless.tap(0, 0);
		Headless.frames(120);
		assertNull(C.focus);
		assertSame(MoreScene.I, SceneManager.currentScene);
	}

	@Test
	public void escOrBackOnEachScreenReturnsToTheMainMenu() {
		Headless.toMainMenu();
		Headless.run(() -> {
			// Slot 3 is set retired and redrawn before its new game button is tapped.
			Prefs.prefs.putBoolean("3retired", true);
			MainMenuUI.slot3.updateUI();
		});
		// The exit count is taken first: Esc or Back on each screen must return to the menu
		// without counting as an exit.
		int exits = Headless.exits;
		Runnable back = () -> {
			// Back is pressed on the game thread, then one frame lets the game handle it.
			Headless.run(() -> Headless.input.keyDown(Keys.BACK));
			Headless.frames(1);
		};
		// Esc and Back alternate over the four screens, so each key is tried twice.
		Runnable[] keys = {Headless::esc, back, Headless::esc, back};
		Runnable[] taps = {() -> Headless.tap(MainMenuUI.slot3.newGameButton), () -> Headless.tap(MainMenuUI.hofButton),
				() -> Headless.tap(MainMenuUI.moreButton), MainMenuTest::tapCog};
		Scene[] scenes = {NewGameScene.I, GraveyardScene.I, MoreScene.I, OptionsScene.I};
		for (int i = 0; i < scenes.length; i++) {
			open(taps[i], scenes[i]);
			open(keys[i], MainMenuScene.I);
			assertEquals(scenes[i].getClass().getSimpleName(), exits, Headless.exits);
		}
	}

	@Test
	public void pauseSavesAndResumeReloadsLeavingALevelForTheMenu() {
		Headless.toMainMenu();
		List<String> calls = new ArrayList<>();
		Music real = MyAudio.music;
		Headless.run(() -> {
			MyAudio.music = music(calls);
			MyAudio.turnOnMusic();
			character("1", "Pip", DudeClass.neutron, false);
			MainMenuUI.slot1.updateUI();
			Stats.coins = 321;
		});
		try {
			// Pausing pauses the music and saves 321 coins to Prefs; resuming reloads them over
			// the zeroed value and plays again.
			Headless.run(() -> Headless.game.pause());
			assertEquals("pause", calls.get(calls.size() - 1));
			assertEquals(321, Prefs.prefs.getInteger("coins"));
			Headless.run(() -> {
				Stats.coins = 0;
				Headless.game.resume();
			});
			assertEquals(321, Stats.coins);
			assertEquals("play", calls.get(calls.size() - 1));
			open(() -> Headless.tap(MainMenuUI.slot1.nameButton), PlayScene.I);
			Headless.tap(TweenUI.continueButton);
			Headless.frames(5);
			assertTrue(LevelManager.inLevel);
			Headless.run(() -> {
				// Pausing and resuming inside a level saves the dude's hits to the character data
				// and, once settled, leaves the level for the main menu.
				Dude.hits = 1;
				Headless.game.pause();
				Headless.game.resume();
			});
			assertEquals(1, Prefs.charData.getInteger("dudeHits"));
			Headless.settle();
			assertSame(MainMenuScene.I, SceneManager.currentScene);
		} finally {
			Headless.run(() -> MyAudio.music = real);
		}
	}
}
