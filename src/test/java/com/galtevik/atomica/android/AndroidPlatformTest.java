/*
 * Drives the game headlessly through taps and frames, then checks how the Android platform
 * responds: sign-in state, achievement unlocks, leaderboard scores and screens, rate, share and
 * store intents, interstitial ads and purchases. Before each test, launch() starts a new launcher,
 * builds the shared headless game the first time, points Gdx.app back at it and returns to the
 * main menu. Platform results are asserted only after idle() or single looper steps, while
 * game-side results need Headless.frames. Outcomes are read from the Games records, the shadow
 * activity's started intents and game statics.
 */
package com.galtevik.atomica.android;

import static com.galtevik.atomica.Headless.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.BillingHelper;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.math.MathUtils;
import com.galtevik.androidlibrary.AndroidPlatform;
import com.galtevik.atomica.AtomicaGame;
import com.galtevik.atomica.Headless;
import com.galtevik.atomica.MyAdManager;
import com.galtevik.atomica.PlatformInterfacer;
import com.galtevik.atomica.SceneManager;
import com.galtevik.atomica.Stats;
import com.galtevik.atomica.achieve.Achieve;
import com.galtevik.atomica.levels.LevelManager;
import com.galtevik.atomica.mainmenu.MainMenuScene;
import com.galtevik.atomica.mainmenu.MainMenuUI;
import com.galtevik.atomica.mainmenu.MoreUI;
import com.galtevik.atomica.newgame.NewGameUI;
import com.galtevik.atomica.play.PlayScene;
import com.galtevik.atomica.tutorial.TutorialManager;
import com.galtevik.atomica.tween.AddCoinsButton;
import com.galtevik.atomica.tween.PurchaseCoinsUI;
import com.galtevik.atomica.utilities.MyButton;
import com.galtevik.corelibrary.IAPManager;
import com.galtevik.corelibrary.PlatformInterface;
import com.galtevik.corelibrary.TCL;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.Leaderboards;

