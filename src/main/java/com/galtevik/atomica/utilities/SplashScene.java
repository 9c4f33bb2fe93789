package com.galtevik.atomica.utilities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.galtevik.atomica.GameInitializer;

/**
 * Drawn while GameInitializer loads, before the atlas exists: a square of its own texture that
 * turns once loading spins and fades out with GameInitializer's fade.
 */
public class SplashScene {
	Texture texture;
	Sprite square;

	public void initialize() {
		Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		pixmap.setColor(1, .8f, 0, 1);
		pixmap.fill();
		texture = new Texture(pixmap);
		pixmap.dispose();
		square = new Sprite(texture);
		square.setSize(C.p(20), C.p(20));
		square.setOriginCenter();
		square.setCenter(0, 0);
	}

	public void render() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		if (GameInitializer.spin) {
			square.rotate(UtilStatics.delta*180);
		}
		if (GameInitializer.fading) {
			square.setAlpha(Math.max(0, 1 - GameInitializer.timer/GameInitializer.fadeTime));
		}
		UtilStatics.spriteBatch.setProjectionMatrix(UtilStatics.camera.combined);
		UtilStatics.spriteBatch.begin();
		square.draw(UtilStatics.spriteBatch);
		UtilStatics.spriteBatch.end();
	}

	public void dispose() {
		texture.dispose();
	}
}
