/*
 * Turns a plain button into an ON/OFF switch: each release flips state, and setState relabels it
 * and colours it green for on, grey for off.
 */
package com.galtevik.atomica.mainmenu;

import com.galtevik.atomica.utilities.C;
import com.galtevik.atomica.utilities.FontManager;
import com.galtevik.atomica.utilities.MyButton;

public class ToggleButton {
	
	public MyButton button;
	public boolean state;

	public ToggleButton(float x, float y) {
		
		float width = C.p(30);
		float height = C.p(16);
		
		// Starts blank and yellow until setState is first called.
		button = new MyButton(x, y, width, height, MyButton.ButtonColor.yellow, "", FontManager.FontSize.L);
	}

	/**
	 * Returns true only on the frame of release, after the state has flipped.
	 */
	public boolean update() {
		
		boolean result = true;
		
		button.update();
		if (button.released) {
			setState(!state);
		} else {
			result = false;
		}
		
		return result;
	}

	public void setState(boolean state) {
		
		this.state = state;
		
		if (this.state) {
			button.setText("ON");
			button.setColor(MyButton.ButtonColor.green);
		} else {
			button.setText("OFF");
			button.setColor(MyButton.ButtonColor.grey);
		}
		
	}
	
	
}
