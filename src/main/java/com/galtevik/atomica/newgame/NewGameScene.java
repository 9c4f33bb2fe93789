/*
 * Runs the new-character screen as a Scene and forwards each lifecycle call to the managers in its
 * list, which holds only NewGameUI.I. Each frame, manageScene also runs the audio and goes back to
 * the main menu when escape is pressed.
 */
package com.galtevik.atomica.newgame;

import com.badlogic.gdx.utils.Array;
import com.galtevik.atomica.MyAudio;
import com.galtevik.atomica.SceneManager;
import com.galtevik.atomica.mainmenu.MainMenuScene;
import com.galtevik.atomica.utilities.Manager;
import com.galtevik.atomica.utilities.MyInputPreProcessor;
import com.galtevik.atomica.utilities.Scene;

public class NewGameScene extends Scene{
	
	public static Array<Manager> managers;

	public static NewGameScene I = new NewGameScene();
	
	@Override
	public void initializeResources() {
		managers = new Array<Manager>(true, 8);
		managers.add(NewGameUI.I);
		for(Manager m: managers)
			m.initializeResources();
	}

	@Override
	public void initializeScene() {
		for(Manager m: managers)
			m.initialize();
	}

	@Override
	public void manageScene() {
		super.manageScene();
		MyAudio.manage();
		
		for(Manager m: managers)
			m.manage();
		
		// The flag is cleared after the request, so one key press leads to a single scene request
		// instead of one on every frame.
		if(MyInputPreProcessor.escHit){
			SceneManager.requestScene(MainMenuScene.I);
			MyInputPreProcessor.escHit = false;
		}
	}

	@Override
	public void renderScene() {
		for(Manager m: managers)
			m.render();
	}

	@Override
	public void freeResources() {
		for(Manager m: managers)
			m.freeResources();
	}
}
