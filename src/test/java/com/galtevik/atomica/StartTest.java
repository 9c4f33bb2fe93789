/*
 * Starts the game headlessly and checks that start-up ran through every GameInitializer state into
 * the main menu with initialization complete, text laid out and loadOnResume set, and that Esc
 * from the menu leads to an exit.
 */
package com.galtevik.atomica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.galtevik.atomica.mainmenu.MainMenuScene;
import com.galtevik.atomica.mainmenu.MainMenuUI;
import com.galtevik.atomica.utilities.UtilStatics;

public class StartTest {
	@Test
	public void startsThroughEveryStateIntoTheMainMenu() {
		Headless.start();
		assertTrue(UtilStatics.initializationComplete);
		assertEquals(GameInitializer.states.size - 1, Headless.startStep);
		assertEquals(MainMenuScene.I, Headless.startScene);
		assertTrue(AtomicaGame.loadOnResume);
		assertTrue(MainMenuUI.hofButton.text.g.width > 0);
		Headless.toMainMenu();
		int exits = Headless.exits;
		Headless.esc();
		assertTrue(Headless.exits > exits);
	}
}
