package com.galtevik.atomica.mainmenu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.galtevik.atomica.MyAudio;
import com.galtevik.atomica.utilities.Manager;
import com.galtevik.atomica.utilities.MyInputPreProcessor;
import com.galtevik.atomica.utilities.Scene;

/**
 * Main menu scene; MainMenuUI is its only manager.
 */
public class MainMenuScene extends Scene {
    public static MainMenuScene I = new MainMenuScene();
    public static Array<Manager> managers;
    /**
     * Instantiates new objects whose attributes will be set in {@link #initializeScene()}
     */
    @Override
    public void initializeResources() {
        // Ordered array, so managers update and render in the order added.
        managers = new Array<Manager>(true, 8);
        managers.add(MainMenuUI.I);
        // Every manager creates its objects here, before initializeScene sets their state.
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
        // The base scene work runs before audio and the managers each frame.
        super.manageScene();
        MyAudio.manage();
        for(Manager m : managers){
            m.manage();
        }
        // Esc quits the app only from this scene; the More and Options scenes send it back here
        // instead.
        if (MyInputPreProcessor.escHit) {
            Gdx.app.exit();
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
