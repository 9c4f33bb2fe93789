/*
 * Runs the coin shop screen: three shop items, a Back button and an info line. activate records
 * which screen opened the shop and switches LevelManager into the addCoins state. manage updates
 * the items and returns to the tween state when Back is released. fulfillPuurchase takes a
 * purchase's sku, credits the matching item's coins, turns ads off, refreshes the coin-dependent
 * buttons and saves.
 */
package com.galtevik.atomica.tween;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Align;
import com.galtevik.atomica.MyAdManager;
import com.galtevik.atomica.Prefs;
import com.galtevik.atomica.Stats;
import com.galtevik.atomica.levels.LevelManager;
import com.galtevik.atomica.newgame.UnlockButton;
import com.galtevik.atomica.play.PlayUI;
import com.galtevik.atomica.utilities.C;
import com.galtevik.atomica.utilities.Fnt;
import com.galtevik.atomica.utilities.FontManager;
import com.galtevik.atomica.utilities.MyBitmapFontCache;
import com.galtevik.atomica.utilities.MyButton;
import com.galtevik.atomica.utilities.TextObjectFactory;
import com.galtevik.corelibrary.D;

public class PurchaseCoinsUI {

	public static CoinShopItem item1, item2, item3, item4;
	public static MyButton backButton;
	
	public static enum LastPlace {
		tween, newGame
	}
	public static LastPlace lastPlace;
	public static MyBitmapFontCache info;
	public static MyBitmapFontCache doubled;

	public static void initializeResources() {
		
		// The quark modifier is read from preferences under "qm", defaulting to 1, before the info
		// text is chosen, so a saved value of 2 shows the doubled-rate line.
		Stats.quarkModifier = Gdx.app.getPreferences(Prefs.prefName).getInteger("qm", 1);
		// The coin amounts given here, e.g. 7500, are what fulfillPuurchase adds through
		// coinsGained.
		item1 = new CoinShopItem(1, 1000, "1,000", "$0.99", "Electron Charge            $0.99", "com.galtevik.atomica.iap1");
		item2 = new CoinShopItem(0, 7500, "7,500", "$4.99", "Neutron Amp                 $4.99", "com.galtevik.atomica.iap2");
		item3 = new CoinShopItem(-1, 20000, "20,000", "$9.99", "Proton Splice                $9.99", "com.galtevik.atomica.iap3");
		
		// Back sits near the top edge, C.p(6) below C.chp.
		float y = C.chp - C.p(6);
		backButton = new MyButton(0, y, C.p(35), C.p(10), MyButton.ButtonColor.green, "Back", FontManager.FontSize.L);

		info = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.L));
		
		// The two-line variant is placed C.p(4) lower than the single line.
		if (Stats.quarkModifier == 1)
			info.setCenteredText("Any purchase disables ads!", 0, C.chp - C.p(15), 0, Align.center, false);
		else info.setCenteredText("Any purchase disables ads!\nQuark drop rate doubled!", 0, C.chp - C.p(19), 0, Align.center, false);
	}

	public static void manage() {
		
		item1.manage();
		item2.manage();
		item3.manage();
		
		backButton.update();
		if (backButton.released) {
			// Back always returns to the tween state; when the shop was opened from the new-game
			// screen it also repositions AddCoinsButton relative to UnlockButton.
			LevelManager.state = LevelManager.LevelState.tween;
			
			if (lastPlace == LastPlace.newGame) {
				AddCoinsButton.setY(-C.chp + UnlockButton.y);
			}
		}
	}

	public static void render() {
		
		item1.render();
		item2.render();
		item3.render();

		backButton.render();
		
		info.draw();
	}

	public static void activate(LastPlace lastPlace_) {
		lastPlace = lastPlace_;
		LevelManager.state = LevelManager.LevelState.addCoins;
		PlayUI.updateCoinsNormal();
	}
	
	public static void fulfillPuurchase(String sku) {
		
		D.d("  here " + sku);
		
		MyAdManager.adsEnabled = false;
			
			// A sku matches an item when it equals that item's sku plus either suffix. An
			// unmatched sku adds no coins but still disables ads and saves.
			if ((item1.sku + "_c").equals(sku) || (item1.sku + "_p").equals(sku)) {
				D.d("  iap1");
				Stats.coins += item1.coinsGained;
			}
			else if ((item2.sku + "_c").equals(sku) || (item2.sku + "_p").equals(sku)) {
				D.d("  iap2");
				Stats.coins += item2.coinsGained;
				// Only the second item sets the doubled quark rate, saves at once, and rebuilds
				// both its item and the info text to match.
				Stats.quarkModifier = 2;
				Prefs.saveMinimal();
				
				item2 = new CoinShopItem(0, 7500, "7,500", "$4.99", "Neutron Amp                 $4.99", "com.galtevik.atomica.iap2");
				info.setCenteredText("Any purchase disables ads!\nQuark drop rate doubled!", 0, C.chp - C.p(19), 0, Align.center, false);
			}
			else if ((item3.sku + "_c").equals(sku) || (item3.sku + "_p").equals(sku)) {
				D.d("  iap3");
				Stats.coins += item3.coinsGained;
			}
		
		// Both exchange buttons depend on the coin total, so their colours are refreshed after any
		// credit.
		CoinsToWeaponButton.setButtonColor();
		CoinsToLivesButton.setButtonColor();
			
		PlayUI.updateCoins();
		Prefs.saveMinimal();
	}
}
