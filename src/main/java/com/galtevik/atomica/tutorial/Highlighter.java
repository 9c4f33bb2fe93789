/*
 * Darkens the screen around a tutorial target. highlightArea stores the target bounds in h1 and
 * sizes four translucent black sprites to cover everything outside it. dimAll instead shades the
 * whole screen with one sprite. render draws whichever mode is set until turnOff or initialize
 * clears the flags.
 */
package com.galtevik.atomica.tutorial;

import static com.galtevik.atomica.utilities.C.chp;
import static com.galtevik.atomica.utilities.C.cwp;
import static com.galtevik.atomica.utilities.C.hp;
import static com.galtevik.atomica.utilities.C.wp;

import com.galtevik.atomica.utilities.MySprite;
import com.galtevik.atomica.utilities.TRWrapper;
import com.galtevik.atomica.utilities.UIWindow;
import com.galtevik.atomica.utilities.UtilStatics;

public class Highlighter {

	public static MySprite grey;
	public static MySprite grey2;
	public static MySprite grey3;
	public static MySprite grey4;

	public static UIWindow h1;

	public static boolean renderh1;
	public static boolean renderGrey;
	public static boolean renderh2;

	public static void initializeResources() {
		h1 = new UIWindow();
		h1.setBorderColor(0,0,0);
		grey = (MySprite.init(TRWrapper.whitePixel));
		grey2 = (MySprite.init(TRWrapper.whitePixel));
		grey3 = (MySprite.init(TRWrapper.whitePixel));
		grey4 = (MySprite.init(TRWrapper.whitePixel));
	}

	public static void initialize() {
		renderh1 = false;
		renderGrey = false;
	}

	public static void render() {
		if (renderh1) {
			grey.draw(UtilStatics.spriteBatch);
			grey2.draw(UtilStatics.spriteBatch);
			grey3.draw(UtilStatics.spriteBatch);
			grey4.draw(UtilStatics.spriteBatch);
			h1.renderEmpty2();
		} else if (renderGrey) {
			grey.draw(UtilStatics.spriteBatch);
		}
	}

	public static void turnOff() {
		renderh1 = false;
		renderGrey = false;
	}
	public static void dimAll() {
		renderh1 = false;
		renderh2 = false;
		renderGrey = true;
		grey.setColor(0, 0, 0, .6f);
		// One sprite covers the full wp by hp screen, centred at the origin.
		grey.setScaledCenter(0, 0, wp, hp);
	}
	// dims the four screen regions below, above, left and right of the given area
	public static void highlightArea(float x, float y, float w, float h) {
		renderh1 = true;
		grey.setColor(0, 0, 0, .6f);
		grey2.setColor(0, 0, 0, .6f);
		grey3.setColor(0, 0, 0, .6f);
		grey4.setColor(0, 0, 0, .6f);
		h1.setBounds(x,y,w,h);
		// The screen is centred on the origin, so the bottom band spans -chp to h1.bottom; with
		// chp 100 and bottom -20, its centre is -60 and its height 80.
		grey.setScaledCenter(0, (h1.bottom-chp)/2f, wp, chp+h1.bottom);
		grey2.setScaledCenter(0, (chp+h1.top)/2f, wp, chp-h1.top);
		// The side bands span only h1's own height, so they meet the top and bottom bands without
		// overlapping them.
		grey3.setScaledCenter((h1.left-cwp)/2f, h1.y, cwp+h1.left, h1.h);
		grey4.setScaledCenter((cwp+h1.right)/2f, h1.y, cwp-h1.right, h1.h);
	}
}
