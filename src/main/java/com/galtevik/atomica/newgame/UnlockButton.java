/*
 * Shows one buy button for the selected dude class, with a text label and a coin sprite placed
 * beside it, all held in static fields. initializeResources must run first to create the button,
 * label and coin. setCost then sets the price and moves the coin to the label's right edge. manage
 * lowers the label and coin while the button is held; on release with enough coins it spends them,
 * unlocks Stats.dc, saves and tries the matching achievement.
 */
package com.galtevik.atomica.newgame;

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

public class UnlockButton {
	//RESOURCES
	public static MyButton button;
	public static MyBitmapFontCache buttonText;
	public static MySprite coin;
	
	public static float x, y;

	public static int coinCost;
	
	public static void initializeResources(float xVal, float yVal) {
		x = xVal;
		y = yVal;
		
		button = new MyButton(x, y, C.p(50), C.p(15), MyButton.ButtonColor.yellow, "", FontManager.FontSize.M);		
		
		buttonText = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.M));
		// Placeholder label until setCost replaces it with the real price.
		buttonText.setCenteredText("Unlock for  x", xVal, y, 0, Align.center, false);
		
		coin = MySprite.init(TRWrapper.coin);
		coin.setScale(C.p(9.5f)/coin.getWidth());
		coin.setCenter(xVal - C.p(15), y);
		coin.setRotation(90);
		
		setButtonColor();
	}
	
	public static void setCost(int cost) {
		coinCost = cost;
		
		// The trailing spaces widen the centered label so the coin sprite fits inside its right
		// end instead of covering the number.
		buttonText.setCenteredText("Unlock for " + coinCost + "     ", x - C.p(2), y, 0, Align.center, false);
		
		float newWidth = buttonText.g.width;
		// The label is centered at x - C.p(2), so its right edge lies at x - C.p(2) + width/2,
		// which is where the coin is placed.
		coin.setCenter(x - C.p(2) + newWidth/2, y);
		
		setButtonColor();
	}
	
	public static void setButtonColor() {
		// The button is yellow when the price is affordable and grey otherwise, so this must be
		// called again whenever the coins or the price change.
		if(Stats.coins >= coinCost) {
			button.setColor(MyButton.ButtonColor.yellow);
		} else {
			button.setColor(MyButton.ButtonColor.grey);
		}
	}
	
	public static void manage() {
		// Comparing pressed before and after update makes the label and coin move only on the
		// frame the press state changes.
		boolean original = button.pressed;
		button.update();
		if(original != button.pressed) {
			if(button.pressed == false) {
				float newWidth = buttonText.g.width;
				coin.setCenter(x - C.p(2) + newWidth/2, y);
				buttonText.setPosition(0, 0);
			} else {
				float newWidth = buttonText.g.width;
				coin.setCenter(x - C.p(2) + newWidth/2, y - button.b/2);
				buttonText.setPosition(0, -button.b/2);
			}
		}
		
		// Coins are checked again here because a grey button can still report a release.
		if(button.released && Stats.coins >= coinCost) {
			Stats.coins -= coinCost;
			PlayUI.updateCoins();
			Stats.dc.unlocked = true;
			NewGameUI.setDC(DudeClass.dudeClasses.indexOf(Stats.dc, true));
			// Recolors because the coin total just dropped, which may make the price unaffordable.
			setButtonColor();
			DudeClass.save(Prefs.prefs);
			
			switch(Stats.dc) {
			case boson:
				Achieve.achievement_boson_higgs_boson.attemptObtain();
				break;
			case antineutron:
				Achieve.achievement_similar_but_different.attemptObtain();
				break;
			case muon:
				Achieve.achievement_sibling_rivalry.attemptObtain();
				break;
			case neutrino:
				Achieve.achievement_smaller_than_small.attemptObtain();
				break;
			case hadron:
				Achieve.achievement_quarker.attemptObtain();
				break;
			case positron:
				Achieve.achievement_positively_positive.attemptObtain();
				break;
			case photon:
				Achieve.achievement_beam_me_around_scotty.attemptObtain();
				break;
			case gluon:
				Achieve.achievement_dizzifying.attemptObtain();
				break;
			case tetraquark:
				Achieve.achievement_to_go_beyond.attemptObtain();
				break;
			// Classes without a case earn no achievement on unlock.
			default:
				break;
			}
		}
	}
	
	public static void render() {
		button.render();
		buttonText.drawExplicit();
		
		coin.draw(UtilStatics.spriteBatch);
	}

	public static void initialize() {
		setButtonColor();
	}
}
