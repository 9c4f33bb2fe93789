/*
 * Runs the main menu. It lays out the title, three save slots, the menu buttons and an options
 * cog, then each frame routes presses to scene requests or platform calls. It also acts as a
 * Focusable for a Yes/No prompt about retiring a character. That prompt is driven by two static
 * fields: askingToRetire names the slot being retired, and C.focus hands input to onFocus until
 * either button clears it. initialize resets both fields, so the prompt never survives a return to
 * the menu.
 */
package com.galtevik.atomica.mainmenu;

import com.galtevik.atomica.Focusable;
import com.galtevik.atomica.Prefs;
import com.galtevik.atomica.SceneManager;
import com.galtevik.atomica.achieve.Achieve;
import com.galtevik.atomica.graveyard.Graveyard;
import com.galtevik.atomica.graveyard.GraveyardScene;
import com.galtevik.atomica.levels.LevelManager;
import com.galtevik.atomica.play.PlayUI;
import com.galtevik.atomica.tutorial.Highlighter;
import com.galtevik.atomica.tutorial.TutorialManager;
import com.galtevik.atomica.utilities.C;
import com.galtevik.atomica.utilities.D;
import com.galtevik.atomica.utilities.FontManager;
import com.galtevik.atomica.utilities.Manager;
import com.galtevik.atomica.utilities.MessageWindow;
import com.galtevik.atomica.utilities.MyButton;
import com.galtevik.atomica.utilities.MySprite;
import com.galtevik.atomica.utilities.TRWrapper;
import com.galtevik.atomica.utilities.UtilStatics;
import com.galtevik.corelibrary.TCL;

public class MainMenuUI implements Manager, Focusable{
    public static MainMenuUI I = new MainMenuUI();
    public static MySprite title;
    public static MyButton achieveButton, hofButton, moreButton, yesButton, noButton;
    public static MySprite optionsCog;
    public static SaveSlotUI slot1, slot2, slot3, askingToRetire;
    public static boolean retireNext;
    public static MySprite comingSoon;
    public static MyButton leaderboardButton;
    @Override
    public void initializeResources() {
        SaveSlotUI.initializeResources();
        // The slots stack downward, 32 units apart: y = 44, 12 and -20 in C.p units.
        slot1 = new SaveSlotUI(1, 0, C.p(44));
        slot2 = new SaveSlotUI(2, 0, C.p(12));
        slot3 = new SaveSlotUI(3, 0, -C.p(20));
        title = MySprite.init(TRWrapper.title);
        float h = C.p(17.5f);
        // With the centre at C.chp - h/2, the title's top edge meets C.chp exactly.
        title.setScaledCenter(0, C.chp-h/2, h/title.getHeight());
        // Buttons at x and -x form a mirrored pair, one on each side of the centre line.
        float x = -C.cwp/2;
        float y = -C.chp+C.p(15);
        moreButton = new MyButton(0, y, C.p(45), C.p(15), MyButton.ButtonColor.yellow, "More", FontManager.FontSize.L);
        // The Hall Of Fame / Achievements row sits 17 units above the More button, which has
        // height 15, leaving a 2-unit gap.
        y += C.p(17);
        hofButton = new MyButton(x, y, C.p(45), C.p(15), MyButton.ButtonColor.yellow, "Hall Of Fame", FontManager.FontSize.L);
        achieveButton = new MyButton(-x, y, C.p(45), C.p(15), MyButton.ButtonColor.yellow, "Achievements", FontManager.FontSize.L);
        x = -C.cwp/2;
        y = -C.p(26);
        yesButton = new MyButton(x, y, C.p(40), C.p(14), MyButton.ButtonColor.green, "Yes", FontManager.FontSize.L);
        noButton = new MyButton(-x, y, C.p(40), C.p(14), MyButton.ButtonColor.green, "No", FontManager.FontSize.L);
        optionsCog = MySprite.init(TRWrapper.cog);
        h = C.p(10);
        // The cog is 10 units tall, and its right and bottom edges sit 1 unit inside the right and
        // bottom bounds C.cwp and -C.chp.
        optionsCog.setScaledCenter(C.cwp-h/2-C.p(1), -C.chp+h/2+C.p(1), h/optionsCog.getHeight());
    }
    @Override
    public void initialize() {
        LevelManager.inLevel = false;
        PlayUI.updateCoins();
        slot1.updateUI();
        slot2.updateUI();
        slot3.updateUI();
        retireNext = false;
        askingToRetire = null;
        C.focus = null;
        // Check if tutorial should be set off
        if (slot1.levelCircle.i >= 20 || slot2.levelCircle.i >= 20 || slot3.levelCircle.i >= 20) {
            if (!TutorialManager.askedToRate) {
                TutorialManager.initializeState(TutorialManager.TutorialState.askToRate);
            }
        }
    }
    /**
     * updates
     */
    @Override
    public void manage() {
        slot1.manage();
        slot2.manage();
        slot3.manage();
        hofButton.update();
        achieveButton.update();
        moreButton.update();
        // The else-if chain handles at most one action per frame, in this priority order; the cog
        // is tested only when no button was released.
        if (hofButton.released) {
            SceneManager.requestScene(GraveyardScene.I);
        } else if (moreButton.released) {
            SceneManager.requestScene(MoreScene.I);
        } else if (achieveButton.released) {
            TCL.OS.displayAchievementsRequest();
        } else if (optionsCog.checkTouch(C.down)) {
            SceneManager.requestScene(OptionsScene.I);
        }
    }
    /**
     * Writes the retired flag under the key id + "retired" and flushes it. It then switches to
     * that character's prefs, loads the character, moves it to the graveyard and attempts the
     * first-retirement achievement, in that order.
     */
    public static void markCharRetired(String id) {
        D.d("             retiring");
        Prefs.prefs.putBoolean(id+"retired", true);
        Prefs.prefs.flush();
        Prefs.setCharPrefs(id);
        Prefs.loadChar(false);
        Graveyard.putCharIntoGraveyard(true);
        Achieve.achievement_the_end__for_the_first_time.attemptObtain();
    }
    @Override
    public void render() {
        title.draw(UtilStatics.spriteBatch);
        slot1.render();
        slot2.render();
        slot3.render();
        moreButton.render();
        hofButton.render();
        achieveButton.render();
        optionsCog.draw(UtilStatics.spriteBatch);
    }

    @Override
    public void render2() {
    }

    @Override
    public void freeResources() {

    }
    /**
     * While the prompt has focus, only Yes and No are updated. Pressing Yes requires
     * askingToRetire to be set. That slot's UI is refreshed after retiring so it shows the change,
     * then C.focus is cleared to give input back to manage.
     */
    @Override
    public void onFocus() {
        yesButton.update();
        noButton.update();
        if (noButton.released) {
            C.focus = null;
            askingToRetire = null;
        } else if (yesButton.released) {
            markCharRetired(askingToRetire.id);
            askingToRetire.updateUI();
            C.focus = null;
            askingToRetire = null;
        }
    }
    @Override
    public void onFocusRender() {
        // Draw order sets layering: the highlight goes first, then the buttons, and the message
        // window is drawn last, on top.
        Highlighter.render();
        yesButton.render();
        noButton.render();
        MessageWindow.render();
    }
    @Override
    public void onFocusRender2() {
    }
    @Override
    public boolean exclusiveManage() {
        return true;
    }
}
