/*
 * Drives the game through the libGDX application lifecycle. create wires up the static globals and
 * starts resource setup. render then calls GameInitializer.update each frame, drawing the splash
 * screen, until UtilStatics.initializationComplete is set. After that it updates input and scenes
 * and draws the current scene. loadOnResume becomes true only at the end of initialization, so
 * resize, pause and resume skip display and audio work before then.
 */
package com.galtevik.atomica;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.galtevik.atomica.levels.LevelManager;
import com.galtevik.atomica.mainmenu.MainMenuScene;
import com.galtevik.atomica.play.PlayScene;
import com.galtevik.atomica.utilities.C;
import com.galtevik.atomica.utilities.D;
import com.galtevik.atomica.utilities.DisplayUtils;
import com.galtevik.atomica.utilities.FontManager;
import com.galtevik.atomica.utilities.MyInputPreProcessor;
import com.galtevik.atomica.utilities.PoolManager;
import com.galtevik.atomica.utilities.UtilStatics;
import com.galtevik.corelibrary.AdManager;
import com.galtevik.corelibrary.Platform;
import com.galtevik.corelibrary.TCL;

public class AtomicaGame implements ApplicationListener {
	public static long startTime;		//timestamp at start of game
	public static boolean loadOnResume = false, canSave = false, activeFrame = true, highQuality = true;
	public static float timer = 0f;			//only updates when active frame
	/**
	 * Fixed step of one sixtieth of a second, copied as a float into UtilStatics.delta in create.
	 */
	private double deltaTime = 0.01666666753590107; 
	public Viewport viewport;
	
	public AtomicaGame() {
		loadOnResume = false;
		canSave = false;
	}
	
	@Override
	public void create () {
		D.d("Go Go Idle Quest!!!");
		Gdx.input.setCatchBackKey(true);
		
		UtilStatics.game = this;
		UtilStatics.delta = (float)deltaTime;
		
		timer = 1f;
		DisplayUtils.setupGraphics();
		UtilStatics.initializeResources();
		UtilStatics.ss.initialize();
		GameInitializer.initializeResources();
		FontManager.initializeResources();
		AtomicaGame.startTime = System.currentTimeMillis();
	}

	@Override
	public void render() {
		if (UtilStatics.initializationComplete) {
			// With highQuality off, updates run on alternate frames: an updating frame clears
			// activeFrame and the next, skipped frame sets it again, while the scene is still
			// drawn every frame.
			if (activeFrame || highQuality) {
				timer += C.delta;
				
				MyInputPreProcessor.updateInputState();
				SceneManager.manageScene();
				activeFrame = false;
			}
			else {
				activeFrame = true;
			}
			SceneManager.renderScene();
		}
		else {
			UtilStatics.ss.render();
			GameInitializer.update();
		}
	}
	
	@Override
	public void resize(int width, int height) {
		if (loadOnResume) {
			DisplayUtils.onResize(width, height);
			TCL.positionBanner(AdManager.BannerPosition.TOP);
		}
	}

	@Override
	public void pause() {
		D.d("  paused");
		if (loadOnResume) {
			MyAudio.pause();
		}
		// An unfinished level is ended before preferences are saved below.
		if (LevelManager.inLevel) {
			LevelManager.prematureExit();
		}
		Prefs.save();
		if (TCL.OS.name == Platform.OSName.ios) {
			TCL.onPause();
		}
	}

	@Override
	public void resume() {
		D.d("  resumed");
		if (loadOnResume) {
			Prefs.load();
			// Resuming during play sends the player back to the main menu, unless the level is in
			// its addCoins or tween state.
			if (SceneManager.currentScene == PlayScene.I  &&  LevelManager.state != LevelManager.LevelState.addCoins  &&  LevelManager.state != LevelManager.LevelState.tween) {
				SceneManager.requestScene(MainMenuScene.I);
			}
			MyAudio.resume();
		}
		if (TCL.OS.name == Platform.OSName.ios) {
			TCL.onResume();
		}
	}

	@Override
	public void dispose() {
		D.d("  dispose");
		UtilStatics.dispose();
		DisplayUtils.freeResources();
		PoolManager.freeResources();
		
		if (TCL.OS.name == Platform.OSName.ios) {
			TCL.onDestroy();
		}
	}
}
