/*
 * Runs a level as a frame-driven state machine over shared static fields. loadLevel fills and
 * sorts the wave, event and spawn-batch lists from stored level data. startLevel resets the field
 * and applies the level's modifier. manage advances waveTimer each frame: it pops spawn batches in
 * time order, announces waves and events, and moves through level completion, the optional
 * interstitial ad and the between-level screen. initializeResources must run first, since it
 * creates the arrays and the fader sprite everything else uses.
 */
package com.galtevik.atomica.levels;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.galtevik.atomica.MyAdManager;
import com.galtevik.atomica.PlatformInterfacer;
import com.galtevik.atomica.Prefs;
import com.galtevik.atomica.Stats;
import com.galtevik.atomica.achieve.Achieve;
import com.galtevik.atomica.mobs.MobManager;
import com.galtevik.atomica.play.Dude;
import com.galtevik.atomica.play.DudeShotManager;
import com.galtevik.atomica.play.FieldManager;
import com.galtevik.atomica.play.PlayScene;
import com.galtevik.atomica.play.PlayUI;
import com.galtevik.atomica.play.PopupManager;
import com.galtevik.atomica.tween.Inventory;
import com.galtevik.atomica.tween.PurchaseCoinsUI;
import com.galtevik.atomica.tween.TweenUI;
import com.galtevik.atomica.utilities.C;
import com.galtevik.atomica.utilities.Manager;
import com.galtevik.atomica.utilities.MySprite;
import com.galtevik.atomica.utilities.TRWrapper;
import com.galtevik.corelibrary.AdManager;
import com.galtevik.corelibrary.D;
import com.galtevik.corelibrary.TCL;

public class LevelManager implements Manager {
	public static final LevelManager I = new LevelManager();
	public static Array<WaveInfo> waveInfo, eventInfo;
	public static Array<PhaseBatch> phaseBathches;
	/**
	 * wave indexes waveInfo; waveTimer is in seconds, counted up by C.delta in manage and set
	 * negative to delay the next step.
	 */
	public static int level, wave;
	public static float waveDelay = 10, waveTimer, phaseTimer;
	public static boolean inLevel;
	public static MySprite fader;
	public enum LevelState {waitingForWaveToBegin, inWave, waitingForFinalMobsToDie, concludingLevel, initializeTween, tween, whatsThis, addCoins, tutorialState}
	public static LevelState state;
	
	public static boolean adShown;
	public static boolean needAd = false;
	
