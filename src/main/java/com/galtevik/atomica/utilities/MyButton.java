package com.galtevik.atomica.utilities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;

/**
 * Drawn as a shadow plus three nested rounded rectangles. A press lowers the three rectangles and
 * the text by b/2 toward the shadow.
 */
public class MyButton 
{
	public boolean noShadow = false;
	public boolean pressed = false;
	public boolean released = false;
	
	public RoundedRectangle main, border, border2;		// box nested inside this 2ce
	public RoundedRectangle shadow;
	
	public float b;
	public float x, y;
	public float w, h;
	
	public MyBitmapFontCache text;
	public MyBitmapFontCache text2 = null;
	/** The strings last laid out in text and text2, so setCenter can lay them out again. */
	public String textString, text2String;
	
	public MyButton(float xa, float ya, float wa, float ha, ButtonColor bc, String s, FontManager.FontSize fs, boolean ns)
	{
		noShadow = ns;
		
		b = C.p(2);
		float mainInset = C.p(1);
		float borderInset = C.p(1);
		
		float mainRadius = C.p(1);
		float borderRadius = C.p(1.5f);
		float border2Radius = C.p(2);
		float shadowRadius = border2Radius;
		b = C.p(2);
		
		x = xa;
		y = ya;
		w = wa;
		h = ha;
		
		// main is 2*(mainInset+borderInset) = C.p(4) smaller than the outer size in each
		// dimension.
		main = new RoundedRectangle().setCenter(
				x, 
				y, 
				w-mainInset*2-borderInset*2, 
				h-mainInset*2-borderInset*2,
				mainRadius,
				bc.main
		);
		border = new RoundedRectangle().setCenter(
				x, 
				y, 
				w-borderInset*2, 
				h-borderInset*2, 
				borderRadius,
				bc.border
		);
		border2 = new RoundedRectangle().setCenter(
				x, 
				y, 
				w, 
				h, 
				border2Radius,
				bc.border2
		);
		// The shadow sits b/2 below the button and never moves on press. It is also the hit area.
		shadow = new RoundedRectangle().setCenter(
				x, 
				y-b/2, 
				w, 
				h, 
				shadowRadius,
				bc.shadow
		);
		
		text = TextObjectFactory.createTextObject(Fnt.A.getSize(fs));
		setText(s);
		// text2 stays null here. setText(String, String) dereferences it, so it must be assigned
		// before that call.
		text2 = null;
		
	}
	
	public MyButton(float xa, float ya, float wa, float ha, ButtonColor bc, String s, FontManager.FontSize fs)
	{
		this(xa, ya, wa, ha, bc, s, fs, false);
	}
	
	public void setText(String s)
	{
		textString = s;
		// Width 0 with center alignment means no wrapping, with the text centred on x, y.
		text.setCenteredText(s, x, y, 0, Align.center, false);
	}

	/**
	 * Each call handles one frame of input. A press starts on C.down inside the shadow and
	 * continues while C.drag stays inside.
	 */
	public void update()
	{
		// determine if old and new state should result in a button release event
		boolean original =  pressed;
		if (!pressed)
		{
			if (checkTouch(C.down))
				pressed = true;
		}
		else
		{
			if (!checkTouch(C.drag))
				pressed = false;
		}
		
		// determine if input goes up while button is being held down
		if (original && !pressed && C.up) 
		{
			// released is true for a single update: the one where a held press ends while C.up is
			// set.
			released = true;
			pressed = false;
		}
		else
		{
			released = false;
		}
		
		// only move the parts if the button state has changed
		if (original != pressed)
		{
			// Parts move only when the state changes, not on every frame.
			if (!pressed)
			{
				// button should be raised
				// move button parts
				main.setCenter(x, y);
				border.setCenter(x, y);
				border2.setCenter(x, y);
				
				// move text
				text.setPosition(0, 0);
				if (text2 != null) text2.setPosition(0, 0);
				
			}
			else
			{
				// button should be pushed down
				// move button parts
				main.setCenter(x, y-b/2);
				border.setCenter(x, y-b/2);
				border2.setCenter(x, y-b/2);
				
				// move text
				text.setPosition(0, -b/2);
				if (text2 != null) text2.setPosition(0, -b/2);
			}
		}
	}
	
