/*
 * A BitmapFontCache that keeps the last GlyphLayout and the centre point of its laid-out text, so
 * callers can size boxes around the text and hit-test it. setText records that centre;
 * setCenteredText lays the text out twice so that the given y becomes the vertical middle. draw
 * only queues the cache on SceneManager.text to be drawn later, while draw2 and drawExplicit draw
 * at once to the hud batch or the main batch. It can be pooled, and reset empties it for reuse.
 */
package com.galtevik.atomica.utilities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;
import com.galtevik.atomica.SceneManager;

public class MyBitmapFontCache extends BitmapFontCache implements Pool.Poolable  
{
	public BFWrapper bfw;
	
	public float x, y;
	public int a;
	/**
	 * Layout from the most recent setText; it is null until the first layout, so checkTouch needs
	 * one first.
	 */
	public GlyphLayout g;
	
	public MyBitmapFontCache(BitmapFont font) 
	{
		super(font);
	}
	
	public void reset()
	{
		// Empties the cached glyphs so a pooled instance starts with no text.
		clear();
	}
	
	public void draw()
	{
		SceneManager.text.add(this);
	}
	
	public MyBitmapFontCache setMyColor(Color c)
	{
		super.setColors(c);
		super.setColor(c);
		return this;
	}
	
	public void draw2()
	{
		draw(UtilStatics.spriteBatchHud);
	}
	
	public boolean checkHit(float xa, float ya, float wa, float ha)
	{
		// The comparisons are strict, so a touch exactly on an edge misses.
		float tx = C.tx, ty = C.ty;
        
        return  (tx > xa - wa/2 && tx < wa/2 + xa &&
                 ty > ya - ha/2 && ty < ha/2 + ya);
	}
	
	public void setText(String string, float x, float y, float width, int align, boolean updated)
	{
		g = super.setText(string, x, y, width, align, updated);
		
		this.x = x;
		// BitmapFontCache places y at the top of the text, so moving down half the height gives
		// the vertical middle.
		this.y = y-g.height/2;
		a = align;
		
		switch (a)
		{
		case Align.center:
			this.x = x;
			break;
		case Align.left:
			// With left alignment x is the left edge, so the centre lies half the laid-out width
			// to the right.
			this.x = x + g.width/2;
			break;
		case Align.right:
			this.x = x - g.width/2;
			break;
		default:
			this.x = x;
			break;
		}
	}
	
	public void setCenteredText(String string, float x, float y, float width, int align, boolean updated)
	{
		g = super.setText(string, x, y, width, align, updated);
		
		// The first layout only measures the height; shifting y up by half of it leaves the middle
		// on y. For example, y=100 and height 30 gives a second call at 115 and this.y=100.
		setText(string, x, y+g.height/2, width, align, updated);
	}
	
	public boolean checkTouch(boolean passed)
	{
		// When passed is false it returns false without testing the position.
		return (passed ? checkHit(x, y, g.width, g.height) : false);
	}
	
	public void drawExplicit()
	{
		draw(UtilStatics.spriteBatch);
	}
}
