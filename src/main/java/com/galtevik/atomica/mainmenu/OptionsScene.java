package com.galtevik.atomica.mainmenu;

import com.badlogic.gdx.utils.Array;
import com.galtevik.atomica.MyAudio;
import com.galtevik.atomica.SceneManager;
import com.galtevik.atomica.utilities.Manager;
import com.galtevik.atomica.utilities.MyInputPreProcessor;
import com.galtevik.atomica.utilities.Scene;

/**
 * Scene for the options page; OptionsUI is its only manager.
 */
public class OptionsScene extends Scene {
    public static OptionsScene I = new OptionsScene();
    public static Array<Manager> managers;
    /**
     * Instantiates new objects whose attributes will be set in {@link #initializeScene()}
     */
    @Override
    public void initializeResources() {
        // Ordered array of managers, created again each time resources are set up.
        managers = new Array<Manager>(true, 8);
        managers.add(OptionsUI.I);
        // Creates OptionsUI's button and the Option rows here, before initializeScene runs.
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
        // Esc returns to the main menu, the same as the Main Menu button.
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
