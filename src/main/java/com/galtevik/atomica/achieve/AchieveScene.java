/*
 * Scene for the achievements screen, delegating work to a list of managers that currently holds
 * only AchieveUI. initializeResources builds that list and must run before initializeScene,
 * manageScene or renderScene, which all iterate it. Each frame updates audio and managers, then a
 * pending Escape press returns to the main menu.
 */
package com.galtevik.atomica.achieve;

import com.badlogic.gdx.utils.Array;
import com.galtevik.atomica.MyAudio;
import com.galtevik.atomica.SceneManager;
import com.galtevik.atomica.mainmenu.MainMenuScene;
import com.galtevik.atomica.utilities.Manager;
import com.galtevik.atomica.utilities.MyInputPreProcessor;
import com.galtevik.atomica.utilities.Scene;

public class AchieveScene extends Scene {
    public static AchieveScene I = new AchieveScene();

    public static Array<Manager> managers;

    public void initializeResources() {
        // The ordered array fixes the update and render order of the managers.
        managers = new Array<Manager>(true, 8);
        managers.add(AchieveUI.I);

        AchieveUI.I.initializeResources();
    }

    public void initializeScene() {
        for (Manager m : managers) {
            m.initialize();
        }
    }


    public void manageScene() {
        super.manageScene();

        MyAudio.manage();

        for (Manager m : managers) {
            m.manage();
        }

        if (MyInputPreProcessor.escHit) {
            SceneManager.requestScene(MainMenuScene.I);
            // The flag is cleared after the request so one press is handled only once.
            MyInputPreProcessor.escHit = false;
        }
    }

    public void renderScene() {
        for (Manager m : managers) {
            m.render();
        }
    }

    public void freeResources() {
        AchieveUI.I.freeResources();
    }

    public static void begin() {
        SceneManager.requestScene(AchieveScene.I);
    }
}
