/*
 * Draws and drives a button that trades a fixed number of coins for a new random weapon added to
 * the spoils. initializeResources must run first to build the button, its label and the coin and
 * weapon icons around the given centre. manage moves the icons and label down by half of button.b
 * while the button is held. On release with enough coins, it spends them, records the purchase,
 * refreshes the coin display and inventory views, and saves. All state is static and shared with
 * the other screens that call these methods.
 */
package com.galtevik.atomica.tween;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;
import com.galtevik.atomica.Prefs;
import com.galtevik.atomica.Stats;
import com.galtevik.atomica.achieve.Achieve;
import com.galtevik.atomica.play.PlayUI;
import com.galtevik.atomica.utilities.C;
import com.galtevik.atomica.utilities.Fnt;
import com.galtevik.atomica.utilities.FontManager;
import com.galtevik.atomica.utilities.MyBitmapFontCache;
import com.galtevik.atomica.utilities.MyButton;
import com.galtevik.atomica.utilities.MySprite;
import com.galtevik.atomica.utilities.TRWrapper;
import com.galtevik.atomica.utilities.TextObjectFactory;
import com.galtevik.atomica.utilities.UtilStatics;
import com.galtevik.atomica.weapons.Weapon;
import com.galtevik.atomica.weapons.WeaponFactory;

public class CoinsToWeaponButton {

	public static float x, y;
	public static MyButton button;
	public static MyBitmapFontCache buttonText;
	public static MySprite coin;
	public static MySprite weapon;
	/**
	 * Price of one weapon; it is also baked into the label, so changing it after
	 * initializeResources leaves the old text until the label is rebuilt.
	 */
	public static int coinsPerWeapon = 20;

	public static void initializeResources(float x_, float y_) {
		
		x = x_;
		y = y_;
		
		button = new MyButton(x, y, C.p(38), C.p(15), MyButton.ButtonColor.yellow, "", FontManager.FontSize.M);
		buttonText = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.M));
		buttonText.setCenteredText("x" + coinsPerWeapon + " => ", x + C.p(1), y, 0, Align.center, false);
		
		coin = MySprite.init(TRWrapper.coin);
		// Scales the coin so its drawn width is C.p(9.5) whatever the texture size; the weapon
		// icon below gets the same treatment with C.p(10).
		coin.setScale(C.p(9.5f) / coin.getWidth());
		coin.setCenter(x - C.p(11), y);
		coin.setRotation(90);
		
		weapon = MySprite.init(TRWrapper.wB0);
		weapon.setScale(C.p(10) / weapon.getWidth());
		weapon.setCenter(x + C.p(11), y);
		weapon.setColor(Color.GRAY);
		weapon.setRotation(45);
		
		setButtonColor();
	}
	
	/**
	 * Yellow when a weapon is affordable, grey otherwise; e.g. 19 coins against the price of 20
	 * gives grey. It must be called again whenever Stats.coins changes, as the purchase path here
	 * and the coin shop do.
	 */
	public static void setButtonColor() {
		if (Stats.coins >= coinsPerWeapon)
			button.setColor(MyButton.ButtonColor.yellow);
		else
			button.setColor(MyButton.ButtonColor.grey);
	}

	public static void manage() {

		// The pressed state is sampled before update so the icons are moved only on the frame the
		// state flips, not on every frame.
		boolean originallyPressed = button.pressed;
		
		button.update();
		
		if (originallyPressed != button.pressed) {
	        if (!button.pressed) {
				coin.setCenter(x - C.p(11), y);
				weapon.setCenter(x + C.p(11), y);
				buttonText.setPosition(0, 0);
	        } else {
				coin.setCenter(x - C.p(11), y - button.b/2);
				weapon.setCenter(x + C.p(11), y - button.b/2);
				buttonText.setPosition(0, -button.b/2);
	        }
		}
		
		// This coin check, not the button colour, is what stops a purchase that would drive the
		// coin total below zero.
		if (button.released && Stats.coins >= coinsPerWeapon) {

			Stats.weaponPurchases++;
			
			if (Stats.weaponPurchases >= 100) {
				Achieve.achievement_weapon_hunter.attemptObtain();
			}
			
			Stats.coins -= coinsPerWeapon;
			PlayUI.updateCoins();
			setButtonColor();
			// The lives button draws on the same coin total, so its colour is refreshed too.
			CoinsToLivesButton.setButtonColor();
			
			// The new weapon is scaled to the highest completed level and given its inventory
			// look. The spoils wheel is then reset and pointed at the last entry, which is where
			// add puts the purchase.
			Weapon w = WeaponFactory.generateWeapon(Stats.maxLevelCompleted);
			Inventory.spoils.add(w);
			
			InventoryUI.resetSprite(w);
			InventoryUI.setSellText();
			ArcadeSpoilsWheel.resetDisplayedSprites();
			InventoryUI.spoilsWheel.targetLast();
			
			Prefs.saveMinimal();
		}
	}

	public static void render() {
		button.render();
		buttonText.drawExplicit();
		coin.draw(UtilStatics.spriteBatch);
		weapon.draw(UtilStatics.spriteBatch);
	}

	/**
	 * Only the colour is refreshed here; positions stay as initializeResources set them.
	 */
	public static void initialize() {
		setButtonColor();
	}
}
