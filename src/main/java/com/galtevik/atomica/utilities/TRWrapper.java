package com.galtevik.atomica.utilities;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * One constant per atlas region, named as the region. Weapon parts and shot graphics are also
 * found and saved by name.
 */
public enum TRWrapper {
	whitePixel, title, cog, borderedCircle, coin, heart, dude, circle, crosshair,
	breakPart1, breakPart2, breakPart3, check, checkBack, trash,
	sA, sB, sC, sD, sE, sF,
	wA0, wA1, wA2, wA3, wA4, wA5,
	wB0, wB1, wB2, wB3, wB4, wB5,
	wC0, wC1, wC2, wC3, wC4,
	wD0, wD1, wD2, wD3, wD4;

	public TextureRegion tr;

	public void initialize() {
		tr = UtilStatics.atlas.findRegion(name());
	}
}
