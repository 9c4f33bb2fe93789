/*
 * setCenter sizes the rectangle, takes only the border colour's red, green and blue, and returns
 * itself for chaining.
 */
package com.galtevik.atomica.utilities;

import com.badlogic.gdx.graphics.Color;

/**
 * A UIWindow drawn as its border only.
 */
public class EmptyRectangle extends UIWindow
{
	public EmptyRectangle setCenter(float xa, float ya, float wa, float ha, float bw, Color border)
	{
		setBounds(xa, ya, wa, ha, bw);
		setBorderColor(border.r, border.g, border.b);
		return this;
	}
	
	public void draw()
	{
		renderEmpty();
	}
}
