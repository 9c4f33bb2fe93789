/*
 * Sends debug lines to the libGDX log under the tag "Atomica"; exceptions go to the error log with
 * their stack trace.
 */
package com.galtevik.atomica.utilities;

import com.badlogic.gdx.Gdx;

/**
 * Debug log.
 */
public class D {
	public static void d(String s) {
		Gdx.app.log("Atomica", s);
	}

	public static void d(int i) {
		d("" + i);
	}

	public static void d(Exception e) {
		Gdx.app.error("Atomica", e.getMessage(), e);
	}

	public static void d() {
		d("");
	}
}