/**
 * The platform on Android: AndroidLauncher starts under Robolectric and sets TCL.OS (the
 * AndroidPlatform) and Gdx.net; the game runs on the headless backend, started once after the
 * first launcher as the Android start would start it, with its own preferences folder. Requests the
 * platform posts to its ui thread run when the test idles the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidPlatformTest {
	/**
	 * The headless game, shared by every test in the class because it is static and built only
	 * when still null.
	 */
	static Application game;
	/**
	 * The launcher for the current test, whose shadow records the activities the platform starts.
	 */
	AndroidLauncher launcher;

	@Before
	public void launch() {
		launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
		if (game == null) {
			// Gdx.net as the launcher set it is saved and put back after the HeadlessApplication
			// is built, so the platform keeps the launcher's.
			Net net = Gdx.net;
			Gdx.gl = Gdx.gl20 = Headless.gl();
			HeadlessApplicationConfiguration cfg = new HeadlessApplicationConfiguration();
			// 200 updates per second shortens each frame, so the frame loops below finish sooner.
			cfg.updatesPerSecond = 200;
			// A separate preferences folder keeps this game's saved data apart from other headless
			// runs.
			cfg.preferencesDirectory = ".prefs-android/";
			Headless.game = new AtomicaGame();
			game = new HeadlessApplication(new ApplicationAdapter() {
				public void create() {
					Headless.game.create();
				}
			}, cfg);
			Gdx.net = net;
			// Frames run until the main menu is current, capped at 1000 so a start that never gets
			// there cannot loop forever.
			for (int i = 0; i < 1000 && SceneManager.currentScene != MainMenuScene.I; i++) {
				Headless.frames(1);
			}
			// Resizes to a 720 by 1280 screen on the game thread so taps land where the UI lays
			// out.
			Headless.run(() -> Headless.game.resize(720, 1280));
		}
		// Gdx.app is set to the game on every launch, so calls through it reach the headless game
		// whatever the new launcher's start left there.
		Gdx.app = game;
		Headless.toMainMenu();
		idle();
	}

	static void idle() {
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void signInAndOutChangeTheMoreScreenLabel() {
		// Auto sign-in leaves the player signed in on launch, so More shows Sign Out.
		Headless.tap(MainMenuUI.moreButton);
		Headless.settle();
		assertTrue(TCL.OS.isSignedIn());
		assertEquals("Sign Out", text(MoreUI.signInOutButton.text));
		// The sign-out takes effect only after the main looper idles, and the label changes only
		// after two frames redraw it.
		Headless.tap(MoreUI.signInOutButton);
		idle();
		assertFalse(TCL.OS.isSignedIn());
		Headless.frames(2);
		assertEquals("Sign In", text(MoreUI.signInOutButton.text));
		Headless.tap(MoreUI.signInOutButton);
		// Tapping Sign In sets achieveSyncRequested at once, before the looper runs the sign-in
		// itself.
		assertTrue(PlatformInterface.achieveSyncRequested);
		idle();
		assertTrue(TCL.OS.isSignedIn());
		Headless.frames(2);
		assertEquals("Sign Out", text(MoreUI.signInOutButton.text));
	}

	@Test
	public void anObtainedAchievementIsSentOnceAndUnlockingClearsOnTheAnswer() {
		Achieve a = Achieve.achievement_humble_beginnings;
		// obtained and submitted are reset and the unlock list cleared so the achievement counts
		// as new.
		Games.Achievements.unlocked.clear();
		Headless.run(() -> {
			a.data.obtained = a.data.submitted = false;
			a.obtain();
		});
		Headless.frames(6);
		// After six frames the unlock has been handed to the platform, which stays unlocking until
		// its posted call runs on idle.
		assertTrue(TCL.OS.unlocking);
		idle();
		assertFalse(TCL.OS.unlocking);
		// More frames and another idle must not send it again: the list holds its name once.
		Headless.frames(6);
		idle();
		assertEquals(Arrays.asList(a.name()), Games.Achievements.unlocked);
	}

	@Test
	public void leaderboardsSubmitOnlyScoresAboveTheSubmittedOnes() {
		Games.Leaderboards.scores.clear();
		Headless.run(() -> {
			// Each pair tests one case: 12 equals its submitted value, 9 is above 4, 500 is above
			// 0, 40 is below 70; only 9 and 500 are sent.
			Stats.score1 = Stats.score1Submitted = 12;
			Stats.score2 = 9;
			Stats.score2Submitted = 4;
			Stats.score3 = 500;
			Stats.score3Submitted = 0;
			Stats.score4 = 40;
			Stats.score4Submitted = 70;
		});
		Headless.tap(MainMenuUI.moreButton);
		Headless.settle();
		Headless.tap(MoreUI.leaderboardButton);
		idle();
		Map<String, Long> sent = new HashMap<>();
		// The expected map keys the two sent scores by PlatformInterfacer.boardIDs, 9 under index
		// 1 and 500 under index 4.
		sent.put(PlatformInterfacer.boardIDs[1], 9L);
		sent.put(PlatformInterfacer.boardIDs[4], 500L);
		assertEquals(sent, Games.Leaderboards.scores);
		// The submitted mark for score2 follows the sent value.
		assertEquals(9, Stats.score2Submitted);
	}

	@Test
	public void eachBoardButtonOpensItsBoard() {
		Headless.tap(MainMenuUI.moreButton);
		Headless.settle();
		Headless.tap(MoreUI.leaderboardButton);
		// Index 0 is null so boards[n] lines up with boardIDs[n] for n from 1 to 4.
		MyButton[] boards = {null, MoreUI.board1, MoreUI.board2, MoreUI.board3, MoreUI.board4};
		for (int n = 1; n <= 4; n++) {
			Headless.tap(boards[n]);
			idle();
			// Each tap starts a show-leaderboard activity for a result; taking the next from the
			// queue checks them in order.
			Intent i = shadowOf(launcher).getNextStartedActivityForResult().intent;
			assertEquals(Leaderboards.ACTION_SHOW_LEADERBOARD, i.getAction());
			assertEquals(PlatformInterfacer.boardIDs[n], i.getStringExtra(Leaderboards.EXTRA_LEADERBOARD_ID));
		}
	}

	@Test
	public void rateMoreGamesAndShareStartTheirIntents() {
		Headless.tap(MainMenuUI.moreButton);
		Headless.settle();
		ShadowActivity shadow = shadowOf(launcher);
		// Rate and more games start their VIEW intents with no idle, while share needs the looper
		// idled before its intent appears.
		Headless.tap(MoreUI.rateButton);
		Intent rate = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(PlatformInterface.androidRateUrl, rate.getDataString());
		Headless.tap(MoreUI.moreGamesButton);
		Intent more = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals(PlatformInterface.androidMoreGamesUrl, more.getDataString());
		Headless.tap(MoreUI.shareButton);
		idle();
		// The started intent carries the SEND intent under EXTRA_INTENT, and its text is the rate
		// URL.
		Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(PlatformInterface.androidRateUrl, share.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(PlatformInterface.androidRateUrl.startsWith("https://play.google.com/"));
	}

	@Test
	public void anInterstitialLoadedAtStartIsShownWhenLevelManagerAsks() {
		// An interstitial is already loaded by the launch.
		assertTrue(AndroidPlatform.interstitial.isLoaded());
		Headless.run(() -> {
			TutorialManager.tutorialCompleted = true;
			MyAdManager.adsEnabled = true;
		});
		Headless.tap(MainMenuUI.slot3.newGameButton);
		Headless.settle();
		Headless.tap(NewGameUI.playButton);
		Headless.settle();
		assertSame(PlayScene.I, SceneManager.currentScene);
		// Forces the level to concluding at level 6 with a seeded random and runs one manage() on
		// the game thread, which must set needAd.
		Headless.run(() -> {
			LevelManager.level = 6;
			LevelManager.state = LevelManager.LevelState.concludingLevel;
			LevelManager.waveTimer = 1;
			MathUtils.random.setSeed(1);
			LevelManager.I.manage();
		});
		assertTrue(LevelManager.needAd);
		// Up to 400 frames wait for the level to reach its tween.
		for (int i = 0; i < 400 && LevelManager.state != LevelManager.LevelState.tween; i++) {
			Headless.frames(1);
		}
		// The show is posted, then the next load: run them one at a time.
		for (int i = 0; i < 10 && AndroidPlatform.interstitial.isLoaded(); i++) {
			// Stepping one task at a time catches the gap after the show and before the reload,
			// when isLoaded is false; the cap of 10 stops the loop if that never comes.
			ShadowLooper.runMainLooperOneTask();
		}
		assertFalse(AndroidPlatform.interstitial.isLoaded());
		// Idling the rest runs the next load, so an ad is ready again.
		idle();
		assertTrue(AndroidPlatform.interstitial.isLoaded());
	}

	@Test
	public void aPurchaseCreditsQuarksAndTurnsAdsOffOnlyWhenPaid() {
		// Ads start on so a paid purchase can be seen to turn them off.
		Headless.run(() -> MyAdManager.adsEnabled = true);
		long coins = Stats.coins;
		Headless.tap(MainMenuUI.slot1.newGameButton);
		Headless.settle();
		// Add Quarks shows for a locked class
		Headless.tap(NewGameUI.rightClass.x, NewGameUI.rightClass.y);
		Headless.tap(AddCoinsButton.button);
		// The store is sent item1's sku with _p appended.
		String sku = PurchaseCoinsUI.item1.sku + "_p";
		ShadowActivity shadow = shadowOf(launcher);

		// Through the game's own helper, an OK result from the store adds no quarks and leaves ads
		// on.
		Headless.tap(PurchaseCoinsUI.item1.back);
		idle();
		Intent store = shadow.getNextStartedActivityForResult().intent;
		assertEquals(sku, store.getStringExtra(BillingHelper.EXTRA_SKU));
		shadow.receiveResult(store, Activity.RESULT_OK, null);
		Headless.frames(4);
		assertEquals(coins, Stats.coins);
		assertTrue(MyAdManager.adsEnabled);

		// A paid answer can come only from a helper made here, among the tests.
		BillingHelper unpaid = AndroidPlatform.mHelper;
		// This helper reports the purchase as paid exactly when the result code is OK, by calling
		// finish with true.
		AndroidPlatform.mHelper = new BillingHelper() {
			public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
				finish(resultCode == Activity.RESULT_OK);
				return true;
			}
		};
		Headless.tap(PurchaseCoinsUI.item1.back);
		idle();
		store = shadow.getNextStartedActivityForResult().intent;
		shadow.receiveResult(store, Activity.RESULT_OK, null);
		// The original helper goes back once the result is delivered, before the frames that
		// credit it.
		AndroidPlatform.mHelper = unpaid;
		Headless.frames(4);
		// A paid purchase adds item1's coinsGained to the balance, turns ads off and leaves
		// IAPManager ready for the next purchase.
		assertEquals(coins + PurchaseCoinsUI.item1.coinsGained, Stats.coins);
		assertFalse(MyAdManager.adsEnabled);
		assertEquals(IAPManager.IapState.readyForPurchase, IAPManager.state);
	}
}
