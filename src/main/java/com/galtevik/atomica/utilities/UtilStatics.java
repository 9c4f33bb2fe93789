/*
 * Holds the game's shared state as public static fields: asset loader, background executor,
 * cameras, sprite batches, shaders, frame buffers, fonts, and per-frame timing and frame counters.
 * initializeResources creates the loader, an executor allowing five concurrent tasks, the splash
 * scene and a single sprite batch. dispose releases these along with the atlas, fonts and audio.
 */
package com.galtevik.atomica.utilities;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.async.AsyncExecutor;
import com.galtevik.atomica.AtomicaGame;
import com.galtevik.atomica.MyAudio;

public class UtilStatics {

  public static AssetManager assetManager;
  public static AsyncExecutor asyncExecutor;
  public static boolean isTenthFrame = true;
  public static AtomicaGame game;
  public static TextureAtlas atlas;
  
  public static OrthographicCamera camera, hudCamera, weaponPreviewCamera, popupCamera;
  public static SpriteBatch spriteBatch,spriteBatchHud;
  public static ShaderProgram shader;
  
  
  public static ShaderProgram backgroundShader;
  public static FrameBuffer fbo, fbo2;
  public static Array<BitmapFont> fonts;
  public static long simFrame;
  public static float delta, deltaFreeze;
  public static float simTime;
  public static boolean initializationComplete;
  public static SplashScene ss;

  public static String packPath;
  public static String nextBackdrop;
  public static int backdropCacheID;

  public static void initializeResources() {
    assetManager = new AssetManager();
    asyncExecutor = new AsyncExecutor(5);
    ss = new SplashScene();
    initializationComplete = false;

   
    spriteBatch = new SpriteBatch();
    // The HUD batch is the same object as the world batch, so both draw through one batch and
    // disposing spriteBatch disposes both.
    spriteBatchHud = spriteBatch;

  }
  

  public static void dispose() {
    assetManager.dispose();
    asyncExecutor.dispose();
    
    spriteBatch.dispose();
    // atlas is not created in initializeResources, so it has to be assigned before dispose runs.
    atlas.dispose();
   
    FontManager.dispose();
    MyAudio.dispose();
    // The splash scene is disposed here only while initializationComplete is still false.
    if (!initializationComplete) {
      ss.dispose();
    }
  }

}
