/*
 * Builds a row of small dude sprites previewing the next level's waves around
 * TweenUI.continueButton. ir must create the list once. initialize frees the previous sprites and,
 * for each wave, adds one sprite tinted by its mob type under the button, a second one step lower
 * when the wave has a second mob type, and one tinted by that wave's event above the button.
 * render draws them all.
 */
package com.galtevik.atomica.tween;

import com.badlogic.gdx.utils.Array;
import com.galtevik.atomica.levels.LevelManager;
import com.galtevik.atomica.utilities.C;
import com.galtevik.atomica.utilities.MySprite;
import com.galtevik.atomica.utilities.TRWrapper;
import com.galtevik.atomica.utilities.UtilStatics;

public class LevelPreview {

	public static Array<MySprite> sprites;
	
	public static void ir() {
		sprites = new Array<MySprite>();
	}

	public static void initialize(float yOffset) {
		
		// Old sprites are released with free before the list is cleared, so repeated calls do not
		// pile them up.
		for (MySprite s : sprites) {
			s.free();
		}
		sprites.clear();
		
		//add the dude sprites to the preview
		MySprite s;
		
		float introX = TweenUI.continueButton.x;
		float introY = TweenUI.continueButton.y - TweenUI.continueButton.h/2 + yOffset;

		// Held as a float so (length-1)/2 keeps its fraction; with 4 waves the columns sit at
		// -1.5, -0.5, 0.5 and 1.5 times padding from the button centre.
		float length = LevelManager.waveInfo.size;

		float headerOffset = TweenUI.continueButton.y + TweenUI.continueButton.h/2 + yOffset;
		float padding = C.p(5);
		
		float x = 0;
		for (int i = 0; i < length; i++) {
			
			//mob 1
			s = MySprite.init(TRWrapper.dude);
			s.setScale(C.p(5)/s.getWidth());
			s.setColor(LevelManager.waveInfo.get(i).mobType.color);
			s.setRotation(0);
			s.setAlpha(1);
			x = introX - (length-1)/2*padding + i * padding;
			s.setCenter(x, introY);
			sprites.add(s);
			
			if (LevelManager.waveInfo.get(i).mobType2 != null) {
				//mob 2
				s = MySprite.init(TRWrapper.dude);
				s.setScale(C.p(5)/s.getWidth());
				s.setColor(LevelManager.waveInfo.get(i).mobType2.color);
				s.setRotation(0);
				s.setAlpha(1);
				x = introX - (length-1)/2*padding + i * padding;
				s.setCenter(x, introY - padding);
				sprites.add(s);
			}
			
			//event
			s = MySprite.init(TRWrapper.dude);
			s.setScale(C.p(5)/s.getWidth());
			// eventInfo is read at the same index as waveInfo, so it needs at least as many
			// entries.
			s.setColor(LevelManager.eventInfo.get(i).color);
			s.setRotation(0);
			s.setAlpha(1);
			x = introX - (length-1)/2*padding + i * padding;
			s.setCenter(x, headerOffset);
			sprites.add(s);
		}
		
	}
	public static void render() {
		for (MySprite s : sprites) {
			s.draw(UtilStatics.spriteBatch);
		}
	}

}
