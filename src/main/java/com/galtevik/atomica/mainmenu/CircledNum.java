/*
 * Draws a coloured circle sprite with a whole number centred on it. The constructor fixes the
 * centre, and setNum rebuilds the text at that centre. move shifts both parts vertically by an
 * offset from that starting centre.
 */
package com.galtevik.atomica.mainmenu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;
import com.galtevik.atomica.utilities.C;
import com.galtevik.atomica.utilities.Fnt;
import com.galtevik.atomica.utilities.FontManager;
import com.galtevik.atomica.utilities.MyBitmapFontCache;
import com.galtevik.atomica.utilities.MySprite;
import com.galtevik.atomica.utilities.TRWrapper;
import com.galtevik.atomica.utilities.TextObjectFactory;
import com.galtevik.atomica.utilities.UtilStatics;

public class CircledNum {
    public MySprite circle;
    public MyBitmapFontCache text;
    /**
     * Last value given to setNum, stored as a float; MainMenuUI reads it from each save slot's
     * levelCircle and compares it with 20.
     */
    float i;
    float x;
    float y;
    public CircledNum(float startX, float startY, Color color) {
        x = startX;
        y = startY;
        circle = MySprite.init(TRWrapper.borderedCircle);
        // Scales the sprite so its drawn width becomes C.p(10), whatever the texture's pixel
        // width.
        circle.setScale(C.p(10) / circle.getWidth());
        circle.setColor(color);
        circle.setCenter(x, y);
        text = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.L
        ));
    }
    public void setNum(int n) {
        i = n;
        text.setCenteredText(Integer.toString((int)i), x, y, 0, Align.center, false);
    }
    /**
     * The offset is measured from the constructor's y and does not add up over calls: move(5) then
     * move(5) leaves the circle at y+5. The text cache is shifted with setPosition(0, offset)
     * instead of being rebuilt.
     */
    public void move(float offset) {
        circle.setCenter(x, y + offset);
        text.setPosition(0, offset);
    }
    public void render() {
        circle.draw(UtilStatics.spriteBatch);
        text.draw();
    }
}
