/*
 * Lays out and drives the "Add Quarks" button, which also moves the play screen's coin icon and
 * coin count along with it. initializeResources must run before the other methods, since they all
 * use the static button and label it creates. setY moves the whole group vertically and stores the
 * offset in y. manage shifts the label, icon and count when the press state changes, and opens the
 * coin shop when the button is released. render draws the button and then its label.
 */
package com.galtevik.atomica.tween;

import static com.galtevik.atomica.utilities.C.*;

import com.badlogic.gdx.utils.Align;
import com.galtevik.atomica.Stats;
import com.galtevik.atomica.play.PlayUI;
import com.galtevik.atomica.utilities.D;
import com.galtevik.atomica.utilities.Fnt;
import com.galtevik.atomica.utilities.FontManager.FontSize;
import com.galtevik.atomica.utilities.MyBitmapFontCache;
import com.galtevik.atomica.utilities.MyButton;
import com.galtevik.atomica.utilities.MyButton.ButtonColor;
import com.galtevik.atomica.utilities.TextObjectFactory;

public class AddCoinsButton {

	public static MyBitmapFontCache buttonText;
	public static MyButton button;
	
	public static void initializeResources() {		
		buttonText = TextObjectFactory.createTextObject(Fnt.A.getSize(FontSize.M));
	
		// The offset starts at 0, so this layout matches what setY(0) produces.
		y = 0;
		float w = p(30);
		float h = p(18);
		button = new MyButton(cwp - p(0) - w / 2, 
				  			  chp - h / 2, w, h, ButtonColor.yellow, "", FontSize.M);
		buttonText.setCenteredText("Add Quarks", cwp - p(5), chp - p(14), 0, Align.right, false);
	}
	
	public static float y;
	
	public static void setY(float y) {
		AddCoinsButton.y = y;
		float w = p(30);
		float h = p(18);
		// Only a nonzero offset gets the extra half button height, so setY(0) gives back the
		// initial layout. For example, setY(p(40)) stores p(40) + p(9).
		if (AddCoinsButton.y != 0) AddCoinsButton.y += h / 2;
		button.setCenter(cwp - p(0) - w / 2, 
		  			  	AddCoinsButton.y + chp - h / 2);
		buttonText.setCenteredText("Add Quarks", cwp - p(5), AddCoinsButton.y + chp - p(14), 0, Align.right, false);
		
		PlayUI.coin.setCenter(cwp - p(6), AddCoinsButton.y + chp - p(6));
		PlayUI.coinText.setCenteredText(String.format("%,d", Stats.coins), cwp - p(12), AddCoinsButton.y + chp - p(6), 0, Align.right, false);
	}
	
	public static void manage(PurchaseCoinsUI.LastPlace lastPlace) {
		// The previous pressed flag is saved before update so that only changes in state are
		// handled, not every frame the button is held.
		boolean br = button.pressed;
		button.update();
		
		if(br != button.pressed) {
			if(!button.pressed) {
				buttonText.setPosition(0, 0);
				// Repositioning uses the y saved by setY, so the coin stays aligned after the
				// group has been moved.
				PlayUI.coin.setCenter(cwp - p(6), y + chp - p(6));
				PlayUI.coinText.setCenteredText(String.format("%,d", Stats.coins), cwp - p(12), y + chp - p(6), 0, Align.right, false);
			} else {
				buttonText.setPosition(0, -button.b / 2);
				PlayUI.coin.setCenter(cwp - p(6), y + chp - p(6) - button.b / 2);
				PlayUI.coinText.setCenteredText(String.format("%,d", Stats.coins), cwp - p(12), y + chp - p(6) - button.b / 2, 0, Align.right, false);
			}
		}
		
		// If released, go to shop
		if(button.released) {
			// lastPlace is passed to PurchaseCoinsUI.activate unchanged.
			PurchaseCoinsUI.activate(lastPlace);
			D.d();
		}
	}
	
	public static void render() {		
		button.render();
		// The label is drawn after the button so that it appears on top.
		buttonText.drawExplicit();
	}
}
