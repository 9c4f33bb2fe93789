/*
 * Draws a trash can sprite at a fixed spot and turns unwanted weapons into coins. manage empties
 * the whole spoils list for one coin per item when C.down is set and (C.tx, C.ty) lies inside the
 * can, while receiveWeapon takes a single weapon from a source that allows removal and pays one
 * coin. initializeResources must run before render or cursorInBounds, since it sets the sprite and
 * the bounds.
 */
package com.galtevik.atomica.tween;

import com.galtevik.atomica.Stats;
import com.galtevik.atomica.utilities.C;
import com.galtevik.atomica.utilities.MySprite;
import com.galtevik.atomica.utilities.TRWrapper;
import com.galtevik.atomica.utilities.UtilStatics;
import com.galtevik.atomica.weapons.WeaponContainer;

public class TrashCanUI extends WeaponContainer {

    public static final TrashCanUI I = new TrashCanUI();
    public static float x, y, width, height;
    public static MySprite can;

    static public void initializeResources() {
        x = -C.p(40);
        y = C.p(40);
        can = MySprite.init(TRWrapper.trash);
        width = C.p(10);
        // Height keeps a 150 by 198 proportion, so a width of 150 would give a height of 198.
        height = (width / 150) * 198;
        can.setScale(width / can.getWidth());
        can.setCenter(x, y);
    }

    static public void render() {
        can.draw(UtilStatics.spriteBatch);
    }

    static public boolean cursorInBounds() {
        // Strict comparisons leave the exact edge of the can outside the bounds.
        return C.ty > y - height / 2 && C.ty < y + height / 2 && C.tx > x - width / 2 && C.tx < x + width / 2;
    }

    static public void manage() {
        if (C.down && cursorInBounds()) {
            // Coins are added from the count before clear runs, one per spoil.
            Stats.coins += Inventory.spoils.size;
            Inventory.spoils.clear();
        }
    }

    @Override
    public void removeReleasedWeapon() {
        //stub
    }

    @Override
    public void receiveWeapon(WeaponContainer source) {
        // Only a source whose canRemove is true gives up its weapon and earns the coin.
        if (source.canRemove()) {
            source.removeReleasedWeapon();
            Stats.coins++;
        }
    }
}
