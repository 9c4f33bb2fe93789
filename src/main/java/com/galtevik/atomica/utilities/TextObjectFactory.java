/*
 * Builds a font cache for a wrapped font and links the cache back to that wrapper.
 */
package com.galtevik.atomica.utilities;

public class TextObjectFactory {
	public static MyBitmapFontCache createTextObject(BFWrapper bfw) {
		MyBitmapFontCache text = new MyBitmapFontCache(bfw.bf);
		text.bfw = bfw;
		return text;
	}
}
