package com.galtevik.atomica.utilities;

import com.badlogic.gdx.graphics.Color;

/**
 * Drawn as two crossing white-pixel strips plus a circle at each corner, all tinted one color.
 * The horizontal strip is radius shorter at top and bottom, the vertical one at left and right.
 */
public class RoundedRectangle 
{
	public float x, y, w, h, r;
	
	public MySprite horizontal, vertical;
	public MySprite[] corners = new MySprite[4];
	
	public RoundedRectangle()
	{
		horizontal = MySprite.init(TRWrapper.whitePixel);
		vertical = MySprite.init(TRWrapper.whitePixel);
		for (int i = 0; i < 4; i++)
			corners[i] = MySprite.init(TRWrapper.circle);
	}
	
	public RoundedRectangle setCenter(float xa, float ya, float wa, float ha, float radius, Color c)
	{
		w = wa;
		h = ha;
		r = radius;
		setColor(c);
		setCenter(xa, ya);
		return this;
	}
	
	/**
	 * Moves the rectangle, keeping its size and radius.
	 */
	public void setCenter(float xa, float ya)
	{
		x = xa;
		y = ya;
		horizontal.setScaledCenter(x, y, w, h-r*2);
		vertical.setScaledCenter(x, y, w-r*2, h);
		// Corner i is on the right for odd i and at the top for i of 2 and 3.
		for (int i = 0; i < 4; i++)
		{
			corners[i].setScaledCenter(
					x + (i%2 == 0 ? -1 : 1)*(w/2-r), 
					y + (i < 2 ? -1 : 1)*(h/2-r), 
					r*2/corners[i].getWidth()
			);
		}
	}
	
	public void setColor(Color c)
	{
		horizontal.setColor(c);
		vertical.setColor(c);
		for (int i = 0; i < 4; i++)
			corners[i].setColor(c);
	}
	
	public void render()
	{
		horizontal.draw(UtilStatics.spriteBatch);
		vertical.draw(UtilStatics.spriteBatch);
		for (int i = 0; i < 4; i++)
			corners[i].draw(UtilStatics.spriteBatch);
	}
	
	/**
	 * Tests this frame's touch against the whole box, corners included, and only when passed is true.
	 */
	public boolean checkTouch(boolean passed)
	{
		float tx = C.tx, ty = C.ty;
		return passed && 
				tx > x - w/2 && tx < x + w/2 && 
				ty > y - h/2 && ty < y + h/2;
	}
}
