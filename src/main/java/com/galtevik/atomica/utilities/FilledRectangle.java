package com.galtevik.atomica.utilities;

import com.badlogic.gdx.graphics.Color;

/**
 * A UIWindow with a fill color and a border color.
 */
public class FilledRectangle extends UIWindow
{
	public FilledRectangle setCenter(float xa, float ya, float wa, float ha, float bw, Color border, Color fill)
	{
		setBounds(xa, ya, wa, ha, bw);
		setColors(border, fill);
		return this;
	}
	
	/**
	 * Moves the rectangle, keeping its size and border width.
	 */
	public void setCenter(float xa, float ya)
	{
		setBounds(xa, ya, w, h, borderWidth);
	}
	
	public void setColors(Color border, Color fill)
	{
		setBorderColor(border.r, border.g, border.b);
		backing.setColor(fill);
	}
	
	public void draw()
	{
		render();
	}
}
