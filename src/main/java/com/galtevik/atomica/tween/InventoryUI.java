/*
 * Lays out and runs the between-level inventory screen: two pack boxes on the right, two loadout
 * boxes on the left, and a spoils wheel across the middle with Sort and Sell labels at its ends.
 * initializeResources builds the slots bound to Inventory.pack and Inventory.loadout and must run
 * before initialize, manage or render. initialize re-sorts the spoils and refreshes every sprite
 * when the screen opens. manage updates the slots and the wheel, then handles taps on Sort or
 * Sell, which respond only when the wheel sits on the last or first spoil.
 */
package com.galtevik.atomica.tween;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.galtevik.atomica.Stats;
import com.galtevik.atomica.newgame.DudeClass;
import com.galtevik.atomica.utilities.C;
import com.galtevik.atomica.utilities.EmptyRectangle;
import com.galtevik.atomica.utilities.Fnt;
import com.galtevik.atomica.utilities.FontManager;
import com.galtevik.atomica.utilities.MyBitmapFontCache;
import com.galtevik.atomica.utilities.TextObjectFactory;
import com.galtevik.atomica.weapons.SpriteStack;
import com.galtevik.atomica.weapons.Weapon;

public class InventoryUI {
	
	/**
	 * Single instance; every member used here is static.
	 */
	public static InventoryUI I = new InventoryUI();
	
	public static MyBitmapFontCache sortText;
	public static MyBitmapFontCache sellText;
	public static MyBitmapFontCache loadoutText;
	public static MyBitmapFontCache packText;

	/**
	 * Layout lengths in C.p units, set by initializeResources; boundSize is the side of each
	 * weapon box.
	 */
	public static float spacing, boundSize, baseItemSize, size, maxItemSize;

	public static Array<Float> sizes;
	
	public static BoundedWeaponSlot loadout1, loadout2;
	public static BoundedWeaponSlot pack1, pack2;
	public static ArcadeSpoilsWheel spoilsWheel;
	public static EmptyRectangle spoilsBorder;
	public static MyBitmapFontCache spoilsText;

