package com.galtevik.atomica.utilities;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

/**
 * A font face at one size, as handed out by Fnt.getSize.
 */
public class BFWrapper {
	public BitmapFont bf;

	public BFWrapper(BitmapFont bf) {
		this.bf = bf;
	}
}
