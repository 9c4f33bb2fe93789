package com.galtevik.atomica.utilities;

import com.badlogic.gdx.graphics.Color;

/**
 * A FilledRectangle with a fill strip inside its border.
 */
public class ProgressBar extends FilledRectangle
{
	public MySprite fill;
	
	public ProgressBar()
	{
		fill = MySprite.init(TRWrapper.whitePixel);
	}
	
	/**
	 * The fill strip covers the inside of the border, bw in from each edge.
	 */
	public ProgressBar setCenter(float xa, float ya, float wa, float ha, float bw, Color border, Color back, Color fillColor)
	{
		setCenter(xa, ya, wa, ha, bw, border, back);
		fill.setColor(fillColor);
		fill.setScaledCenter(xa, ya, wa-bw*2, ha-bw*2);
		return this;
	}
}
