/*
 * Ties a screen position to one index of a weapon Array, such as Inventory.spoils or
 * Inventory.loadout, so getWeapon and replaceWeapon read and write that shared array directly.
 * manage turns a press or release inside the slot into WeaponInfoUI drag calls and moves size
 * toward maxItemSize for the current client and down to baseItemSize for every other slot.
 * wheelManage handles press and release the same way but leaves size alone and sets no description
 * text.
 */
package com.galtevik.atomica.tween;

import com.badlogic.gdx.utils.Array;
import com.galtevik.atomica.utilities.C;
import com.galtevik.atomica.weapons.SpriteStack;
import com.galtevik.atomica.weapons.Weapon;

public class WeaponSlot {

    /**
     * boundSize starts at 0, so cursorInBounds stays false until it is assigned.
     */
    public float x, y, size = InventoryUI.baseItemSize, boundSize;
    public Array<Weapon> parentWeapons;
    public int index;

    public WeaponSlot(float x, float y, Array<Weapon> parentWeapons, int index) {
        this.parentWeapons = parentWeapons;
        this.index = index;
        this.x = x;
        this.y = y;
    }

    public boolean cursorInBounds() {
        return C.ty > y - boundSize / 2 && C.ty < y + boundSize / 2 && C.tx > x - boundSize / 2 && C.tx < x + boundSize / 2;
    }

    public Weapon getWeapon() {
        return parentWeapons.get(index);
    }

    public void replaceWeapon(Weapon weapon) {
        parentWeapons.set(index, weapon);
    }

    public void resetSprite() {
        InventoryUI.resetSprite(getWeapon());
    }

    public void manage() {
        // The else-if means a frame with both C.down and C.up set counts only the press.
        if (C.down && cursorInBounds()) {
            WeaponInfoUI.registerDown(this);
            Inventory.equipSingleWeapon(getWeapon());
        } else if (C.up && cursorInBounds()) {
            WeaponInfoUI.registerUp(this);
        }


        if (WeaponInfoUI.client != this) {
            // Slots other than the client shrink at C.p(60) per unit of C.delta, slower than the
            // client grows, and stop at baseItemSize.
            size -= C.p(60) * C.delta;
            if (size < InventoryUI.baseItemSize) {
                size = InventoryUI.baseItemSize;
            }
        } else {
            // The client grows at a rate scaled by C.delta, up to max size.
            size += C.p(100) * C.delta;
            if (size > InventoryUI.maxItemSize) {
                size = InventoryUI.maxItemSize;
            }
        }
    }

    /**
     * Manages logic specific to UI slots in the wheel.
     */
    public void wheelManage() {
        if (C.down && cursorInBounds()) {
            // registerAnchor, unlike registerDown, does not change the description text.
            WeaponInfoUI.registerAnchor(this);
            Inventory.equipSingleWeapon(getWeapon());
        } else if (C.up && cursorInBounds()) {
            WeaponInfoUI.registerUp(this);
        }
    }

    public void render() {
        SpriteStack s = getWeapon().spriteStack;
        s.setSize(size);
        s.setCenter(x, y);
        s.draw();
    }
}
