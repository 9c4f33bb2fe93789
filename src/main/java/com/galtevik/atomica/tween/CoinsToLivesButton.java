/*
 * Builds a button that trades coinsPerLives coins for three lives, with coin and heart icons on
 * either side of its label. initializeResources must run before manage, render or setButtonColor,
 * since they use the static objects it creates. The stored x and y let the icons be restored after
 * a press. The button is grey while Stats.coins is below the price, and manage checks the price
 * again before spending.
 */
package com.galtevik.atomica.tween;

import static com.galtevik.atomica.utilities.C.*;

import com.badlogic.gdx.utils.Align;
import com.galtevik.atomica.Prefs;
import com.galtevik.atomica.Stats;
import com.galtevik.atomica.achieve.Achieve;
import com.galtevik.atomica.utilities.Fnt;
import com.galtevik.atomica.utilities.FontManager.FontSize;
import com.galtevik.atomica.utilities.MyBitmapFontCache;
import com.galtevik.atomica.utilities.MyButton;
import com.galtevik.atomica.utilities.MyButton.ButtonColor;
import com.galtevik.atomica.utilities.MySprite;
import com.galtevik.atomica.utilities.TRWrapper;
import com.galtevik.atomica.utilities.TextObjectFactory;
import com.galtevik.atomica.utilities.UtilStatics;

public class CoinsToLivesButton {

	public static MyBitmapFontCache buttonText;
	public static MyButton button;
	public static MySprite coin, heart;
	
	public static int coinsPerLives = 1000;
	public static float x,y;
	public static void initializeResources(float x, float y) {
		CoinsToLivesButton.x = x;
		CoinsToLivesButton.y = y;

		button = new MyButton(x , y, p(45), p(15), ButtonColor.yellow, "", FontSize.M);
		
		buttonText = TextObjectFactory.createTextObject(Fnt.A.getSize(FontSize.M));
		// The label is built from the price, so the default reads "x1000 => x3".
		buttonText.setCenteredText("x" + coinsPerLives +" => x3", x, y, 0, Align.center, false);
		
		coin = MySprite.init(TRWrapper.coin);
		coin.setScale(p(9.5f) / coin.getWidth());
		coin.setCenter(x - p(15), y);
		coin.setRotation(90);
		
		heart = MySprite.init(TRWrapper.heart);
		heart.setScale(p(10) / heart.getWidth());
		heart.setCenter(x + p(15), y);
		
		setButtonColor();
	}
	
	public static void setButtonColor() {
		if(Stats.coins >= coinsPerLives){
			button.setColor(ButtonColor.yellow);
		} else {
			button.setColor(ButtonColor.grey);
		}
	}
	public static void manage(){
		boolean br = button.pressed;
		button.update();
		
		// On a change of press state, the icons and label drop by half of button.b and return when
		// released.
		if(br != button.pressed) {
			if(!button.pressed){
				coin.setCenter(x - p(15), y);
				heart.setCenter(x + p(15), y);
				buttonText.setPosition(0, 0);
			} else {
				coin.setCenter(x - p(15), y - button.b/2);
				heart.setCenter(x + p(15), y - button.b/2);
				buttonText.setPosition(0, -button.b/2);
			}
		}
		
		// The grey colour is only visual, so the price is checked again here. For example, 2500
		// coins becomes 1500 with lives + 3, while 900 coins does nothing.
		if(button.released && Stats.coins >= coinsPerLives){
			Stats.coins -= coinsPerLives;
			Stats.lives += 3;
			Prefs.prefs.flush();
			TweenUI.reviveInitialize();
			Prefs.save();
			// After the coin total changes, both this button's colour and CoinsToWeaponButton's
			// are refreshed.
			setButtonColor();
			CoinsToWeaponButton.setButtonColor();
			
			Achieve.achievement_back_again.attemptObtain();
		}
	}
	
	public static void render() {
		button.render();
		buttonText.drawExplicit();	
		coin.draw(UtilStatics.spriteBatch);
		heart.draw(UtilStatics.spriteBatch);
	}

	/**
	 * Only recolours, so it assumes initializeResources has already created the button.
	 */
	public static void initialize() {
		setButtonColor();
	}
}
