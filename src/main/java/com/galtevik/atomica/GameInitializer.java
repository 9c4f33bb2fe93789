/*
 * Runs startup as a list of steps, one per call of update, so loading is spread across frames
 * while the splash screen renders. Each InitState.update returns true to move on to the next step,
 * or false to run again next frame; step indexes the current entry in states. The order matters:
 * the atlas is queued before it is polled, and polled before texture regions use it, and pools,
 * fonts and scenes are set up before the timed fade. timer advances by the fixed UtilStatics.delta
 * on every update. The last step ends initialization by setting
 * UtilStatics.initializationComplete, after which AtomicaGame stops calling update.
 */
package com.galtevik.atomica;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.galtevik.atomica.achieve.Achieve;
import com.galtevik.atomica.graveyard.GraveyardScene;
import com.galtevik.atomica.mainmenu.MainMenuScene;
import com.galtevik.atomica.mainmenu.MoreScene;
import com.galtevik.atomica.mainmenu.OptionsScene;
import com.galtevik.atomica.newgame.NewGameScene;
import com.galtevik.atomica.play.PlayScene;
import com.galtevik.atomica.tutorial.TutorialManager;
import com.galtevik.atomica.tween.Inventory;
import com.galtevik.atomica.utilities.FontManager;
import com.galtevik.atomica.utilities.InitState;
import com.galtevik.atomica.utilities.MyInputPreProcessor;
import com.galtevik.atomica.utilities.PoolManager;
import com.galtevik.atomica.utilities.TRWrapper;
import com.galtevik.atomica.utilities.UtilStatics;
import com.galtevik.atomica.weapons.WeaponFactory;
import com.galtevik.atomica.weapons.WeaponSpriteInfo;
import com.galtevik.corelibrary.PlatformInterface;

public class GameInitializer {
	public static boolean fading, spin, initializationAlmostComplete, initialAssetsLoaded, launcherInitComplete;
	public static float fadeTime = .6f, minTime = .6f, timer;
	public static Array<InitState> states;
	public static InitState state;
	static int step;
	
	public static void initializeResources(){
		step = 0;
		initializationAlmostComplete = false;
		initialAssetsLoaded = false;
		fading = false;
		spin = false;
		
		states = new Array<InitState>(true, 32);
		
		states.add(new InitState() {
			public boolean update() {
				PlatformInterfacer.initializeIAP();
				MyAdManager.initializeResources();
				Achieve.initializeResources();
				return true;
			}
		});
		
		states.add(new InitState() {
			public boolean update() {
				// Queues the atlas load without blocking; the next step polls for it.
				new TextureLoader.TextureParameter();
				UtilStatics.assetManager.load(UtilStatics.packPath, TextureAtlas.class);
				
				MyInputPreProcessor inputProcessor = new MyInputPreProcessor();
				Gdx.input.setInputProcessor(inputProcessor);
				return true;
			}
		});
		
		states.add(new InitState() {
			public boolean update() {
				boolean done = false;
				// assetManager.update loads a bit more on each call and returns true once
				// everything queued has finished, so this step repeats until then.
				if (UtilStatics.assetManager.update()) {
					UtilStatics.atlas = UtilStatics.assetManager.get(UtilStatics.packPath);
					done = true;
				}
				return done;
			}
		});
			
		states.add(new InitState() {
			public boolean update() {
				for (TRWrapper trw : TRWrapper.values()) {
					trw.initialize();
				}
				
				UtilStatics.atlas.getTextures().first().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
				
				return true;
			}
		});
		
		states.add(new InitState() {
			public boolean update() {
				PoolManager.initializePools();
				return true;
			}
		});
		
		states.add(new InitState() {
			public boolean update() {
				// initializeFonts may return false, in which case this step runs again next frame.
				return FontManager.initializeFonts();
			}
		});
		
		states.add(new InitState() {
			public boolean update() {
				return true;
			}
		});
		
		states.add(new InitState() {
			public boolean update() {
				SceneManager.initializeResources();
				return true;
			}
		});
		
		states.add(new InitState() {
			public boolean update() {
				WeaponSpriteInfo.BaseType.initializeAllResources();
				WeaponFactory.initializeResources();
				Inventory.initializeResources();
				TutorialManager.ir();
				
				
				PlayScene.I.initializeResources();
				GraveyardScene.I.initializeResources();
				
				MainMenuScene.I.initializeResources();
				MoreScene.I.initializeResources();
				OptionsScene.I.initializeResources();
				NewGameScene.I.initializeResources();
				
				Stats.charID = null;
				Prefs.load();
				PlatformInterface.achieveSyncRequested = true;
				
				return true;
			}
		});
		
		states.add(new InitState() {
			public boolean update() {
				spin = true;
				MyAudio.initializeResources();
				return true;
			}
		});
		
		states.add(new InitState() {
			public boolean update() {
				boolean done = false;
				// minTime is measured in wall-clock seconds since create set startTime; for
				// example, 650 ms elapsed gives 0.65 > 0.6, which starts the fade and resets timer
				// so the fade is timed from here.
				if (( System.currentTimeMillis() - AtomicaGame.startTime  ) / 1000f > minTime) {
					done = true;
					fading = true;
					timer = 0;
				}
				return done;
			}
		});
		
		//final state: once the fade is over, hands off to the main menu
		states.add(new InitState() {
			public boolean update() {
				// The fade lasts until the delta-based timer exceeds fadeTime, roughly 36 updates
				// with the 1/60 s delta set in create.
				if (timer > fadeTime) {
					UtilStatics.ss.dispose();
					UtilStatics.initializationComplete = true;
					SceneManager.currentScene = MainMenuScene.I;
					SceneManager.initialize();
					AtomicaGame.loadOnResume = true;
				}
				// Always returns false, so incrementState never steps past the last entry; once
				// initializationComplete is set, render no longer calls update.
				return false;
			}
		});
		
		state = states.first();
	}
	
	public static void update() {
		timer += UtilStatics.delta;
		
		if (state.update()) {
			incrementState();
		}
	}
	
	public static void incrementState() {
		step++;
		state = states.get(step);
	}
}
