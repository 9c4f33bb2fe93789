package com.galtevik.corelibrary;

/**
 * Debug log for the library classes; it writes through the game's log.
 */
public class D {
	public static void d(String s) {
		com.galtevik.atomica.utilities.D.d(s);
	}
}
