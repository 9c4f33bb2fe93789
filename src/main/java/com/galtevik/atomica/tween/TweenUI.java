/*
 * Runs the screen shown between levels: its buttons, the inventory and weapon info panels, and the
 * choice between continuing and retiring. initializeResources builds every button once, initialize
 * resets state each time the screen opens, manage handles one frame of input, and render and
 * render2 draw the panels and the buttons. The dead flag, set from Stats.lives in initialize,
 * decides whether Continue or the Retire controls respond. Retiring takes two releases, with
 * awaitingResponse holding the state between the Retire release and the Yes or No release.
 */
package com.galtevik.atomica.tween;

import com.galtevik.atomica.Prefs;
import com.galtevik.atomica.SceneManager;
import com.galtevik.atomica.Stats;
import com.galtevik.atomica.graveyard.Graveyard;
import com.galtevik.atomica.graveyard.GraveyardScene;
import com.galtevik.atomica.levels.LevelFactory;
import com.galtevik.atomica.levels.LevelManager;
import com.galtevik.atomica.mainmenu.MainMenuScene;
import com.galtevik.atomica.mainmenu.MainMenuUI;
import com.galtevik.atomica.play.Dude;
import com.galtevik.atomica.play.PlayUI;
import com.galtevik.atomica.tutorial.TutorialManager;
import com.galtevik.atomica.utilities.C;
import com.galtevik.atomica.utilities.FontManager;
import com.galtevik.atomica.utilities.MyButton;

public class TweenUI {

    public static boolean awaitingResponse, dead;
    public static MyButton retireButton, yesButton, noButton, mainMenuButton, continueButton;

    public static void initializeResources() {
        // Main Menu and Continue share the left-hand x, with Continue C.p(15) lower;
        // CoinsToLivesButton takes that same Continue spot, and render2 draws only one of the two
        // depending on dead.
        float x = -C.cwp / 2;
        float y = C.chp - C.p(17);
        mainMenuButton = new MyButton(x, y, C.p(35),
                C.p(13), MyButton.ButtonColor.grey, "Main Menu", FontManager.FontSize.M);
        continueButton = new MyButton(x, y - C.p(15), C.p(35),
                C.p(13), MyButton.ButtonColor.green, "Continue", FontManager.FontSize.M);
        CoinsToWeaponButton.initializeResources(C.cwp / 2, C.chp - C.p(30));
        CoinsToLivesButton.initializeResources(x, y - C.p(15));
        AddCoinsButton.initializeResources();
        InventoryUI.initializeResources();
        WeaponInfoUI.initializeResources(0, C.p(18));
        LevelPreview.ir();
        PurchaseCoinsUI.initializeResources();
        y = C.p(30);
        retireButton = new MyButton(0, y,
                C.p(45), C.p(16),
                MyButton.ButtonColor.green, "Retire", FontManager.FontSize.X);
        x = -C.cwp / 2;
        y += -C.p(16);
        yesButton = new MyButton(x, y,
                C.p(40), C.p(14),
                MyButton.ButtonColor.green, "Yes", FontManager.FontSize.L);
        noButton = new MyButton(-x, y,
                C.p(40), C.p(14),
                MyButton.ButtonColor.green, "No", FontManager.FontSize.L);
    }

    /**
     * Restores play state without resetting the level: clears dead, restores hp, refreshes the
     * coin and lives displays, and places WeaponInfoUI by the same lives rule as initialize.
     */
    public static void reviveInitialize() {
        dead = false;
        Dude.resetHp();
        PlayUI.updateCoins();
        PlayUI.updateLives();
        CoinsToWeaponButton.initialize();
        CoinsToLivesButton.initialize();
        if (Stats.lives <= 0) {
            WeaponInfoUI.y = C.p(0);
        } else {
            WeaponInfoUI.y = C.p(18);
        }
    }

