/*
 * Builds and draws the play-screen heads-up display: the score, the wave label, a coin counter
 * with its sprite, and up to three hearts for lives. initializeResources creates the text caches,
 * bars and sprites, and initialize must come after it because it fills their text from Stats,
 * Level and LevelManager. Each static update method rewrites one piece of text. render draws only
 * what those methods last set, choosing by LevelManager.state, so a changed value shows only after
 * its update method runs.
 */
package com.galtevik.atomica.play;

import static com.galtevik.atomica.utilities.C.chp;
import static com.galtevik.atomica.utilities.C.cwp;
import static com.galtevik.atomica.utilities.C.p;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;
import com.galtevik.atomica.Stats;
import com.galtevik.atomica.levels.Level;
import com.galtevik.atomica.levels.LevelFactory;
import com.galtevik.atomica.levels.LevelManager;
import com.galtevik.atomica.newgame.UnlockButton;
import com.galtevik.atomica.tween.PurchaseCoinsUI;
import com.galtevik.atomica.tween.TweenUI;
import com.galtevik.atomica.utilities.C;
import com.galtevik.atomica.utilities.Fnt;
import com.galtevik.atomica.utilities.FontManager;
import com.galtevik.atomica.utilities.Manager;
import com.galtevik.atomica.utilities.MyBitmapFontCache;
import com.galtevik.atomica.utilities.MySprite;
import com.galtevik.atomica.utilities.ProgressBar;
import com.galtevik.atomica.utilities.TRWrapper;
import com.galtevik.atomica.utilities.TextObjectFactory;
import com.galtevik.atomica.utilities.UtilStatics;

public class PlayUI implements Manager {

	public static MySprite heart1;
	public static MySprite heart2;
	public static MySprite heart3;

	public static MySprite coin;

	public static ProgressBar waveProgressBar;
	public static ProgressBar levelProgressBar;

	public static MyBitmapFontCache scoreText1;
	public static MyBitmapFontCache scoreText2;
	public static MyBitmapFontCache scoreText3;

	public static MyBitmapFontCache hitCounterText;
	public static MyBitmapFontCache livesText;
	public static MyBitmapFontCache coinText;
	public static MyBitmapFontCache waveNumText;

	/**
	 * Single shared instance; all state lives in static fields, so any other instance would share
	 * it.
	 */
	public static final PlayUI I = new PlayUI();