	public static void initializeResources() {

		spacing = C.p(22);
		boundSize = spacing;
		baseItemSize = C.p(15);
		maxItemSize = C.p(30);
		
		sortText = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.L));
		sellText = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.L));
		loadoutText = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.M));
		packText = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.M));
		
		// The pack pair is centred on x = C.cwp/2 and the loadout pair on its mirror -x; within
		// each pair the centres are boundSize - C.p(1) apart.
		float x = C.cwp/2f;
		float y = -C.p(50);
		
		float spacing = boundSize + C.p(5);
		
		pack1 = new BoundedWeaponSlot(x - (boundSize - C.p(1))/2f, y, Inventory.pack, 0, new Color(0, 0, .1f, 1));
		pack2 = new BoundedWeaponSlot((boundSize - C.p(1))/2f + x, y, Inventory.pack, 1, new Color(0, 0, .1f, 1));

		x = -x;
		loadout1 = new BoundedWeaponSlot(x - (boundSize - C.p(1))/2f, y, Inventory.loadout, 0, new Color(.1f, 0, 0, 1));
		loadout2 = new BoundedWeaponSlot((boundSize - C.p(1))/2f + x, y, Inventory.loadout, 1, new Color(.1f, 0, 0, 1));

		// The label sits below the loadout boxes, half a box under y plus C.p(3).
		loadoutText.setCenteredText("Loadout", x, y - boundSize/2f - C.p(3), 0, Align.center, false);

		y = -C.p(15);
		spoilsWheel = new ArcadeSpoilsWheel(0, y);

		// The border spans width C.wp + C.p(5) at the wheel's height and is drawn only while
		// spoils exist.
		spoilsBorder = new EmptyRectangle().setCenter(0, y, C.wp + C.p(5), boundSize, C.p(1), Color.BLACK);

		sortText.setCenteredText("Sort", C.cwp - C.p(5), y, 0, Align.right, false);
		sellText.setCenteredText("Sell", -C.cwp + C.p(5), y, 0, Align.left, false);
	}

	/**
	 * Rebuilds the Sell label with the current spoils count, e.g. three spoils gives "Sell\n(+3)".
	 * Callers must run it after the spoils change, as the weapon purchase and manage do.
	 */
	public static void setSellText() {
		float y = -C.p(15);
		sellText.setCenteredText("Sell\n(+" + Inventory.spoils.size + ")", -C.cwp + C.p(5), y, 0, Align.left, false);

	}

	/**
	 * Uses the same x and y as pack1 and pack2, so the label lands under the pack boxes.
	 */
	public static void setPackText(String text) {
		
		float x = C.cwp/2f;
		float y = -C.p(50);
		
		packText.setCenteredText(text, x, y - boundSize/2f - C.p(3), 0, Align.center, false);
	}
	
	public static void initialize() {
		Inventory.spoils.sort();
		pack1.resetSprite();
		pack2.resetSprite();
		loadout1.resetSprite();
		loadout2.resetSprite();
		spoilsWheel.initialize();
		
		setSellText();
		
		// The positron class labels the pack boxes "Loadout" instead of "Pack".
		if (Stats.dc != DudeClass.positron)
			setPackText("Pack");
		else setPackText("Loadout");
	}
	
	public static void manage() {

		pack1.manage();
		pack2.manage();
		loadout1.manage();
		loadout2.manage();
		spoilsWheel.manage();
		
		
		if (Inventory.spoils.size > 0) {
			// Sort responds only when the wheel is on the last of at least two spoils, so a lone
			// spoil at index 0 can only be sold. Sorting then jumps the wheel back to the first
			// entry.
			if (ArcadeSpoilsWheel.currentTarget > 0 && ArcadeSpoilsWheel.currentTarget == Inventory.spoils.size -1 && sortText.checkTouch(C.down)) {
				Inventory.spoils.sort();
				spoilsWheel.targetFirst();
				ArcadeSpoilsWheel.resetDisplayedSprites();
			}
			else if (ArcadeSpoilsWheel.currentTarget == 0 && sellText.checkTouch(C.down)) {
				// Sell applies at index 0 and goes through TweenUI.recycleSpoils; the label is
				// rebuilt afterwards to show the new count.
				TweenUI.recycleSpoils();
				setSellText();
			}
		}
	}
	
	public static void render() {

		if (Inventory.spoils.size > 0) {
			spoilsBorder.draw();
		}
		
		// Boxes and labels are drawn before the weapon sprites so the sprites appear on top.
		pack1.bound.draw();
		pack2.bound.draw();
		loadout1.bound.draw();
		loadout2.bound.draw();

		
		packText.drawExplicit();
		loadoutText.drawExplicit();

		
		pack1.render();
		pack2.render();
		loadout1.render();
		loadout2.render();
		
		
		spoilsWheel.render();
		if (Inventory.spoils.size > 0) {
			// Label visibility follows the same wheel positions that manage accepts taps at.
			if (ArcadeSpoilsWheel.currentTarget > 0 && ArcadeSpoilsWheel.currentTarget == Inventory.spoils.size -1) sortText.drawExplicit();
			if (ArcadeSpoilsWheel.currentTarget <= 0) sellText.drawExplicit();
		}
	}
	
	/**
	 * Same slot drawing as render, without labels or the spoils wheel.
	 */
	public static void renderForGraveyard() {
		
		pack1.bound.draw();
		pack2.bound.draw();
		loadout1.bound.draw();
		loadout2.bound.draw();

		pack1.render();
		pack2.render();
		loadout1.render();
		loadout2.render();
	}

	/**
	 * Returns a weapon's sprite stack to the inventory look: turned 45 degrees, fully opaque, at
	 * baseItemSize.
	 */
	public static void resetSprite(Weapon weapon) {
		SpriteStack s = weapon.spriteStack;
		s.setRotation(45);
		s.setAlpha(1);
		s.setSize(baseItemSize);
	}
	
	

}