	public void render()
	{
		if (!noShadow) shadow.render();
		border2.render();
		border.render();
		main.render();
		text.draw();
		if (text2 != null) text2.draw();
	}

	public boolean checkTouch(boolean passed)
	{
		// Because the shadow does not move, the hit area stays the same while the button is
		// pressed.
		return shadow.checkTouch(passed);
	}
	
	public void setText(String name, String string)
	{
		textString = name;
		text2String = string;
		text.setCenteredText(name, x, y, 0, Align.center, false);
		
		// text 2
		text2.setCenteredText(string, x, y, 0, Align.center, false);
	}
	
	public static enum ButtonColor
	{
		green(new Color(0.4509804f, 0.8039216f, 0.29411766f, 1), new Color(0.53333336f, 0.8784314f, 0.3764706f, 1), new Color(0.37254903f, 0.69411767f, 0.22745098f, 1), new Color(0.2784314f, 0.5137255f, 0.17254902f, 1)),
		blue(new Color(0.11764706f, 0.654902f, 1, 1), new Color(0.20784314f, 0.7294118f, 0.9529412f, 1), new Color(0.09803922f, 0.5372549f, 0.72156864f, 1), new Color(0.08627451f, 0.43137255f, 0.5764706f, 1)),
		grey(new Color(.6f, .6f, .6f, 1), new Color(.7f, .7f, .7f, 1), new Color(.40f, .40f, .40f, 1), new Color(.20f, .20f, .20f, 1)),
		yellow(new Color(1f, .80f, 0f, 1), new Color(1f, .85098039215f, .28235294117f, 1), new Color(.80392156862f, .64313725490f, 0, 1), new Color(.65882352941f, .52549019607f, 0, 1)),
		
		
		message(new Color(.9f, .9f, .9f, 1), new Color(.80392156862f, .64313725490f, 0, 1), new Color(.5f, .5f, .5f, 1), new Color(.5f, .5f, .5f, 1)),
		greySimple(new Color(.6f, .6f, .6f, 1), new Color(.6f, .6f, .6f, 1), new Color(.40f, .40f, .40f, 1), new Color(.20f, .20f, .20f, 1)),
		
		label(new Color(.9f, .9f, .9f, 1), new Color(.80392156862f, .64313725490f, 0, 1), new Color(.5f, .5f, .5f, 1), new Color(0f, 0f, 0f, 1));
		
		public Color main, shadow, border, border2;
		/**
		 * Argument order is main, border, border2, shadow, which differs from the field
		 * declaration order.
		 */
		ButtonColor(Color c1, Color c2, Color c3, Color c4) 
		{
			main = c1;  
			border = c2;
			border2 = c3;
			shadow = c4;
		}
	}
	
	public void setColor(ButtonColor bc)
	{
		main.setColor(bc.main);
		border.setColor(bc.border);
		border2.setColor(bc.border2);
		
		shadow.setColor(bc.shadow);
	}
	
	public void renderExplicit()
	{
		if (!noShadow) shadow.render();
		border2.render();
		border.render();
		main.render();
		// Unlike render, this draws the text immediately and never draws text2.
		text.drawExplicit();
	}
	
	/**
	 * Puts the rectangles and the text in the raised position and keeps the shadow b/2 below the
	 * new centre.
	 */
	public void setCenter(float xa, float ya)
	{
		x = xa;
		y = ya;
		main.setCenter(x, y);
		border.setCenter(x, y);
		border2.setCenter(x, y);
		
		shadow.setCenter(x, y-b/2);
		if (text2 == null) setText(textString); else setText(textString, text2String);
	}
	
	/**
	 * Changes only the drawn position. pressed and released are left unchanged.
	 */
	public void simulatePressed(boolean p)
	{
		if (!p)
		{
			// button should be raised
			// move button parts
			main.setCenter(x, y);
			border.setCenter(x, y);
			border2.setCenter(x, y);
			
			// move text
			text.setPosition(0, 0);
			if (text2 != null) text2.setPosition(0, 0);
			
		}
		else
		{
			// button should be pushed down
			// move button parts
			main.setCenter(x, y-b/2);
			border.setCenter(x, y-b/2);
			border2.setCenter(x, y-b/2);
			
			// move text
			text.setPosition(0, -b/2);
			if (text2 != null) text2.setPosition(0, -b/2);
		}
	}
	
	
}
