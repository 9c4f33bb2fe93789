package com.galtevik.atomica.utilities;

import com.badlogic.gdx.math.MathUtils;

/**
 * Arrow button: a chevron of two white-pixel bars pointing along angle (degrees, 0 points right),
 * centred on x, y. It presses and releases like MyButton, with a hit box of C.p(12) square.
 */
public class MySpriteButton extends UIContainer
{
	public boolean pressed = false;
	public boolean released = false;
	
	public MySprite arm1, arm2;
	
	public MySpriteButton(float xa, float ya, float angle)
	{
		super(xa, ya, C.p(12), C.p(12));
		float l = C.p(8);
		float t = C.p(2);
		// The arms run back from the tip at 45 degrees, so the chevron is l*cos45 long along angle
		// and the tip sits half that ahead of x, y.
		float tipX = x + l*.35f*MathUtils.cosDeg(angle);
		float tipY = y + l*.35f*MathUtils.sinDeg(angle);
		arm1 = arm(tipX, tipY, angle + 135, l, t);
		arm2 = arm(tipX, tipY, angle - 135, l, t);
	}
	
	private static MySprite arm(float tipX, float tipY, float a, float l, float t)
	{
		MySprite s = MySprite.init(TRWrapper.whitePixel);
		s.setColor(MyButton.ButtonColor.blue.main);
		s.setRotation(a);
		// Centred (l-t)/2 back from the tip, so both arms overlap there and close the point.
		s.setScaledCenter(tipX + (l-t)/2*MathUtils.cosDeg(a), tipY + (l-t)/2*MathUtils.sinDeg(a), l, t);
		return s;
	}
	
	/**
	 * Same press logic as MyButton.update: pressed on C.down inside, kept while C.drag stays
	 * inside, and released for one update when a held press ends on C.up.
	 */
	public void update()
	{
		boolean original = pressed;
		if (!pressed)
		{
			if (C.down && checkHitRaw())
				pressed = true;
		}
		else
		{
			if (!(C.drag && checkHitRaw()))
				pressed = false;
		}
		
		if (original && !pressed && C.up) 
		{
			released = true;
		}
		else
		{
			released = false;
		}
	}
	
	public void render()
	{
		arm1.draw(UtilStatics.spriteBatch);
		arm2.draw(UtilStatics.spriteBatch);
	}
}
