/*
 * Builds one row of the coin shop: a yellow back button, a title button showing purpose, a cost
 * label and a coin icon. The row is placed from yOrder. manage shifts the label and icon by half
 * of back.b when the press state changes and mirrors that state onto the title. On release it
 * requests a purchase for sku with a "_p" or "_c" suffix. render draws the parts in order, plus a
 * double-quark note for the 7500-coin item while Stats.quarkModifier is 1.
 */
package com.galtevik.atomica.tween;

import static com.galtevik.atomica.utilities.C.*;
import static com.galtevik.atomica.utilities.UtilStatics.spriteBatch;

import com.badlogic.gdx.utils.Align;
import com.galtevik.atomica.MyAdManager;
import com.galtevik.atomica.Stats;
import com.galtevik.atomica.utilities.Fnt;
import com.galtevik.atomica.utilities.FontManager.FontSize;
import com.galtevik.atomica.utilities.MyBitmapFontCache;
import com.galtevik.atomica.utilities.MyButton;
import com.galtevik.atomica.utilities.MyButton.ButtonColor;
import com.galtevik.atomica.utilities.MySprite;
import com.galtevik.atomica.utilities.TRWrapper;
import com.galtevik.atomica.utilities.TextObjectFactory;
import com.galtevik.corelibrary.IAPManager;

public class CoinShopItem {

	public float y;
	
	public MyButton back;
	public MyButton cost;
	public MyButton title;
	
	public CoinShopItem(float yOrder, int coins, String costString, String amountString, String purpose, String sk) {
		
		sku = sk;
		coinsGained = coins;
		float cx = 0;
		
		float cs = 	p(15);
		
		float bi = p(22);
		float tw = p(9);
		float ch = p(10);
		float cw = p(85);
		float bw = p(65);
		float bh = p(20);
		
		// The row pitch, so each step of yOrder adds space to y, starting from -p(12).
		float space = tw/2 + bi + ch/2 + p(10);
		
		y = yOrder * space - p(12);
		
		float tx = p(75);
		float th = p(10);
		back = new MyButton(cx, y, cw, bi, ButtonColor.yellow, "", FontSize.M);
		title = new MyButton(cx, y + bi/2, tx, th, ButtonColor.message, purpose, FontSize.L, true);
		coinText =  TextObjectFactory.createTextObject(Fnt.A.getSize(FontSize.X));
		// The text is set first so that coinText.g holds a width for the layout below.
		coinText.setCenteredText(costString, 0,0 , 0, Align.left, false);

		float plus = p(2);

		float iconX = plus;
		float textX = cx + p(2);
		
		// The width of the text and icon together. The text starts at textX - width/2 and the coin
		// is centred at cx + width/2 - cs/2, so the pair sits around cx.
		float width = coinText.g.width + cs + p(4);
		float textY = y - p(2);
		
		// In the first row, unless the modifier is already 2, the pair shifts left by p(17) and
		// the double-quark note is created.
		if(yOrder == 0 && Stats.quarkModifier != 2){
			
			float centerOnFree = -p(17);
			
			doubleQuarkText = TextObjectFactory.createTextObject(Fnt.A.getSize(FontSize.M));
			doubleQuarkText.setCenteredText("Permanently doubles\nquark drop rate!", iconX + width/2,textY, 0, 1, false);
			
			coinText.setCenteredText(costString, centerOnFree + textX - width/2, textY, 0,Align.left, false);	
			
			coin = MySprite.init(TRWrapper.coin);
			coin.setScale(cs / coin.getWidth());
			coin.setRotation(0);
			coin.setCenter(centerOnFree + cx + width/2 - cs / 2, textY);
			
		} else {
		
			coinText.setCenteredText(costString, textX - width/2, textY, 0, Align.left, false);
			
			coin = MySprite.init(TRWrapper.coin);
			coin.setScale(cs / coin.getWidth());
			coin.setRotation(0);
			coin.setCenter(cx + width/2 - cs / 2, textY);
		}
	}
	
	public MyBitmapFontCache doubleQuarkText;
	
	public void render() {
		back.render();
		title.render();
		coinText.draw();
		coin.draw(spriteBatch);
		
		if(coinsGained == 7500 && Stats.quarkModifier == 1) {
			doubleQuarkText.draw();
		}
		
	}
	
	public void manage() {
		
		boolean br = back.pressed;
		back.update();
		
		// These values are not stored by the constructor, so they are recomputed here in the same
		// way.
		float cx = 0;
		float cs = 	p(15);
		float width = coinText.g.width + cs + p(4);
		float textY = y - p(2);
		if(br != back.pressed) {
			if(!back.pressed){
				title.simulatePressed(false);
				
				coinText.setPosition(0, 0);
					
				coin.setCenter(cx + width/2 - cs / 2, textY);
			} else {
				title.simulatePressed(true);				
				
				// Text is offset from where it was laid out, so (0, 0) restores it and -back.b/2
				// lowers it.
				coinText.setPosition(0, -back.b/2);
					
				coin.setCenter(cx + width/2 - cs / 2,textY -  back.b / 2);
			}
		}
		
		String sku2 = sku;
		
		// For the 7500-coin item the suffix is "_p" while quarkModifier is 1 and "_c" otherwise;
		// other items use "_p" while ads are enabled and "_c" otherwise.
		if(back.released)	{
			
			if(coinsGained == 7500){
				if(Stats.quarkModifier == 1){
					IAPManager.requestPurchase(sku2 + "_p");
				} else{
					IAPManager.requestPurchase(sku2 + "_c");
				}
			} else if(MyAdManager.adsEnabled){
				IAPManager.requestPurchase(sku2 + "_p");
			} else{
				IAPManager.requestPurchase(sku2 + "_c");
			}
		}
		
	}
	public String sku;
	public int coinsGained;
	public MySprite coin;
	public MyBitmapFontCache coinText;
}
