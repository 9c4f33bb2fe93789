/*
 * Runs the per-frame scene cycle. manageScene updates global systems, lets the current scene, the
 * focused element or both handle logic, and starts a fade-out once a scene is requested.
 * renderScene draws the grid, scene, queued text, HUD sprites, focus layers and popups in one
 * sprite batch, then advances the fade timer; when a normal fade-out reaches zero it calls
 * changeScenes, which swaps scenes and fades back in. The shared static fields fading, timer,
 * sceneRequested and nextScene couple the two, and initializeResources must run before rendering
 * because it creates the arrays and faders.
 */
package com.galtevik.atomica;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.profiling.GLProfiler;
import com.badlogic.gdx.utils.Array;
import com.galtevik.atomica.achieve.Achieve;
import com.galtevik.atomica.play.Grid;
import com.galtevik.atomica.play.PlayScene;
import com.galtevik.atomica.play.PopupManager;
import com.galtevik.atomica.utilities.C;
import com.galtevik.atomica.utilities.D;
import com.galtevik.atomica.utilities.MyBitmapFontCache;
import com.galtevik.atomica.utilities.MyInputPreProcessor;
import com.galtevik.atomica.utilities.MySprite;
import com.galtevik.atomica.utilities.Scene;
import com.galtevik.atomica.utilities.TRWrapper;
import com.galtevik.atomica.utilities.UtilStatics;

//THIS CLASS SIMPLY SWITCHES BETWEEN SCENES AND RENDERS CURRENT SCENE AND
//POPUPS.
public class SceneManager {

	public static boolean	sceneRequested		= false;
	public static Scene		currentScene		= PlayScene.I;
	public static Scene		nextScene;
	public static boolean	disableBackdrop		= false;

	public static float		fadeTime			= .2F;
	public static float		timer;
	/**
	 * 0 means no fade is running; while fading out, timer climbs from -fadeTime to 0, and while
	 * fading in it climbs from about 0 until it passes fadeTime.
	 */
	public static int		fading				= 0;											//1 is fading in, -1 is fading out
	/**
	 * When set, a fade-out turns straight into a fade-in without changing scenes.
	 */
	public static boolean	specialFade			= false;
	public static MySprite	fader, fader2, white;
	public static GLProfiler	profiler			= new GLProfiler(Gdx.graphics);

	public static Array<MyBitmapFontCache>	text;
	public static Array<MySprite>			spriteHud;
	public static Array<MyBitmapFontCache>	textHud;

	public static void initializeResources() {
		fader = MySprite.init(TRWrapper.whitePixel);
		fader.setColor(0, 0, 0, 0);
		fader.setScaledCenter(0, 0, C.wp, C.hp);

		fader2 = MySprite.init(TRWrapper.whitePixel);
		fader2.setColor(0, 0, 0, 0);
		fader2.setScaledCenter(0, 0, C.wp, C.hp);

		//initialize stuff common to all scenes
		text = new Array<MyBitmapFontCache>(false, 64);
		textHud = new Array<MyBitmapFontCache>(false, 16);
		spriteHud = new Array<MySprite>(false, 32);

		specialFade = false;
		Grid.initializeResources();
		C.focus = null;
	}

	public static void manageScene() {
		C.update();
		MyAdManager.update();
		PlatformInterfacer.update();
		Achieve.update();
		if (C.focus == null) {
			currentScene.manageScene();
		} else {
			// An exclusive focus suppresses the scene's own logic for this frame; otherwise the
			// scene runs first and the focus after it.
			if (C.focus.exclusiveManage()) {
				C.focus.onFocus();
			} else {
				currentScene.manageScene();
				C.focus.onFocus();
			}
		}
		if(currentScene == PlayScene.I) {
			MyAdManager.update();
		}
		
		// A fade starts only when none is running, so a request made during a fade-in waits until
		// that fade ends; starting at -fadeTime makes the fade-out last fadeTime seconds.
		if (sceneRequested && fading == 0) {
			fading = -1;
			timer = -fadeTime;
		}
		if(MyInputPreProcessor.escHit) {
			Gdx.app.exit();
		}
	}

	public static void changeScenes() {
		D.d("Changing Scenes");
		fading = 1;
		// The old scene is freed before the new one is initialized, and the new one runs one logic
		// step so its first rendered frame has current state; clearing the flag last lets
		// requestScene accept the next request.
		currentScene.freeResources();
		currentScene = nextScene;
		currentScene.initializeScene();
		currentScene.manageScene();
		sceneRequested = false;
	}

