/*
 * Scene that shows the graveyard with the player's dude active, built from GraveyardUI and
 * DudeShotManager. begin loads the character and requests the scene from SceneManager.
 * Initializing, managing and rendering the scene each fan out to the managers in list order, and
 * escape returns to the main menu.
 */
package com.galtevik.atomica.graveyard;

import com.badlogic.gdx.utils.Array;
import com.galtevik.atomica.MyAudio;
import com.galtevik.atomica.Prefs;
import com.galtevik.atomica.SceneManager;
import com.galtevik.atomica.levels.LevelManager;
import com.galtevik.atomica.mainmenu.MainMenuScene;
import com.galtevik.atomica.play.Dude;
import com.galtevik.atomica.play.DudeShotManager;
import com.galtevik.atomica.utilities.Manager;
import com.galtevik.atomica.utilities.MyInputPreProcessor;
import com.galtevik.atomica.utilities.Scene;

public class GraveyardScene extends Scene {
    public static GraveyardScene I = new GraveyardScene();

    public static Array<Manager> managers;

    @Override
    public void initializeResources() {
        // An ordered array, so the managers initialize, update and render in the order they are
        // added.
        managers = new Array<Manager>(true, 8);
        managers.add(GraveyardUI.I);
        managers.add(DudeShotManager.I);

        // Only GraveyardUI's resources are set up and freed by this scene.
        GraveyardUI.I.initializeResources();
    }

    @Override
    public void initializeScene() {
        for (Manager m : managers)
            m.initialize();
        // As on New Game: a level left during "Get Ready!" would keep the preview from firing.
        LevelManager.state = LevelManager.LevelState.tween;
        Dude.initialize();
    }

    @Override
    public void manageScene() {
        super.manageScene();

        MyAudio.manage();
        Dude.manage();
        for (Manager m : managers)
            m.manage();

        if (MyInputPreProcessor.escHit) {
            SceneManager.requestScene(MainMenuScene.I);
            // Cleared after the request so the same key press isn't handled again on the next
            // frame.
            MyInputPreProcessor.escHit = false;
        }
    }

    @Override
    public void renderScene() {
        for (Manager m : managers)
            m.render();
        // Drawn after the managers.
        Dude.render();
    }

    @Override
    public void freeResources() {
        GraveyardUI.I.freeResources();

    }

    public static void begin() {
        // Loads the character data before requesting the scene, so it is in place when the scene
        // initializes.
        Prefs.loadChar(true);
        SceneManager.requestScene(I);
    }
}
