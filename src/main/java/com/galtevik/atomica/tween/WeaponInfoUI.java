/*
 * Shows the stats of one weapon and runs drag-and-drop of weapons between WeaponSlot instances. A
 * press on a slot sets state to anchorSet and makes that slot the client; manage switches to
 * dragging once the cursor leaves it, and a release over another slot calls registerUp, which may
 * swap their weapons through swapWeapons. WeaponSlot reads client to grow the focused slot, and
 * any C.up puts state back to off. setText rebuilds the damage, dps and modifier text for a
 * weapon.
 */
package com.galtevik.atomica.tween;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.galtevik.atomica.achieve.Achieve;
import com.galtevik.atomica.utilities.C;
import com.galtevik.atomica.utilities.Fnt;
import com.galtevik.atomica.utilities.FontManager;
import com.galtevik.atomica.utilities.MyBitmapFontCache;
import com.galtevik.atomica.utilities.TextObjectFactory;
import com.galtevik.atomica.weapons.SpriteStack;
import com.galtevik.atomica.weapons.Weapon;
import com.galtevik.atomica.weapons.WeaponMod;

public class WeaponInfoUI {

    /**
     * off means no press is held, anchorSet a press held on the client slot, and dragging a press
     * that has moved outside that slot.
     */
    public enum DragState {
        off, anchorSet, dragging
    }
    public static DragState state;
    public static Weapon focusedWeapon;
    public static float x, y, h, w;
    public static MyBitmapFontCache weaponInfoText, dpsText, dpsDesc, itemDescTextCol1, itemDescTextCol2;
    public static Array<ModInfo> col1Info, col2Info;
    public static String col1String, col2String;
    public static boolean atCol1;
    public static WeaponSlot client;