	public static void renderScene() {
		UtilStatics.spriteBatch.setProjectionMatrix(UtilStatics.camera.combined);
		UtilStatics.spriteBatch.begin();
		// Emptied so only entries added during this frame's rendering are drawn.
		spriteHud.clear();
		text.clear();
		//--------------------------------------------------------RENDER STUFF-------------------------------------------------------------------


		Grid.render();
		currentScene.renderScene();

		for (MyBitmapFontCache words : text) {
			words.draw(UtilStatics.spriteBatch);
		}
		for (MySprite s : spriteHud) {
			s.draw(UtilStatics.spriteBatch);
		}

		// Cleared so the scene's text is not drawn again with the focus text.
		text.clear();
		if (C.focus != null) {
			C.focus.onFocusRender();

			for (MyBitmapFontCache words : text) {
				words.draw(UtilStatics.spriteBatch);
			}

			text.clear(); // putting this here allows the next one to draw on top
			//of the previous.
			UtilStatics.spriteBatch.setProjectionMatrix(UtilStatics.popupCamera.combined);

			C.focus.onFocusRender2();

			for (MyBitmapFontCache words : text) {
				words.draw(UtilStatics.spriteBatch);
			}
		}
		
		if(PopupManager.state != PopupManager.PopupState.off) {
			UtilStatics.spriteBatch.setProjectionMatrix(UtilStatics.popupCamera.combined);
			PopupManager.renderSpecial();
		}

		//-------------------------------------------FADER-------------------------------------------------
		if (specialFade) {
			if (fading == -1) {
				timer += UtilStatics.delta;
				// Example with fadeTime 0.2: timer -0.2 gives p 1 and a transparent fader, timer
				// -0.02 gives p 0.1 and alpha 0.9, so the screen darkens to black.
				float p = Math.abs(timer / fadeTime);
				p = Math.min(p, 1);
				fader.setAlpha(1 - p);
				fader.draw(UtilStatics.spriteBatch);
				// The special fade reverses here without calling changeScenes.
				if (timer >= 0) {
					fading = 1;
				}
			} else if (fading == 1) {

				timer += UtilStatics.delta;
				// Example: timer 0.1 gives p 0.5 and alpha 0.5; once p exceeds 1 the fader is no
				// longer drawn.
				float p = timer / fadeTime;

				if (p > 1) {
					specialFade = false;
					fading = 0;
				} else {
					fader.setAlpha(1 - p);
					fader.draw(UtilStatics.spriteBatch);
				}
			}
		} else {

			if (fading == -1) {
				UtilStatics.spriteBatch.setProjectionMatrix(UtilStatics.camera.combined);

				timer += UtilStatics.delta;
				float p = Math.abs(timer / fadeTime);
				p = Math.min(p, 1);
				fader.setAlpha(1 - p);
				fader.draw(UtilStatics.spriteBatch);
				if (timer >= 0) {
					// changeScenes sets fading to 1 but leaves timer at its slightly positive
					// value, so the fade-in continues from there.
					changeScenes();
				}
			} else if (fading == 1) {
				UtilStatics.spriteBatch.setProjectionMatrix(UtilStatics.camera.combined);
				timer += UtilStatics.delta;
				float p = timer / fadeTime;

				if (p > 1) {
					fading = 0;
				} else {
					fader.setAlpha(1 - p);
					fader.draw(UtilStatics.spriteBatch);
				}
			}
		}
		//-------------------------------------------FADER-------------------------------------------------

		UtilStatics.spriteBatch.end();
	}

	public static void printStats() {
		D.d("    ");
		D.d(UtilStatics.spriteBatch.renderCalls);
		D.d(profiler.getTextureBindings());
		D.d(profiler.getDrawCalls());
		D.d(profiler.getCalls());
	}

	public static void renderBackdrop() {}

	public static void setBackdrop(Texture backdrop) {}

	public static void initialize() {
		// A timer of 0 with fading 1 makes the first frame fully black and fades the starting
		// scene in.
		timer = 0;
		fading = 1;
		currentScene.initializeScene();
	}

	public static void specialFade() {
		specialFade = true;
		fading = -1;
		timer = -fadeTime;
	}

	/**
	 * Later requests are ignored until changeScenes clears the flag, so the first request wins.
	 */
	public static void requestScene(Scene s) {
		if (!sceneRequested) {
			nextScene = s;
			sceneRequested = true;
		}
	}
}
