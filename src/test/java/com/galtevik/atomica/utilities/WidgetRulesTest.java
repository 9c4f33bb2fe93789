package com.galtevik.atomica.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.math.Rectangle;
import com.galtevik.atomica.Headless;
import com.galtevik.atomica.Stats;
import com.galtevik.atomica.play.PlayUI;

/** The rules the screens' widgets rest on: each is hit and drawn where it was last put. */
public class WidgetRulesTest {
	@Test
	public void movedWidgetsAreTouchedAndLabelledWhereTheyNowStand() {
		Headless.toMainMenu();
		Headless.run(() -> {
			MyButton b = new MyButton(0, 0, C.p(30), C.p(10), MyButton.ButtonColor.blue, "Go", FontManager.FontSize.M);
			b.setCenter(C.p(20), C.p(40));
			assertEquals("Go", Headless.text(b.text));
			assertEquals(C.p(20), b.text.x, 1e-3);
			assertEquals(C.p(40), b.text.y, C.p(1));

			UIWindow w = new UIWindow();
			w.setBounds(0, 0, C.p(20), C.p(20));
			w.setPosition(C.p(50), 0);
			C.down = true;
			C.tx = C.p(50);
			C.ty = 0;
			assertTrue(w.checkHit());

			// a sprite scaled up is touched anywhere on it, about its centre
			MySprite s = MySprite.init(TRWrapper.coin);
			s.setScaledCenter(C.p(10), C.p(10), 2);
			C.tx = C.p(10) + s.getWidth() * .9f;
			C.ty = C.p(10);
			assertTrue(s.checkTouchScaled());
			assertTrue(s.checkHitScaled(0));
			C.down = false;

			s.setRotatedCenter(C.p(5), C.p(7), 90);
			Rectangle r = s.getBoundingRectangle();
			assertEquals(C.p(5), r.x + r.width / 2, 1e-3);
			assertEquals(C.p(7), r.y + r.height / 2, 1e-3);

			// a message box takes the colour it was given
			MessageWindow.setColor(MyButton.ButtonColor.green);
			MessageWindow.setText("Hi");
			assertEquals(MyButton.ButtonColor.green.main, MessageWindow.main.horizontal.getColor());
			MessageWindow.setColor(MyButton.ButtonColor.message);

			// the compact HUD shows the lives beside its heart
			PlayUI.updateLives();
			UtilStatics.spriteBatch.begin();
			try {
				PlayUI.I.renderNew();
			} finally {
				UtilStatics.spriteBatch.end();
			}
			assertEquals("x" + Stats.lives, Headless.text(PlayUI.livesText));
		});
	}
}
