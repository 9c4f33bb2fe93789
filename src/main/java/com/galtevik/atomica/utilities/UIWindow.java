/*
 * Builds a rectangular panel from five pooled one-pixel sprites: a filled backing and four border
 * strips, all using the same white region and stretched over the container bounds. setBounds must
 * run before drawing so the sprites get their sizes and places, and it also updates the inherited
 * edges. Each border strip is centered on an edge line, so half its width falls outside the panel.
 * Two sets of render methods choose between spriteBatch and spriteBatchHud, and the Empty variants
 * leave out the backing.
 */
package com.galtevik.atomica.utilities;

public class UIWindow extends UIContainer {

	public MySprite backing;
	public MySprite borderLeft,borderRight,borderBottom,borderTop;
	public float borderWidth;
	public UIWindow(){
		backing = PoolManager.spritePool.obtain();
		backing.setRegion(TRWrapper.whitePixel.tr);
		backing.setOriginCenter();

		// Borders start opaque black; setBorderColor can change the color later and always sets
		// alpha back to 1.
		float r = 0, g = 0, b = 0;
		borderLeft = PoolManager.spritePool.obtain();
		borderLeft.setRegion(TRWrapper.whitePixel.tr);
		borderLeft.setColor(r, g, b, 1);
		borderLeft.setOriginCenter();
		borderRight = PoolManager.spritePool.obtain();
		borderRight.setRegion(TRWrapper.whitePixel.tr);
		borderRight.setColor(r, g, b, 1);
		borderRight.setOriginCenter();
		borderBottom = PoolManager.spritePool.obtain();
		borderBottom.setRegion(TRWrapper.whitePixel.tr);
		borderBottom.setColor(r, g, b, 1);
		borderBottom.setOriginCenter();
		borderTop = PoolManager.spritePool.obtain();
		borderTop.setRegion(TRWrapper.whitePixel.tr);
		borderTop.setColor(r, g, b, 1);
		borderTop.setOriginCenter();
	}
	/**
	 * Uses C.p(1) as the border width.
	 */
	@Override
	public void setBounds(float p_x, float p_y, float p_w, float p_h) {
		setBounds(p_x, p_y, p_w, p_h, C.p(1));
	}
	
	public void setBounds(float p_x, float p_y, float p_w, float p_h, float bw) {
		super.setBounds(p_x, p_y, p_w, p_h);
		borderWidth = bw;
		backing.setScaledCenter(p_x, p_y, p_w, p_h);
		// Each vertical strip is one border width longer than the panel so it meets the horizontal
		// strips at the corners, e.g. h=100 and bw=2 give 102-tall strips that reach 1 unit past
		// the top and bottom, which is half the thickness of the horizontal strips.
		borderLeft.setScaledCenter(p_x - p_w / 2, p_y, borderWidth, borderWidth + p_h);
		borderRight.setScaledCenter(p_x + p_w / 2, p_y, borderWidth, borderWidth + p_h);
		borderTop.setScaledCenter(p_x, p_y + p_h / 2, borderWidth + p_w, borderWidth);
		borderBottom.setScaledCenter(p_x, p_y - p_h / 2, borderWidth + p_w, borderWidth);
	}

	public void render() {
		backing.draw(UtilStatics.spriteBatch);
		borderLeft.draw(UtilStatics.spriteBatch);
		borderRight.draw(UtilStatics.spriteBatch);
		borderTop.draw(UtilStatics.spriteBatch);
		borderBottom.draw(UtilStatics.spriteBatch);
	}

	public void render2() {
		backing.draw(UtilStatics.spriteBatchHud);
		borderLeft.draw(UtilStatics.spriteBatchHud);
		borderRight.draw(UtilStatics.spriteBatchHud);
		borderTop.draw(UtilStatics.spriteBatchHud);
		borderBottom.draw(UtilStatics.spriteBatchHud);
	}

	public void renderEmpty() {
		borderLeft.draw(UtilStatics.spriteBatch);
		borderRight.draw(UtilStatics.spriteBatch);
		borderTop.draw(UtilStatics.spriteBatch);
		borderBottom.draw(UtilStatics.spriteBatch);
	}

	public void renderEmpty2() {
		borderLeft.draw(UtilStatics.spriteBatchHud);
		borderRight.draw(UtilStatics.spriteBatchHud);
		borderTop.draw(UtilStatics.spriteBatchHud);
		borderBottom.draw(UtilStatics.spriteBatchHud);
	}
	
	public void setBorderColor(float r, float g, float b){
		borderLeft.setColor(r, g, b, 1);
		borderRight.setColor(r, g, b, 1);
		borderBottom.setColor(r, g, b, 1);
		borderTop.setColor(r, g, b, 1);
	}

	/**
	 * Applies alpha to all five sprites; calling setBorderColor afterwards resets the border alpha
	 * to 1.
	 */
	public void setAlpha(float a) {
		backing.setAlpha(a);
		borderLeft.setAlpha(a);
		borderRight.setAlpha(a);
		borderTop.setAlpha(a);
		borderBottom.setAlpha(a);
	}
	
	/**
	 * Moves the sprites, and x, y and the cached edges that the hit tests read.
	 */
	public void setPosition(float p_x, float p_y){
		// Reuses the current w, h and borderWidth, so setBounds must have set them first.
		super.setBounds(p_x, p_y, w, h);
		backing.setScaledCenter(p_x, p_y, w, h);
		borderLeft.setScaledCenter(p_x - w / 2, p_y, borderWidth, h + borderWidth);
		borderRight.setScaledCenter(p_x + w / 2, p_y, borderWidth, h + borderWidth);
		borderTop.setScaledCenter(p_x, p_y + h / 2, w + borderWidth, borderWidth);
		borderBottom.setScaledCenter(p_x, p_y - h / 2, w + borderWidth, borderWidth);
	}

}
