package com.galtevik.atomica.mainmenu;

import com.badlogic.gdx.utils.Array;
import com.galtevik.atomica.MyAudio;
import com.galtevik.atomica.SceneManager;
import com.galtevik.atomica.utilities.Manager;
import com.galtevik.atomica.utilities.MyInputPreProcessor;
import com.galtevik.atomica.utilities.Scene;

/**
 * Scene for the More page; MoreUI is its only manager.
 */
public class MoreScene extends Scene {
    public static MoreScene I = new MoreScene();
    public static Array<Manager> managers;
    /**
     * Instantiates new objects whose attributes will be set in {@link #initializeScene()}
     */
    @Override
    public void initializeResources() {
        // Ordered array of managers, created again each time resources are set up.
        managers = new Array<Manager>(true, 8);
        managers.add(MoreUI.I);
        // Managers create their objects here, before initializeScene sets their state.
        for(Manager m : managers){
            m.initializeResources();
        }
    }
    /**
     * Instantiates and sets attributes of scene objects
     */
    @Override
    public void initializeScene() {
        for(Manager m : managers){
            m.initialize();
        }
    }
    /**
     * Manages the scene (bulk of program logic here)
     */
    @Override
    public void manageScene() {
        // The base scene work runs first, then audio, then the managers.
        super.manageScene();
        MyAudio.manage();
        for(Manager m : managers){
            m.manage();
        }
        // Esc goes back to the main menu from either page of MoreUI, the main page or the
        // leaderboard page.
        if (MyInputPreProcessor.escHit) {
            SceneManager.requestScene(MainMenuScene.I);
            MyInputPreProcessor.escHit = false;
        }
    }
    /**
     * Renders graphics onto the screen
     */
    @Override
    public void renderScene() {
        for(Manager m : managers){
            m.render();
        }
    }
    /**
     * Frees the resources of the scene's managers
     */
    @Override
    public void freeResources() {
        for(Manager m : managers){
            m.freeResources();
        }
    }
}