	@Override public void initializeResources() {
		fader = MySprite.init(TRWrapper.whitePixel);
		fader.setBounds(-C.cwp, -C.chp, C.wp, C.hp);
		fader.setColor(0, 0, 0, 0);
		
		// The true flag makes these ordered arrays; manage relies on the order that loadLevel
		// sorts them into.
		phaseBathches= new Array<PhaseBatch>(true, 16);
		waveInfo = new Array<WaveInfo>(true, 16);
		eventInfo = new Array<WaveInfo>(true, 16);
		PhaseBatch.gap = C.p(1.1f);
		LevelFactory.initializeResources();
		Level.initializeResources();
		TweenUI.initializeResources();
		LevelManager.level = 1;
	}
	@Override public void initialize() {
		needAd = false;
	}
	public static float getDropLevel() {
		return (waveInfo.get(wave).dropLevel);
	}
	public static float getDifficulty() {
		return (waveInfo.get(wave).difficulty);
	}	
	public void initializeFirstLevel() {		
		inLevel = false;
		needAd = false;
		// Resumes from saved progress; with nothing saved this starts at level 0, wave 0, not the
		// 1 set in initializeResources.
		level = Prefs.levelData.getInteger("currentLevelNum", 0);
		wave = Prefs.levelData.getInteger("currentWave", 0);
		D.d("  level:  " + LevelManager.level + "." + (LevelManager.wave + 1));
		loadLevel();
		state = LevelState.initializeTween;
		waveTimer = 0;
	}	
	public static void startLevel() {
		state = LevelState.waitingForWaveToBegin;
		Inventory.clearSpoils();
		resetLevel();
		// Must follow resetLevel, because loadLevel inside it sets Level.levelMod for this level;
		// a non-standard mod's init then overrides the state set above, switching to whatsThis
		// with the timer at 0.
		Level.levelMod.init();
		// Spawn bias shrinks as the level rises, faster on hard: level 4 gives 0.07 / 5 = 0.014 on
		// hard and 0.08 / 2 = 0.04 otherwise.
		if (Stats.hard) {FieldManager.bias = 0.07f / (level / 1.0f + 1);}
		else {FieldManager.bias = 0.08f / (level / 4.0f + 1);}
		// The quark bias starts from the dude class's adjustment, is doubled under doubleQuarks
		// and is then scaled by the stat modifier.
		FieldManager.coinBias = Stats.dc.quarkAdjust;
		if (Level.levelMod == LevelMod.doubleQuarks) {FieldManager.coinBias *= 2;}
		FieldManager.coinBias *= (float) Stats.quarkModifier;

	}
	public static void resetLevel() {		
		PlayScene.gameOver = false;
		PlayScene.gameOverTimer = 0;
		Inventory.setFieldLoadout();
		MobManager.clearMobs();
		DudeShotManager.I.freeResources();
		LevelManager.loadLevel();
		// wave and waveTimer are set after loading, so each level starts at wave 0 with a
		// 1.5-second lead-in.
		wave = 0;
		waveTimer = -1.5f;
		inLevel = false;
	}
	private static void loadLevel() {		
		D.d("Loading Level " + level );
		waveInfo.clear();
		eventInfo.clear();
		// Level data is generated only when the stored flag for this level number is unset.
		if (!Prefs.levelData.getBoolean(level + "levelExists", false)) {D.d("Creating Level " + LevelManager.level); LevelFactory.createLevel(level);}
		phaseBathches.clear();
		PhaseGroup pg = new PhaseGroup();
		// A missing numGroups reads as -1, so no groups load; one PhaseGroup instance is refilled
		// from each stored key in turn.
		for (int i = 0; i < Prefs.levelData.getInteger("numGroups", -1); i++) {
			Prefs.loadClassInstance(PhaseGroup.class, pg, Prefs.levelData, "lastLevel" + i);
			pg.initializePhaseGroup();
		}
		Level.levelMod = LevelMod.valueOf(Prefs.levelData.getString("levelMod", "standard"));
		eventInfo.sort();
		waveInfo.sort();
		// PhaseBatch sorts by descending spawn time, leaving the earliest batch at the end for
		// peek and pop in manage.
		phaseBathches.sort();
		Dude.resetHp();
		Level.initialize();
		PlayUI.I.initialize();
	}
	@Override public void manage() {		
		// The modifier keeps ticking in every state except the between-level and coin-purchase
		// screens.
		if (state != LevelState.tween && state != LevelState.addCoins) {Level.levelMod.update();}
		waveTimer += C.delta;
		switch (state) {
			case waitingForWaveToBegin:
				inLevel = true;
				// The popup window is half a second wide: with startTime 10 it fires between 8 and
				// 8.5, and the wave begins once the timer passes 10.
				if (waveTimer > waveInfo.get(wave).startTime - 2 && waveTimer < waveInfo.get(wave).startTime - 1.5f) {
					PopupManager.newPopup("Get Ready!");
					Level.totalWaveMobsDefeated = 0;
					PlayUI.updateWaveNum();
				}
				else if (waveTimer > waveInfo.get(wave).startTime) {state = LevelState.inWave;}
				break;
			case inWave:
				inLevel = true;
				if (phaseBathches.size == 0) {state = LevelState.waitingForFinalMobsToDie; break;}
				// Batches for all waves share one list; once the earliest remaining batch is due
				// at or after the next wave's start, this wave has nothing more to spawn.
				if (wave + 1 < waveInfo.size && phaseBathches.peek().spawnTime >= waveInfo.get(wave + 1).startTime) {state = LevelState.waitingForFinalMobsToDie; break;}
				// With the field empty the timer jumps ahead to the next batch, so that batch
				// spawns this frame instead of waiting.
				if (MobManager.mobs.size == 0) {waveTimer = phaseBathches.peek().spawnTime;}
				if (waveTimer >= phaseBathches.peek().spawnTime) {
					// At most one batch is popped per frame, even if several are due.
					phaseBathches.pop().loadPhaseBatch();
				}
				// Each event is announced one second before its start and then removed, so only
				// the front entry is checked.
				if (eventInfo.size > 0 && waveTimer > eventInfo.first().startTime - 1) {
					PopupManager.newPopup("Incoming!!!", eventInfo.first().color);
					eventInfo.removeIndex(0);
				}
				break;
			case waitingForFinalMobsToDie:
				inLevel = true;
				// Cancels the increment at the top of manage, holding the timer still while the
				// last mobs are cleared.
				waveTimer -= C.delta;
				if (!(MobManager.mobs.size > 0)) {
					if (phaseBathches.size > 0) {
						PopupManager.newPopup("Wave Complete!");
						state = LevelState.waitingForWaveToBegin;
						wave++;
						// Starting 4 seconds early shows the next wave's Get Ready popup 2 seconds
						// from now and starts the wave 4 seconds from now.
						waveTimer = waveInfo.get(wave).startTime - 4;
					}
					else if (!(FieldManager.weapons.size > 0)) {
						if (Stats.maxLevelCompleted < level) {Stats.maxLevelCompleted = level; Stats.highestLevel = level;}
						Achieve.checkAchievesObtainedAfterLevelCompleted();
						PopupManager.newPopup("Level Complete!");
						waveTimer = -2;
						state = LevelState.concludingLevel;
						giveRewards();
						// The level number is advanced and saved only after giveRewards, so the
						// reward check still sees the finished level's number.
						level++;
						Prefs.levelData.putInteger("currentLevelNum", level);
						Prefs.levelData.flush();
						Prefs.charData.putInteger("dudeHits", 0);
						Prefs.saveMinimalChar();
					}
				}
				break;
			case concludingLevel:
				inLevel = true;
				// waveTimer was set to -2, giving two seconds of the Level Complete popup before
				// the field is cleared.
				if (waveTimer > 0) {
					FieldManager.clear();
					state = LevelState.initializeTween;					
					PlatformInterfacer.checkHighscore();
					// An ad is wanted only when all of these hold: a network connection, C.focus
					// null, level 6 or higher, ads enabled, an 80 percent roll, and Dude.hp above
					// -1.
					if (TCL.haveNetworkConnection() && C.focus == null && level >= 6 && MyAdManager.adsEnabled && MathUtils.randomBoolean(0.8f) && Dude.hp > -1) {
						needAd = true;
					} else {needAd = false;}
					Prefs.saveMinimal();
					waveTimer = 0;
				}				
				break;
			case initializeTween:
				inLevel = false;
				// waveTimer was zeroed on entry, so the first frame here sees exactly C.delta and
				// clears adShown.
				if (waveTimer <= C.delta) {adShown = false;}
				if (needAd) {
					// With an ad pending, the between-level screen waits one second; adShown makes
					// sure the interstitial is shown at most once.
					if (waveTimer > 1 && !adShown) {
						TweenUI.initialize();
						state = LevelState.tween;
						adShown = true;
						AdManager.showInterstitial();
					}
				} else {
					TweenUI.initialize();
					state = LevelState.tween;
				}
				break;
			case tween:
				// Same as waveTimer > -0.75; with the timer counting up from 0, this clears needAd
				// on the first tween frame.
				if (waveTimer + 2.5f > 1.75f) {needAd = false;}
				inLevel = false;
				TweenUI.manage();
				break;
			case whatsThis:
				inLevel = true;
				// Timed intro for a modified level: the mod's name pops up at 3.75 s, and after 6
				// s the first-wave countdown restarts at -1.5.
				if (waveTimer > 1 && waveTimer < 1.5f) {PopupManager.newPopup("What's This?");}
				else if (waveTimer > 3.75 && waveTimer < 4) {Level.levelMod.givePopup();}
				else if (waveTimer > 6) {state = LevelState.waitingForWaveToBegin; waveTimer = -1.5f;}
				break;
			case addCoins:
				inLevel = false;
				PurchaseCoinsUI.manage();
				break;
			case tutorialState:
				inLevel = true;
				break;
		}
	}
	public static void giveRewards() {
		// Quarks and score are banked only through level 30, but the level totals are zeroed
		// either way.
		if (level <= 30) {
			Stats.coins += Level.quarks; 
			Stats.score += Level.score;
		}
		Level.quarks = 0;
		Level.score = 0;
	}	
	@Override public void render() {
		if (state == LevelState.tween) {TweenUI.render();}
	}
	@Override public void render2() {
	}
	@Override public void freeResources() {
		phaseBathches.clear();
	}
	/**
	 * Ends the level on death: rewards are still paid, a life is lost, and concludingLevel runs
	 * its two-second wait before the between-level screen.
	 */
	public static void fatalDamage() {
		giveRewards();
		Stats.lives--;
		Prefs.charData.putInteger("dudeHits", 0);
		Prefs.saveMinimalChar();
		PlayUI.updateLives();
		state = LevelState.concludingLevel;
		waveTimer = -2;
		FieldManager.I.freeResources();
	}
	public static void prematureExit() {
		Inventory.clearSpoils();
		// An hp of -1 or lower counts as a death and costs a life; otherwise the current hit count
		// is stored.
		if (Dude.hp <= -1) {
			Stats.lives--;
			Prefs.charData.putInteger("dudeHits", 0);
		} else {
			Prefs.charData.putInteger("dudeHits", Dude.hits);
		}
		Prefs.saveChar(false);
	}
}
