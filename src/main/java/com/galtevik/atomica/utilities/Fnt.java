package com.galtevik.atomica.utilities;

/**
 * Font faces, each a TrueType file generated at every FontManager.FontSize.
 */
public enum Fnt {
	A("fonts/A.ttf");

	public String path;
	public BFWrapper[] sizes = new BFWrapper[FontManager.FontSize.values().length];

	Fnt(String path) {
		this.path = path;
	}

	public BFWrapper getSize(FontManager.FontSize fs) {
		return sizes[fs.ordinal()];
	}
}
