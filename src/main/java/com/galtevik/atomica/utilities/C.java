package com.galtevik.atomica.utilities;

import com.galtevik.atomica.Focusable;

/**
 * Per-frame constants and input: world size (the camera is centred on 0,0, so cwp and chp are the
 * right and top edges), the frame step, and this frame's touch in world coordinates.
 */
public class C {
	public static float wp, hp, cwp, chp;
	public static float delta;
	public static float tx, ty;
	public static boolean down, up, drag;
	public static Focusable focus;

	/**
	 * n hundredths of the world width.
	 */
	public static float p(float n) {
		return n*wp/100f;
	}

	public static float p(int n) {
		return n*wp/100f;
	}

	/**
	 * The inverse of p: world units as hundredths of the world width.
	 */
	public static float m(float x) {
		return x*100f/wp;
	}

	public static boolean onScreen(float x, float y, float w, float h) {
		return x + w/2 > -cwp && x - w/2 < cwp && y + h/2 > -chp && y - h/2 < chp;
	}

	/**
	 * Copies this frame's input from MyInputPreProcessor, turning window pixels into world units.
	 */
	public static void update() {
		delta = UtilStatics.delta;
		tx = (MyInputPreProcessor.tx/MyInputPreProcessor.rawWidth - .5f)*wp*DisplayUtils.zoom + UtilStatics.camera.position.x;
		ty = (MyInputPreProcessor.ty/MyInputPreProcessor.rawHeight - .5f)*hp*DisplayUtils.zoom + UtilStatics.camera.position.y;
		down = MyInputPreProcessor.touchState == TouchState.DOWN;
		up = MyInputPreProcessor.touchState == TouchState.UP;
		drag = MyInputPreProcessor.isDown;
	}
}
