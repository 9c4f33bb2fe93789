package com.galtevik.atomica.utilities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.Array;

/**
 * Generates every face at every size, one font per call of initializeFonts, so start-up can draw
 * the splash between them.
 */
public class FontManager {
	/**
	 * Pixel height in hundredths of the world width.
	 */
	public static enum FontSize {
		S(3), M(4), L(4.5f), X(7);

		public float size;

		FontSize(float size) {
			this.size = size;
		}
	}

	static int next;

	public static void initializeResources() {
		next = 0;
		UtilStatics.fonts = new Array<BitmapFont>();
	}

	/**
	 * Returns true once every font is made.
	 */
	public static boolean initializeFonts() {
		int n = FontManager.FontSize.values().length;
		Fnt f = Fnt.values()[next / n];
		FontSize fs = FontSize.values()[next % n];
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal(f.path));
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.size = Math.round(C.p(fs.size));
		parameter.minFilter = Texture.TextureFilter.Linear;
		parameter.magFilter = Texture.TextureFilter.Linear;
		// White letters with a dark edge read on the white grid and on the coloured buttons alike.
		parameter.borderWidth = parameter.size/16f;
		parameter.borderColor = Color.DARK_GRAY;
		BitmapFont font = generator.generateFont(parameter);
		generator.dispose();
		font.setUseIntegerPositions(false);
		UtilStatics.fonts.add(font);
		f.sizes[fs.ordinal()] = new BFWrapper(font);
		next++;
		return next == Fnt.values().length * n;
	}

	public static void dispose() {
		for (BitmapFont font : UtilStatics.fonts) {
			font.dispose();
		}
	}
}
