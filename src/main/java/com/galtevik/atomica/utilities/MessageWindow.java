/*
 * A single static message box built from three nested rounded rectangles and one of two text
 * caches. ir must run before any other method, because it sizes the fields from C.p and C.wp and
 * creates the rectangles and caches. setText and setLargeText lay out wrapped, centred text, take
 * the box height from the text height, and resize all three rectangles around x,y. render draws
 * the rectangles outermost first, then only the cache that the last call to setText or
 * setLargeText filled. All state is static, so there is exactly one window.
 */
package com.galtevik.atomica.utilities;

import com.badlogic.gdx.utils.Align;

public class MessageWindow 
{
	public static float b;
	/**
	 * w2 and w3 are insets: border is w3 smaller on each side than border2, and main is a further
	 * w2 smaller.
	 */
	public static float w2;
	public static float w3;
	/**
	 * r1, r2 and r3 are the corner radii of main, border and border2.
	 */
	public static float r1;
	public static float r2;
	public static float r3;
	public static float x, y;
	
	public static float w;
	public static float tw;
	public static float h;
	
	/**
	 * True after setText and false after setLargeText, so render draws the cache that was laid out
	 * last.
	 */
	public static boolean medium;
	
	public static MyButton.ButtonColor bc;		
	public static MyBitmapFontCache mediumText, largeText;	
	public static RoundedRectangle main, border, border2;		// box nested inside this 2ce
	
	public static void ir()
	{
		b = C.p(2);
		w2 = C.p(1);
		w3 = C.p(1);
		
		r1 = C.p(1);
		r2 = C.p(1.5f);
		r3 = C.p(2);
		b = C.p(2);
		
		x = 0;
		y = 0;
		w = C.wp - C.p(10);
		// Text wraps C.p(6) narrower than the box, leaving C.p(3) of margin on each side.
		tw = w - C.p(6);
		bc = MyButton.ButtonColor.message;
		
		main = new RoundedRectangle();
		border = new RoundedRectangle();
		border2 = new RoundedRectangle();
		mediumText =  TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.M));
		largeText =  TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.L));			
	}
	
	public static void setText(String s)
	{
		medium = true;
		// Passing x - tw/2 with width tw and center alignment centres each wrapped line on x.
		mediumText.setCenteredText(s, x - tw/2, y, tw, Align.center, true);
		
		// Padding of C.p(12) gives C.p(6) above and below the text; e.g. with C.p(1)=2 and text 40
		// high, h=64, border is 60 and main is 56.
		h = mediumText.g.height + C.p(12);
		
		main.setCenter(
				x, 
				y, 
				w-w2*2-w3*2, 
				h-w2*2-w3*2,
				r1,
				bc.main
		);
		
		border.setCenter(
				x, 
				y, 
				w-w3*2, 
				h-w3*2, 
				r2,
				bc.border
		);
		
		border2.setCenter(
				x, 
				y, 
				w, 
				h, 
				r3,
				bc.border2
		);
	}
	
	public static void setLargeText(String s)
	{
		medium = false;
		largeText.setCenteredText(s, x - tw/2, y, tw, Align.center, true);
		
		h = largeText.g.height + C.p(12);
		
		main.setCenter(
				x, 
				y, 
				w-w2*2-w3*2, 
				h-w2*2-w3*2,
				r1,
				bc.main
		);
		
		border.setCenter(
				x, 
				y, 
				w-w3*2, 
				h-w3*2, 
				r2,
				bc.border
		);
		
		border2.setCenter(
				x, 
				y, 
				w, 
				h, 
				r3,
				bc.border2
		);
	}
	
	
	public static void render()
	{
		// Drawn outer to inner, so each smaller rectangle covers the middle of the one before it.
		border2.render();
		border.render();
		main.render();
		if (medium)
		{
			mediumText.draw();
		}
		else
		{
			largeText.draw();
		}
	}
	
	public static boolean checkTouch(boolean passed)
	{
		// Touches are tested against the outermost rectangle, so the whole box counts.
		return border2.checkTouch(passed);	
	}
	
	public static void setColor(MyButton.ButtonColor bc)
	{
		// Stored so that later setText or setLargeText calls size the rectangles with these
		// colours.
		MessageWindow.bc = bc;
		main.setColor(bc.main);
		border.setColor(bc.border);
		border2.setColor(bc.border2);
	}
	
	public static void setCenter(float xa, float ya)
	{
		x = xa;
		y = ya;
		main.setCenter(x, y);
		border.setCenter(x, y);
		border2.setCenter(x, y);
	}
}
