package com.galtevik.atomica.utilities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * The world is 720 units wide, with the height following the window's shape, and the cameras
 * centred on 0,0. zoomScale is world units per window pixel.
 */
public class DisplayUtils {
	public static float zoom = 1, zoomScale = 1;

	public static void setupGraphics() {
		int w = Gdx.graphics.getWidth(), h = Gdx.graphics.getHeight();
		C.wp = 720;
		C.hp = w > 0 ? C.wp*h/w : 1280;
		C.cwp = C.wp/2;
		C.chp = C.hp/2;
		UtilStatics.packPath = "atlas/pack.atlas";
		UtilStatics.camera = new OrthographicCamera(C.wp, C.hp);
		UtilStatics.popupCamera = new OrthographicCamera(C.wp, C.hp);
		zoom(1);
		zoom(UtilStatics.popupCamera, 1, 0, 0);
		onResize(w, h);
	}

	public static void onResize(int width, int height) {
		MyInputPreProcessor.rawWidth = width;
		MyInputPreProcessor.rawHeight = height;
		zoomScale = C.wp/width;
	}

	public static void zoom(float z) {
		zoom = z;
		zoom(UtilStatics.camera, z, 0, 0);
	}

	public static void zoom(OrthographicCamera camera, float z, float x, float y) {
		camera.zoom = z;
		camera.position.set(x, y, 0);
		camera.update();
	}

	public static void freeResources() {
	}
}
