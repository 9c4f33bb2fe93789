/*
 * One row of the achievements list: a bordered background, a check sprite, and text caches for
 * title, description, bonus and progress percentage. The static ir() must run before any row is
 * built, because the constructor sizes and colours the background from the static w, h and color1.
 * setAchieve binds an AchieveOld, fills the texts and picks the look for incomplete or complete.
 * It then calls setPosition to move every part to the row. render draws nothing while no
 * achievement is bound.
 */
package com.galtevik.atomica.achieve;

import static com.galtevik.atomica.utilities.C.cwp;
import static com.galtevik.atomica.utilities.C.p;
import static com.galtevik.atomica.utilities.C.wp;
import static com.galtevik.atomica.utilities.UtilStatics.spriteBatch;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;
import com.galtevik.atomica.utilities.FilledRectangle;
import com.galtevik.atomica.utilities.Fnt;
import com.galtevik.atomica.utilities.FontManager;
import com.galtevik.atomica.utilities.MyBitmapFontCache;
import com.galtevik.atomica.utilities.MySprite;
import com.galtevik.atomica.utilities.TRWrapper;
import com.galtevik.atomica.utilities.TextObjectFactory;

public class AchieveElement {
    public AchieveOld achieve;
    public MyBitmapFontCache title, desc, progress, bonus;
    public FilledRectangle back;
    public MySprite check;
    public static float w, h;

    public static Color color1, color2;

    public AchieveElement() {
        title = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.L));
        desc  = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.M));
        progress = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.M));
        bonus = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.M));

        // w, h and color1 come from ir(); built before ir() runs, the rectangle would be
        // zero-sized with no fill colour.
        back = new FilledRectangle().setCenter(0,0, w, h, p(1),Color.BLACK,color1);

        check = MySprite.init(TRWrapper.checkBack);
    }

    /**
     * Sizes and colours are shared by every row, so they are set once statically rather than per
     * instance.
     */
    public static void ir() {
        w = wp - p(6);
        h = p(25);
        color1 = Color.LIGHT_GRAY;
        color2 = new Color(0.5f,1f,0.5f,1f);
    }

    /**
     * Passing null unbinds the row so render skips it; the text caches keep their old content but
     * are not drawn.
     */
    public void setAchieve(AchieveOld achieveNew, float x, float y) {
        achieve = achieveNew;
        if (achieve != null) {
            // Text is laid out relative to the origin here and handed the row centre later in
            // setPosition.
            title.setCenteredText(achieve.title,-cwp + p(6),h/2 - p(4),0,Align.left, false);
            desc.setCenteredText(achieve.desc,-cwp +p(6),h/2- p(10),0,Align.left, false);
            // the bonus stays hidden until the previous achievement is complete
            if (achieve.previous!=null) {
                if (achieve.previous.progress<1) {
                    bonus.setCenteredText("???", -cwp + p(6), -h / 2 + p(4), 0, Align.left,false);
                } else {
                    bonus.setCenteredText(achieve.bonus, -cwp + p(6), -h / 2 + p(4), 0, Align.left,false);
                }
            } else {
                bonus.setCenteredText(achieve.bonus, -cwp + p(6), -h / 2 + p(4), 0, Align.left,false);
            }
            if (achieve.progress<1) {
                check.set(TRWrapper.checkBack);
                // The percentage is floored, so 0.999 shows "99%" and 100% never appears; at 1 or
                // more the else branch shows the check instead.
                progress.setCenteredText(String.format("%d%%", (int)Math.floor(achieve.progress *100)), 0, 0, 0, Align.center, false);
                back.setColors(Color.BLACK, color1);
            } else {
                // A complete achievement drops the percentage text and switches the fill to
                // color2.
                check.set(TRWrapper.check);
                progress.clear();
                back.setColors(Color.BLACK,color2);
            }
            // Both check textures are scaled to a width of p(12), so swapping them keeps the same
            // on-screen size.
            check.setScale(p(12)/check.getWidth());
            setPosition(x,y);
        }
    }

    public void setPosition(float x, float y) {
        back.setCenter(x, y);

        // The check and percentage share one point at the right edge, p(8) below the row top, so
        // the percentage sits over the check background.
        check.setCenter(cwp-p(11), h/2+y-p(8));
        progress.setPosition(cwp-p(11), h/2+y-p(8));

        // Unlike the check and progress, which get absolute points, the text caches receive the
        // row centre.
        title.setPosition(x,y);
        desc.setPosition(x,y);
        bonus.setPosition(x,y);

    }

    /**
     * The background is drawn first so the check and texts appear on top of it.
     */
    public void render() {
        if (achieve!=null) {
            back.draw();
            check.draw(spriteBatch);
            title.draw();
            desc.draw();
            bonus.draw();
            progress.draw();
        }
    }
}
