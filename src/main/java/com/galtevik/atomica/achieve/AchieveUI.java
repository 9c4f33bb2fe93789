/*
 * Builds and runs the achievements screen: a main-menu button, Progress/Type sort buttons,
 * Complete/Incomplete show buttons, and six AchieveElement rows. initializeResources runs the
 * static setups of AchieveElement and AchieveOld around creating the rows and buttons. initialize,
 * called on each entry, resets the page and binds the first achievements to the rows. manage flips
 * the sort and show flags from touches and recolours the buttons to match, while render draws the
 * buttons, labels and rows.
 */
package com.galtevik.atomica.achieve;

import static com.galtevik.atomica.utilities.C.chp;
import static com.galtevik.atomica.utilities.C.cwp;
import static com.galtevik.atomica.utilities.C.down;
import static com.galtevik.atomica.utilities.C.p;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.galtevik.atomica.SceneManager;
import com.galtevik.atomica.mainmenu.MainMenuScene;
import com.galtevik.atomica.utilities.D;
import com.galtevik.atomica.utilities.Fnt;
import com.galtevik.atomica.utilities.FontManager;
import com.galtevik.atomica.utilities.Manager;
import com.galtevik.atomica.utilities.MyBitmapFontCache;
import com.galtevik.atomica.utilities.MyButton;
import com.galtevik.atomica.utilities.TextObjectFactory;

public class AchieveUI implements Manager {
    public static final AchieveUI I = new AchieveUI();

    public static MyButton mainMenuButton;
    public static MyButton progressButton, typeButton;
    public static MyButton completeButton, incompleteButton;

    public static boolean complete, incomplete, progress, type;

    public static Preferences namePrefs;
    public static AchieveElement[] achieveElements;
    public static Array<AchieveOld> achieveList;

    public static float namesSpacing;
    public static float namesWidth;
    public static float namesX, namesY;
    public static int lastEntry, mostRecent, numEntries, page;

    public static Color color1, color2, color3;

    public static MyBitmapFontCache show, sort;

    public void initializeResources() {
        // Must precede the row constructors, which read AchieveElement's static size and colour.
        AchieveElement.ir();
        // Only six rows exist; setAchieves binds the first six achievements and leaves surplus
        // rows unbound.
        achieveElements = new AchieveElement[6];
        achieveList = new Array<AchieveOld>();
        achieveList.addAll(AchieveOld.values());

        for (int i=0;i<6;i++) {
            achieveElements[i]=new AchieveElement();
        }

        namesSpacing = p(8);
        namesWidth = p(35);
        namesX = 0;
        namesY = p(40);

        show = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.M));
        sort = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.M));
        sort.setColor(Color.BLACK);

        // Button tops hang from yDist; the main-menu button's left edge sits p(2) inside -cwp.
        float yDist = chp-p(2);
        float bHei = p(12);
        float bWid = p(30);
        float bCX = -cwp + bWid/2+p(2);
        float bCY = yDist-p(10)-bHei/2;
        mainMenuButton =  new MyButton(bCX, bCY, bWid, bHei, MyButton.ButtonColor.green,
                "Main Menu", FontManager.FontSize.M);
        // The Progress button is centred half its width left of cwp so its right edge meets cwp;
        // Type sits one button height below it.
        bCX = cwp;
        bWid = p(25);
        bCX-=bWid/2;
        bCY = yDist - p(10);
        progressButton = new MyButton(bCX, bCY, bWid, bHei, MyButton.ButtonColor.yellow,
                "Progress", FontManager.FontSize.L, true);
        // The label baseline point is p(2) above the button's top edge (centre plus half height).
        sort.setCenteredText("Sort", bCX, bHei/2+bCY+p(2), 0, Align.center, false);

        bCY-=bHei;
        typeButton = new MyButton(bCX, bCY, bWid, bHei, MyButton.ButtonColor.yellow,
                "Type", FontManager.FontSize.L,true);

        // The centre moves left by half the old width, p(12.5), and half the new width, p(15.5),
        // so the Complete column touches the Progress column.
        bCX-=bWid/2;
        bWid = p(31);
        bCX -= bWid/2;
        bCY = yDist - p(10);
        completeButton = new MyButton(bCX, bCY, bWid, bHei, MyButton.ButtonColor.yellow, "Complete", FontManager.FontSize.L, true);
        show.setCenteredText("Show", bCX, bHei/2+bCY+p(2), 0, Align.center, false);

        bCY-=bHei;
        incompleteButton = new MyButton(bCX, bCY, bWid, bHei, MyButton.ButtonColor.yellow, "Incomplete", FontManager.FontSize.L, true);


        // Resets every achievement's progress and texts before initialize binds them to rows.
        AchieveOld.ir();

        complete = true;
        incomplete = true;
        progress = true;
        type = false;

        setColors();
    }

    /**
     * Yellow marks a flag that is on, grey one that is off.
     */
    private void setColors() {
        if (complete) {
            completeButton.setColor(MyButton.ButtonColor.yellow);
        } else {
            completeButton.setColor(MyButton.ButtonColor.grey);
        }
        if (incomplete) {
            incompleteButton.setColor(MyButton.ButtonColor.yellow);
        } else {
            incompleteButton.setColor(MyButton.ButtonColor.grey);
        }

        if (progress) {
            progressButton.setColor(MyButton.ButtonColor.yellow);
        } else {
            progressButton.setColor(MyButton.ButtonColor.grey);
        }
        if (type) {
            typeButton.setColor(MyButton.ButtonColor.yellow);
        } else {
            typeButton.setColor(MyButton.ButtonColor.grey);
        }
    }

    public void initialize() {
        D.d(" entering graveyard");
        setColors();
        // Binding starts from list index 0 regardless of page.
        page=0;
        setAchieves();
    }

    private void setAchieves() {
        int m = achieveList.size;
        int l = achieveElements.length;
        // The step is one row height minus p(1), so neighbouring rows overlap by p(1); row i is
        // centred at e2 - e*i, with e2 placing the first row's top p(35) below chp.
        float e = AchieveElement.h-p(1);
        float e2 = chp - e/2 - p(35);

        for (int i=0;i<l;i++) {
            // With three achievements, rows 0 to 2 are bound and rows 3 to 5 get null, so they are
            // not drawn.
            if (i<m) {
                achieveElements[i].setAchieve(achieveList.get(i),0, e2 - e*i);
            } else {
                achieveElements[i].setAchieve(null,0, e2 - e*i);
            }
        }

    }

    public void manage() {
        mainMenuButton.update();
        // The else-if chain acts on at most one button per frame; Complete and Incomplete toggle
        // independently, while Type and Progress behave as a mutually exclusive pair.
        if (completeButton.checkTouch(down)) {
            complete = !complete;
            setColors();
        } else if (incompleteButton.checkTouch(down)) {
            incomplete = !incomplete;
            setColors();
        } else if (typeButton.checkTouch(down)) {
            type = true;
            progress = false;
            setColors();
        } else if (progressButton.checkTouch(down)) {
            type = false;
            progress = true;
            setColors();
        } else if (mainMenuButton.released) {
            SceneManager.requestScene(MainMenuScene.I);
        }
    }

    public void render() {
        mainMenuButton.renderExplicit();
        completeButton.renderExplicit();
        incompleteButton.renderExplicit();
        progressButton.renderExplicit();
        typeButton.renderExplicit();
        sort.draw();
        show.draw();
        for (int i=0;i<achieveElements.length;i++) {
            achieveElements[i].render();
        }
    }

    public void freeResources() {}

    public void render2() {}
}
