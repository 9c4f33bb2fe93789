/*
 * Plugs the gameplay managers into the Scene lifecycle. initializeResources builds the manager
 * list once in a fixed order, and that order is used for initialize, manage, render and
 * freeResources. Each manage call therefore sees state already changed this frame by the managers
 * listed before it. The player, Dude, sits outside the list: it is managed before the managers and
 * rendered after them. startGame picks arcade mode, loads character prefs, sets up the first level
 * and asks SceneManager to switch to this scene.
 */
package com.galtevik.atomica.play;

import com.badlogic.gdx.utils.Array;
import com.galtevik.atomica.MyAudio;
import com.galtevik.atomica.Prefs;
import com.galtevik.atomica.SceneManager;
import com.galtevik.atomica.effects.EffectManager;
import com.galtevik.atomica.levels.LevelManager;
import com.galtevik.atomica.mainmenu.MainMenuScene;
import com.galtevik.atomica.mobs.MobManager;
import com.galtevik.atomica.tween.TweenUI;
import com.galtevik.atomica.utilities.Manager;
import com.galtevik.atomica.utilities.MyInputPreProcessor;
import com.galtevik.atomica.utilities.Scene;
import com.galtevik.atomica.utilities.UtilStatics;

public class PlayScene extends Scene {

    public static PlayScene I = new PlayScene();
    public static GameMode gameMode;
    public static float levelTime;
    public static boolean gameOver;
    public static float gameOverTimer;
    public static Array<Manager> managers;

    @Override
    public void initializeResources() {

        // An ordered array, so iteration follows the add order below.
        managers = new Array<Manager>(true, 8);

        managers.add(PlayUI.I);
        managers.add(LevelManager.I);

        managers.add(DudeShotManager.I);
        managers.add(MobManager.I);
        managers.add(EffectManager.I);
        managers.add(FieldManager.I);

        managers.add(PopupManager.I);

        for(Manager m : managers)
            m.initializeResources();

        Dude.initializeResources();
        PlayScene.gameOver = false;
    }

    @Override
    public void initializeScene() {
        for(Manager m : managers)
            m.initialize();
        PlayScene.gameOver = false;
        Dude.initialize();
        PlayScene.gameOverTimer = 0f;
    }

    @Override
    public void manageScene() {
        super.manageScene();
        MyAudio.manage();
        Dude.manage();

        for(Manager m : managers)
            m.manage();

        // The flag is cleared so a single escape press leaves only once. A level in progress is
        // ended through prematureExit before the prefs are saved.
        if(MyInputPreProcessor.escHit) {
            SceneManager.requestScene(MainMenuScene.I);
            MyInputPreProcessor.escHit = false;

            if(LevelManager.inLevel) {
                LevelManager.prematureExit();
            }

            Prefs.save();
            Prefs.save();
        }


    }

    @Override
    public void renderScene() {
        for(Manager m : managers)
            m.render();
        // The player is hidden during the tween and addCoins level states.
        if(LevelManager.state!= LevelManager.LevelState.tween && LevelManager.state!= LevelManager.LevelState.addCoins)
            Dude.render();

        // While needAd is set, the fader covers everything drawn before it. During initializeTween
        // it fades in with waveTimer, capped at 1, and otherwise it is fully opaque.
        if (LevelManager.needAd) {
            if (LevelManager.state == LevelManager.LevelState.initializeTween) {
                LevelManager.fader.setAlpha(Math.min(LevelManager.waveTimer, 1f));
            } else {
                LevelManager.fader.setAlpha(1f);
            }
            LevelManager.fader.draw(UtilStatics.spriteBatch);
        }
    }

    @Override
    public void freeResources() {
        for(Manager m : managers)
            m.freeResources();
    }

    /**
     * Clears the dead flag before the first level is set up and the scene switch is requested.
     */
    public static void startGame() {
        TweenUI.dead = false;
        gameMode = GameMode.arcade;
        Prefs.loadChar(false);

        LevelManager.I.initializeFirstLevel();
        SceneManager.requestScene(PlayScene.I);
    }



    public enum GameMode {
        arcade,
        adventure
    }

}
