package com.galtevik.atomica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import com.galtevik.atomica.graveyard.GraveyardUI;
import com.galtevik.atomica.mainmenu.MainMenuUI;
import com.galtevik.atomica.mainmenu.SaveSlotUI;
import com.galtevik.atomica.newgame.DudeClass;
import com.galtevik.atomica.play.Dude;
import com.galtevik.atomica.tutorial.TutorialManager;
import com.galtevik.atomica.tween.TweenUI;
import com.galtevik.atomica.utilities.C;

/** The rules of Prefs that saving and loading rest on. */
public class PrefsRulesTest {

	/** SaveSlotUI sets only Stats.charID before PlayScene.startGame, after the menu loaded slots 1, 2 and 3 in turn. */
	@Test
	public void continuingSlot1AfterTheMenuLoadedEverySlotLoadsSlot1() {
		Headless.toMainMenu();
		SavingTest.newChar("1", "One", DudeClass.boson);
		SavingTest.newChar("3", "Three", DudeClass.muon);
		Headless.toMainMenu();
		SaveSlotUI s = MainMenuUI.slot1;
		String weapons = SavingTest.icons(s);
		Headless.tap(s.nameButton);
		SavingTest.waitForTween();
		assertEquals("One", Stats.name);
		assertEquals(DudeClass.boson, Stats.dc);
		assertEquals(weapons, SavingTest.equipped());
	}

	@Test
	public void theHallOfFameFiltersAreRemembered() {
		Headless.toMainMenu();
		Headless.tap(MainMenuUI.hofButton);
		Headless.settle();
		boolean normal = !GraveyardUI.normal, standard = !GraveyardUI.standard;
		Headless.tap(normal ? GraveyardUI.hardButton : GraveyardUI.normalButton);
		Headless.tap(standard ? GraveyardUI.standardButton : GraveyardUI.endlessButton);
		Headless.tap(GraveyardUI.mainMenuButton);
		Headless.settle();
		SavingTest.restart();
		Headless.tap(MainMenuUI.hofButton);
		Headless.settle();
		assertEquals(normal, GraveyardUI.normal);
		assertEquals(standard, GraveyardUI.standard);
	}

	/** A pause while the game is still starting must not write the unloaded state over the save. */
	@Test
	public void aPauseBeforeTheSaveIsLoadedKeepsIt() {
		Headless.toMainMenu();
		Headless.run(() -> {
			Stats.coins = 1234;
			SavingTest.quit();
			Headless.game.pause();
			SavingTest.load();
		});
		Headless.settle();
		assertEquals(1234, Stats.coins);
	}

	/** Hits belong to the character: kept when the game quits during a level, not passed on to the slot's next character. */
	@Test
	public void hitsAreKeptOnQuittingAndNotInheritedByTheSlotsNextCharacter() {
		Headless.toMainMenu();
		SavingTest.newChar("1", "Hit", DudeClass.neutron);
		Headless.toMainMenu();
		Headless.tap(MainMenuUI.slot1.nameButton);
		SavingTest.waitForTween();
		Headless.tap(TweenUI.continueButton);
		Headless.run(Dude::gotHit);
		SavingTest.restart();
		Headless.tap(MainMenuUI.slot1.nameButton);
		SavingTest.waitForTween();
		assertEquals(1, Dude.hits);
		assertEquals(3, Stats.lives);
		Headless.toMainMenu();
		Headless.tap(MainMenuUI.slot1.retireButton);
		Headless.tap(MainMenuUI.yesButton);
		SavingTest.newChar("1", "Next", DudeClass.neutron);
		Headless.toMainMenu();
		Headless.tap(MainMenuUI.slot1.nameButton);
		SavingTest.waitForTween();
		assertEquals(0, Dude.hits);
	}

	/** The ask-to-rate flag is global: asked after every start until it is answered. */
	@Test
	public void theRatingPromptIsAskedUntilAnswered() {
		Headless.toMainMenu();
		SavingTest.newChar("1", "Old", DudeClass.neutron);
		Headless.run(() -> {
			Prefs.levelData.putInteger("currentLevelNum", 20);
			Prefs.levelData.flush();
			TutorialManager.askedToRate = false;
			Prefs.saveMinimal();
		});
		SavingTest.restart();
		assertEquals(TutorialManager.I, C.focus);
		Headless.frames(40);
		Headless.tap(TutorialManager.yesButton);
		SavingTest.restart();
		assertNotEquals(TutorialManager.I, C.focus);
		// back to level 1, so a later test's menu is not interrupted if the flag is ever lost
		SavingTest.newChar("1", "New", DudeClass.neutron);
	}
}
