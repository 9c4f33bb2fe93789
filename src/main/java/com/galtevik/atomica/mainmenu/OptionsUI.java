/*
 * Runs the options screen: a Main Menu button plus the Option toggles, built once in
 * initializeResources. Each frame it updates the toggles and returns to the main menu on release.
 */
package com.galtevik.atomica.mainmenu;

import com.galtevik.atomica.SceneManager;
import com.galtevik.atomica.utilities.C;
import com.galtevik.atomica.utilities.FontManager;
import com.galtevik.atomica.utilities.Manager;
import com.galtevik.atomica.utilities.MyButton;
import com.galtevik.atomica.utilities.UtilStatics;

public class OptionsUI implements Manager {
    public static OptionsUI I = new OptionsUI();
    MyButton mainMenuButton;
    @Override
    public void initializeResources() {
        float y = -C.chp+C.p(20);
        mainMenuButton = new MyButton(0, y, C.p(45), C.p(15), MyButton.ButtonColor.green, "Main Menu", FontManager.FontSize.L);
        // Builds the Option labels and toggles with this scene's resources, so Option.updateAll
        // and renderAll can use them.
        Option.initAll();
    }
    @Override
    public void initialize() {
    }
    @Override
    public void manage() {
        mainMenuButton.update();
        // Toggle presses are handled in the same frame the Main Menu button is checked.
        Option.updateAll();
        if (mainMenuButton.released) {
            SceneManager.requestScene(MainMenuScene.I);
        }
    }
    @Override
    public void render() {
        // Draws MainMenuUI's title sprite, so MainMenuUI must already be initialised.
        MainMenuUI.title.draw(UtilStatics.spriteBatch);
        mainMenuButton.render();
        Option.renderAll();
    }

    @Override
    public void render2() {
    }

    @Override
    public void freeResources() {

    }
}
