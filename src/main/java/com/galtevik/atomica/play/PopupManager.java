/*
 * Shows one text popup that animates through the popup camera. newPopup sets the text and colour
 * and restarts the sequence, replacing any popup in progress. manage advances a timer each frame
 * through the incoming, holding and outgoing phases. renderSpecial draws the text until the state
 * returns to off.
 */
package com.galtevik.atomica.play;

import static com.galtevik.atomica.utilities.C.p;

import com.badlogic.gdx.graphics.Color;
import com.galtevik.atomica.utilities.C;
import com.galtevik.atomica.utilities.DisplayUtils;
import com.galtevik.atomica.utilities.Fnt;
import com.galtevik.atomica.utilities.FontManager;
import com.galtevik.atomica.utilities.Manager;
import com.galtevik.atomica.utilities.MyBitmapFontCache;
import com.galtevik.atomica.utilities.TextObjectFactory;
import com.galtevik.atomica.utilities.UtilStatics;

public class PopupManager implements Manager {

	public static MyBitmapFontCache coinText;

	public static float growTime;
	public static float holdTime;
	public static float shrinkTime;

	public static enum PopupState {off, incoming, holding, outgoing}

	/**
	 * Current phase; null until initialize or newPopup sets it. manage switches on it, so calling
	 * manage first throws a NullPointerException.
	 */
	public static PopupState state;

	/**
	 * Seconds spent in the current phase; reset to 0 on each phase change.
	 */
	public static float timer;

	public static PopupManager I = new PopupManager();

	@Override
	public void initializeResources() {
		// Phase durations in seconds, about 1.5 s for a whole popup.
		growTime = .5f;
		holdTime = .7f;
		shrinkTime = .3f;
		coinText = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.X));
	}

	public static void newPopup(String text, Color color) {
		coinText.setCenteredText(text, 0, 0, 0, 1, false);
		coinText.setColors(color);
		state = PopupState.incoming;
		timer = 0;
		// With timer just reset, t is 0, giving zoom 0.2 and p(170) as the last argument, the same
		// values the first incoming frame produces.
		float t = Math.min(timer/growTime, 1);
		float z = Math.max(.2f, .9f*t);
		DisplayUtils.zoom(UtilStatics.popupCamera, z, 0, p(150)*(1-t) + p(20));
		if (timer > growTime) {
			state = PopupState.holding;
			timer = 0;
		}
	}

	public static void newPopup(String text) {
		newPopup(text, Color.BLACK);
	}

	@Override
	public void initialize() {
		state = PopupState.off;
	}

	// animates the popup camera through the grow, hold and shrink phases
	@Override
	public void manage() {
		timer += C.delta;
		switch (state) {
			case incoming:
				// For example, at timer .25 t is .5, z is max(.2, .45) = .45, and the last
				// argument is p(95). The .2 floor holds z until t passes about .22.
				float t = Math.min(timer/growTime, 1);
				float z = Math.max(.2f, .9f*t);
				DisplayUtils.zoom(UtilStatics.popupCamera, z, 0, p(150)*(1-t) + p(20));
				if (timer > growTime) {
					state = PopupState.holding;
					timer = 0;
				}
				break;
			case holding:
				// Zoom rises linearly from .9 to 1.1 across holdTime, continuing from where
				// incoming ended at .9.
				z = .9f + .2f*timer/holdTime;
				DisplayUtils.zoom(UtilStatics.popupCamera, z, 0, p(20));
				if (timer > holdTime) {
					state = PopupState.outgoing;
					timer = 0;
				}
				break;
			case outgoing:
				// Zoom ramps from 1.1 to 11.1 over shrinkTime.
				z = 1.1f + 10*timer/shrinkTime;
				DisplayUtils.zoom(UtilStatics.popupCamera, z, 0, p(20));
				if (timer > shrinkTime) {
					state = PopupState.off;
					timer = 0;
				}
				break;
		}
	}

	@Override
	public void render() {
	}

	@Override
	public void render2() {
	}
	public static void renderSpecial() {
		if (state != PopupState.off) {
			coinText.draw(UtilStatics.spriteBatch);
		}
	}


	@Override
	public void freeResources() {
		state = PopupState.off;
	}
}