    public static void initialize() {
        AddCoinsButton.setY(0);
        // Zero or fewer lives puts the screen in the dead state, lowers WeaponInfoUI and starts
        // the retire tutorial unless it is already marked complete.
        if (Stats.lives <= 0) {
            WeaponInfoUI.y = C.p(0);
            dead = true;
            if (!TutorialManager.completedRetireTutorial) {
                TutorialManager.initializeState(TutorialManager.TutorialState.waitingForRetire);
            }
        } else {
            WeaponInfoUI.y = C.p(18);
            dead = false;
            // Reaching level 30 in standard mode sends the character to the graveyard; standard is
            // cleared and flushed to Prefs.charData right away, so the check cannot fire again for
            // this character.
            if (Stats.maxLevelCompleted == 30 && Stats.standard) {
                Graveyard.putCharIntoGraveyard(false);
                Stats.standard = false;
                Prefs.charData.putBoolean("standard", Stats.standard);
                Prefs.charData.flush();
                TutorialManager.initializeState(TutorialManager.TutorialState.standardComplete);
            }
        }
        LevelManager.resetLevel();
        InventoryUI.initialize();
        WeaponInfoUI.initialize();
        PlayUI.updateCoins();
        PlayUI.updateScore();
        PlayUI.updateWaveNum();
        CoinsToWeaponButton.initialize();
        CoinsToLivesButton.initialize();
        Dude.resetHp();
        retireButton.setText("Retire");
        awaitingResponse = false;
        continueButton.setText("Level " + LevelFactory.getLevelName(LevelManager.level));
        // Clearing these flags keeps input state left from before the screen opened out of the
        // first manage pass.
        C.up = false;
        C.down = false;
        C.drag = false;

    }

    public static void manage() {
        InventoryUI.manage();
        WeaponInfoUI.manage();
        CoinsToWeaponButton.manage();
        AddCoinsButton.manage(PurchaseCoinsUI.LastPlace.tween);
        retireButton.update();
        noButton.update();
        yesButton.update();
        mainMenuButton.update();
        // The pressed state is sampled before and after update so LevelPreview is reinitialized
        // only when it changes: offset by minus half of continueButton.b while pressed, and back
        // to 0 when let go.
        boolean original = continueButton.pressed;
        continueButton.update();
        if (original != continueButton.pressed) {
            if (!continueButton.pressed) {
                LevelPreview.initialize(0);
            } else {
                LevelPreview.initialize(-continueButton.b / 2);
            }
        }
        // Main Menu saves the character and leaves whether or not dead is set.
        if (mainMenuButton.released) {
            Prefs.saveChar(false);
            SceneManager.requestScene(MainMenuScene.I);
        }
        if (!dead) {
            if (continueButton.released) {
                // Spoils become coins before the save, so the stored coin total includes them and
                // the spoils list is empty when the level starts.
                recycleSpoils();
                Prefs.saveChar(false);
                LevelManager.startLevel();
            }
        } else {
            CoinsToLivesButton.manage();
            // The first Retire release only asks for confirmation; Yes marks the character retired
            // and opens the graveyard, while No puts back the Retire label.
            if (!awaitingResponse) {
                if (retireButton.released) {
                    awaitingResponse = true;
                    retireButton.setText("Really?");
                }
            } else {
                if (yesButton.released) {
                    MainMenuUI.markCharRetired(Stats.charID);
                    SceneManager.requestScene(GraveyardScene.I);
                } else if (noButton.released) {
                    awaitingResponse = false;
                    retireButton.setText("Retire");
                }
            }
        }
    }



    /**
     * Each spoil is worth one coin up to level 30 and a quarter coin above it, with the quarters
     * summed and rounded: 6 spoils at level 31 give 1.5, rounded to 2, while 5 give 1.25, rounded
     * to 1.
     */
    static void recycleSpoils() {
        float temp = 0;
        for (int i = 0; i < Inventory.spoils.size; i++) {
            if (LevelManager.level <= 30) {
                Stats.coins++;
            } else {
                temp += .25f;
            }
        }
        // Clearing after the loop is fine because temp already holds the total that the rounding
        // step uses.
        Inventory.clearSpoils();
        if (LevelManager.level > 30) {
            Stats.coins += Math.round(temp);
        }
        PlayUI.updateCoins();
    }

    /**
     * Continue and the level preview are drawn only while alive; when dead the Retire button is
     * drawn, with Yes and No added only during confirmation.
     */
    public static void render2() {
        AddCoinsButton.render();
        mainMenuButton.renderExplicit();
        CoinsToWeaponButton.render();
        if (!dead) {
            continueButton.renderExplicit();
            LevelPreview.render();
        } else {
            CoinsToLivesButton.render();
            retireButton.renderExplicit();
            if (awaitingResponse) {
                noButton.renderExplicit();
                yesButton.renderExplicit();
            }
        }
    }

    public static void render() {
        InventoryUI.render();
        WeaponInfoUI.render();
    }
}