    public static void initializeResources(float x, float y) {
        // Ordered arrays with room for four entries, filled in the same order as the text lines so
        // each line has a matching ModInfo.
        col1Info = new Array<ModInfo>(true, 4);
        col2Info = new Array<ModInfo>(true, 4);
        col1String = "";
        col2String = "";
        atCol1 = true;
        WeaponInfoUI.x = x;
        WeaponInfoUI.y = y;
        h = C.p(40);
        w = C.wp - C.p(10);
        weaponInfoText = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.S));
        dpsText = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.X));
        dpsDesc = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.M));
        itemDescTextCol1 = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.S));
        itemDescTextCol2 = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.S));
        // client starts null, so render draws nothing until a slot registers.
        client = null;
        state = DragState.off;
    }

    static public void manage() {
        if (state == DragState.anchorSet) {
            // Leaving the anchored slot starts the drag and equips and describes the dragged
            // weapon; client is never null here, because registerDown and registerAnchor set it
            // together with anchorSet.
            if (!client.cursorInBounds()) {
                state = DragState.dragging;
                Inventory.equipSingleWeapon(client.getWeapon());
                setWeaponDesc(client.getWeapon());
            }
        }
        // Checked after the drag start, so a release in the same frame still ends in off.
        if (C.up) {
            state = DragState.off;
        }
    }

    static public void render() {
        if (client != null) {
            dpsText.draw();
            dpsDesc.draw();
            itemDescTextCol1.draw();
            itemDescTextCol2.draw();
            if (state == DragState.dragging) {
                // While dragging, the client's weapon sprite follows (C.tx, C.ty) at the base item
                // size.
                SpriteStack s = client.getWeapon().spriteStack;
                s.setSize(InventoryUI.baseItemSize);
                s.setCenter(C.tx, C.ty);
                s.draw();
            }
        }
    }

    public static void initialize() {
        state = DragState.off;
    }

    public static void registerClient(WeaponSlot slot) {
        client = slot;
    }

    public static void registerDown(WeaponSlot slot) {
        state = DragState.anchorSet;
        client = slot;
        setText(client.getWeapon());
    }

    public static void registerUp(WeaponSlot dest) {
        if (state == DragState.dragging) {
            // A swap needs a different slot, and at least one of the two slots must lie outside
            // spoils, so moving between two spoils slots does nothing; state is reset either way.
            if (dest != client && (dest.parentWeapons != Inventory.spoils || client.parentWeapons != Inventory.spoils)) {
                swapWeapons(client, dest);
            }
        }
        state = DragState.off;
    }

    static private void swapWeapons(WeaponSlot source, WeaponSlot dest) {
        // Both weapons are read before any replaceWeapon call, because each call writes straight
        // into the backing array.
        Weapon w11 = source.getWeapon();
        Weapon w12 = dest.getWeapon();
        // From spoils to loadout the weapons rotate: with spoil S, dest holding A, pack1 P1 and
        // pack2 P2, dest ends with S, pack1 with A, pack2 with P1, and the spoils slot with P2.
        if (source.parentWeapons == Inventory.spoils && dest.parentWeapons == Inventory.loadout) {
            Weapon w21 = InventoryUI.pack1.getWeapon();
            Weapon w22 = InventoryUI.pack2.getWeapon();
            dest.replaceWeapon(w11);
            InventoryUI.pack1.replaceWeapon(w12);
            InventoryUI.pack2.replaceWeapon(w21);
            source.replaceWeapon(w22);
        } else {
            source.replaceWeapon(w12);
            dest.replaceWeapon(w11);
            source.size = InventoryUI.baseItemSize;
        }
        // The slot outside spoils that received a new weapon is highlighted: source when dest is a
        // spoils slot, otherwise dest, which also becomes the client.
        if (dest.parentWeapons == Inventory.spoils) {
            source.size = InventoryUI.maxItemSize;
            weaponSlottedEffect(source);
            setWeaponDesc(source.getWeapon());
            Inventory.equipSingleWeapon(source.getWeapon());
        } else {
            client = dest;
            dest.size = InventoryUI.maxItemSize;
            weaponSlottedEffect(dest);
            Inventory.equipSingleWeapon(dest.getWeapon());
        }
        Achieve.checkAchievesObtainedAfterEquip();
    }

    static private void weaponSlottedEffect(WeaponSlot slot) {
        SpriteStack s = slot.getWeapon().spriteInfo.generateSpriteStack();
        s.setRotation(45);
        // Explosion size grows with rarity: ordinal 0 gives C.p(40), and ordinal 2 gives C.p(40) +
        // 2 × C.p(40), three times as much.
        ExplodingStack.initialize(s, slot.x, slot.y, slot.size, C.p(40) + C.p(40) * slot.getWeapon().rarity.ordinal(), 4);
    }

    public static void setWeaponDesc(Weapon weapon) {
        setText(weapon);
    }

    public static void registerAnchor(WeaponSlot slot) {
        state = DragState.anchorSet;
        client = slot;
    }

    /**
     * Rebuilds the description from scratch: the damage line, then the trajectory, then the mods
     * of onUpdate, onHit and aux, each added as a new line.
     */
    public static void setText(Weapon weapon) {
        focusedWeapon = weapon;
        col1String = "";
        col2String = "";
        col1Info.clear();
        col2Info.clear();
        // Nothing between here and the end of this method changes atCol1, so every line goes to
        // column 1.
        atCol1 = true;

        // Damage is cut to an int, so 12.9 shows as 12.
        addInfo("Bullet Damage: " + String.format("%d", (int) weapon.damage), ModInfo.damage);
        switch (weapon.traj) {
            case straight:
                addInfo("\nStraight", ModInfo.straight);
                break;
            case spiral:
                addInfo("\nSpiral", ModInfo.spiral);
                break;
            case elastic:
                addInfo("\nLinked", ModInfo.elastic);
                break;
            case skewed:
                addInfo("\nSkewed", ModInfo.skewed);
                break;
            default:
                break;
        }

        analyzeMods(weapon.onUpdate, weapon);
        analyzeMods(weapon.onHit, weapon);
        analyzeMods(weapon.aux, weapon);

        // dps is shown with one decimal, so 12.34 becomes "12.3"; it sits at the top edge y + h/2,
        // with "Damage/s" C.p(8) below and the mod column C.p(13) below, all centered on x with
        // zero wrap width.
        dpsText.setText(String.format("%.1f", weapon.dps),
                x, y + h / 2, 0, Align.center, false);
        itemDescTextCol1.setText(col1String, x, y + h / 2 - C.p(13), 0, Align.center, false);
        dpsDesc.setText("Damage/s", x, y + h / 2 - C.p(8), 0, Align.center, false);
    }

    /**
     * Appends the line to the current column's string and the ModInfo to the matching array,
     * keeping the two in step.
     */
    private static void addInfo(String string, ModInfo modInfo) {
        if (atCol1) {
            col1String += string;
            col1Info.add(modInfo);
        } else {
            col2String += string;
            col2Info.add(modInfo);
        }
    }

    /**
     * Mods outside the listed cases add nothing; each listed mod adds one line, and recurse shows
     * explodeCount cut to an int over recurseCount, such as "Bounce 2/3".
     */
    public static void analyzeMods(Array<WeaponMod> mods, Weapon weapon) {
        for (WeaponMod wm : mods) {
            switch (wm) {
                case jerk:
                    addInfo("\nJerk", ModInfo.jerk);
                    break;
                case spiker:
                    addInfo("\nDelayed", ModInfo.spike);
                    break;
                case wave:
                    addInfo("\nWavy", ModInfo.wave);
                    break;
                case grow:
                    addInfo("\nGrowing", ModInfo.grow);
                    break;
                case resilient:
                    addInfo("\nResilient", ModInfo.resilient);
                    break;
                case dudeSize:
                    addInfo("\nSize", ModInfo.dudeSize);
                    break;
                case dudeAcc:
                    addInfo("\nAcceleration", ModInfo.dudeAcc);
                    break;
                case pickupRadius:
                    addInfo("\nPickup Radius", ModInfo.pickup);
                    break;
                case shield:
                    addInfo("\nShield", ModInfo.shield);
                    break;
                case recurse:
                    addInfo("\nBounce " + (int) weapon.explodeCount + "/" + weapon.recurseCount, ModInfo.recurse);
                    break;
                default:
                    break;
            }
        }
    }
}