	@Override
	public void initializeResources() {
		scoreText1 = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.M));
		scoreText2 = (TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.L)));
		waveNumText = (TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.L)));
		coinText = (TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.L)));
		hitCounterText = (TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.L)));
		livesText = (TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.L)));
		levelProgressBar = new ProgressBar().setCenter(0, (C.chp - p(13)), p(60), p(7), p(.5f),
				Color.DARK_GRAY, new Color(.7f, .7f, .7f, 1), Color.GREEN);

		waveProgressBar= new ProgressBar().setCenter(0, (C.chp - p(14)), p(50), p(7), p(.5f),
				Color.DARK_GRAY, new Color(.7f, .7f, .7f, 1), new Color(.3f, 1, .3f, 1));

		coin = (MySprite.init(TRWrapper.coin));
		// Scales the coin so it draws p(12) wide, using the texture width as the base.
		coin.setScale(p(12)/coin.getWidth());
		coin.setCenter(cwp-p(6), chp-p(6));
		coin.setRotation(90);

		// Target drawn width of each heart.
		float s = p(11);

		// all hearts are scaled against heart1's width
		heart1 = (MySprite.init(TRWrapper.heart));
		heart1.setScale(s/heart1.getWidth());
		heart1.setCenter(-cwp + p(5), chp-p(6));
		heart2 = (MySprite.init(TRWrapper.heart));
		heart2.setScale(s/heart1.getWidth());
		// Hearts step p(8) to the right from -cwp+p(5), so heart3 is centred at -cwp+p(21).
		heart2.setCenter(-cwp + p(5) + p(8), chp-p(6));
		heart3 = (MySprite.init(TRWrapper.heart));
		heart3.setScale(s/heart1.getWidth());
		heart3.setCenter(-cwp + p(5) + p(8) + p(8), chp-p(6));


		// The "Score" label is set once here; afterwards only scoreText2 changes.
		scoreText1.setCenteredText("Score", 0, chp-p(3), 0, Align.center, false);
	}

	@Override
	public void initialize() {
		updateWaveNum();
		updateLives();
		updateCoins();

		updateProgressBars();

		// Runs last so the coin sprite and counter return to the top corner even if updateCoinsNG
		// had moved them.
		updateCoinsNormal();
	}

	@Override
	public void manage() {
	}

	@Override
	public void render() {
		// The add-coins state draws only the purchase UI. The tween state draws the tween UI with
		// the score label and value. Any other state draws the wave label, plus the score for
		// levels up to 30. The coin counter and hearts are drawn in every state.
		if (LevelManager.state == LevelManager.LevelState.addCoins) {
			PurchaseCoinsUI.render();
		} else if (LevelManager.state == LevelManager.LevelState.tween) {
			TweenUI.render2();
			scoreText1.draw();
			scoreText2.draw();
		} else {
			waveNumText.draw();
			if (LevelManager.level <= 30) {
				scoreText2.draw();
			}
		}
		coinText.draw();
		coin.draw(UtilStatics.spriteBatch);
		// Hearts are drawn by threshold: 2 lives draws heart1 and heart2, 0 or fewer draws none,
		// and anything above 3 still draws three.
		if (Stats.lives >= 1) {
			heart1.draw(UtilStatics.spriteBatch);
		}
		if (Stats.lives >= 2) {
			heart2.draw(UtilStatics.spriteBatch);
		}
		if (Stats.lives >= 3) {
			heart3.draw(UtilStatics.spriteBatch);
		}
	}

	@Override
	public void render2() {
	}


	/**
	 * Compact form: a single heart with the "xN" count from livesText, plus the coin counter;
	 * updateLives must already have set that text.
	 */
	public void renderNew() {
		livesText.draw();
		coinText.draw();
		coin.draw(UtilStatics.spriteBatch);
		heart1.draw(UtilStatics.spriteBatch);
	}

	@Override
	public void freeResources() {
	}

	public static void updateWaveNum() {
		// The label is the level name, a dot, then the zero-based wave plus one, so wave 0 of a
		// level named N reads "Wave N.1".
		waveNumText.setCenteredText("Wave " + LevelFactory.getLevelName(LevelManager.level) + "." + (LevelManager.wave + 1), 0, chp-p(3), 0, Align.center, false);
	}
	public static void updateLives() {
		// Left-aligned just right of heart1, mirroring the coin counter.
		livesText.setCenteredText("x" + Stats.lives, -cwp+p(12), chp-p(6), 0, Align.left, false);
	}
	public static void updateProgressBars() {
	}

	public static void updateScore() {
		// Shows the banked Stats.score plus the running Level.score; "%,d" groups digits, so
		// 1234567 shows as 1,234,567 in an English locale.
		scoreText2.setCenteredText(String.format("%,d", Stats.score+Level.score), 0, chp-p(8), 0, Align.center, false);
	}
	public static void updateCoins() {
		// Right-aligned at cwp-p(12), so the number ends left of the coin sprite centred at
		// cwp-p(6). Only the text changes here; the sprite keeps its last position.
		coinText.setCenteredText(String.format("%,d", new Object[] {Stats.coins+Level.quarks}), cwp-p(12), chp-p(6), 0, Align.right, false);
	}

	// places the coin counter at the unlock button's height
	public static void updateCoinsNG() {
		// Reads UnlockButton.y at call time, so if the button moves later, this must be called
		// again.
		float y = UnlockButton.y;
		coin.setCenter(cwp-p(6), y);
		coinText.setCenteredText(String.format("%,d", new Object[] {Stats.coins+Level.quarks}), cwp-p(12), y, 0, Align.right, false);
	}
	public static void updateCoinsNormal() {
		// Puts both the sprite and the text back at the top-right row, chp-p(6).
		coin.setCenter(cwp-p(6), chp-p(6));
		coinText.setCenteredText(String.format("%,d", new Object[] {Stats.coins+Level.quarks}), cwp-p(12), chp-p(6), 0, Align.right, false);
	}
}
