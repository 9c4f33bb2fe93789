/*
 * A pooled Sprite: init takes one from PoolManager.spritePool and sets its region, free returns
 * it, and reset copies an empty Sprite over it. setRegion also sizes the sprite to the region, and
 * set then puts the origin at the centre, so rotation and scale turn about the middle. The hit
 * tests build a box around the unscaled centre, sometimes scaled or padded by p on each side, and
 * check it against the touch point. The checkHit variants test only while C.down is set and the
 * checkHitUp variants only while C.up is set. Drawing goes straight to one of the batches or is
 * queued on SceneManager.spriteHud.
 */
package com.galtevik.atomica.utilities;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pool;
import com.galtevik.atomica.SceneManager;

public class MySprite extends Sprite implements Pool.Poolable
{
	/**
	 * A shared empty Sprite whose state reset copies over a pooled sprite.
	 */
	public static Sprite blankSprite = new Sprite();
	
	public void set(TRWrapper trw)
	{
		setRegion(trw.tr);
		// Runs after setRegion has set the size, so the origin is the real centre.
		setOriginCenter();
	}
	
	public void setRotatedCenter(float x, float y, float angle)
	{
		// The origin is the centre (see set), and rotation turns the sprite about it.
		setRotation(angle);
		setCenter(x, y);
	}
	
	public void setRotatedCorner(float x, float y, float angle)
	{
		setRotation(angle);
		setCenter(x, y);
	}
	
	public void setScaledCenter(float x, float y, float xs, float ys)
	{
		setScale(xs, ys);
		setCenter(x, y);
	}
	
	public void setScaledCenter(float x, float y, float s)
	{
		setScale(s);
		setCenter(x, y);
	}

	public void reset() 
	{
		set(blankSprite);
	}
	
	public void setRegion(TextureRegion tr)
	{
		super.setRegion(tr);
		// The region's texel position becomes the sprite's position until it is moved, and the
		// region's pixel size becomes its size.
		setBounds(tr.getRegionX(), tr.getRegionY(), tr.getRegionWidth(), tr.getRegionHeight());
	}
	
	public boolean checkHitRaw(float p)
	{
		float tx = C.tx, ty = C.ty;
		float w = getWidth();
		float h = getHeight();
		float x = getX()+w/2;
		float y = getY()+h/2;
		
		// p pads each side; for example, w=40 and p=5 give 50, so hits fall between x-25 and x+25.
		w += p*2;
		h += p*2;
        
        return  (tx > x - w/2 && tx < w/2 + x &&
                 ty > y - h/2 && ty < h/2 + y);
	}
	
	public boolean checkHitRawScaled(float p)
	{
		float tx = C.tx, ty = C.ty;
		float w = getWidth()*getScaleX();
		float h = getHeight()*getScaleY();
		// Scaling is about the centre, so the centre comes from the unscaled size.
		float x = getX()+getWidth()/2;
		float y = getY()+getHeight()/2;
		
		w += p*2;
		h += p*2;
        
        return  (tx > x - w/2 && tx < w/2 + x &&
                 ty > y - h/2 && ty < h/2 + y);
	}
	
	public boolean checkTouchScaled()
	{
		float tx = C.tx, ty = C.ty;
		float w = getWidth()*getScaleX();
		float h = getHeight()*getScaleY();
		float x = getX()+getWidth()/2;
		float y = getY()+getHeight()/2;
        
        return  (tx > x - w/2 && tx < w/2 + x &&
                 ty > y - h/2 && ty < h/2 + y);
	}
	
	public static MySprite init(TRWrapper trw)
	{
		MySprite s = PoolManager.spritePool.obtain();
		s.set(trw);
		
		return s;
	}
	
	public void drawSprite()
	{
		draw(UtilStatics.spriteBatch);
	}
	

	public boolean checkHit()
	{
		boolean hit = false;
		if (C.down)
		{
			float tx = C.tx, ty = C.ty;
			float w = getWidth();
			float h = getHeight();
			float x = getX()+w/2;
			float y = getY()+h/2;
	        
	        if (tx > x - w/2 && tx < w/2 + x &&
	        	ty > y - h/2 && ty < h/2 + y)
        	{
	        	hit = true;
        	}
		}
		return hit;
	}
	
	public boolean checkHitScaledHud()
	{
		boolean hit = false;
		if (C.down)
		{
			// Takes the raw input position times zoomScale rather than C.tx and C.ty.
			float tx = MyInputPreProcessor.tx*DisplayUtils.zoomScale;
			float ty = MyInputPreProcessor.ty*DisplayUtils.zoomScale;
			float w = getWidth()*getScaleX();
			float h = getHeight()*getScaleY();
			float x = getX()+getWidth()/2;
			float y = getY()+getHeight()/2;
			
	        
	        if (tx > x - w/2 && tx < w/2 + x &&
	        	ty > y - h/2 && ty < h/2 + y)
        	{
	        	hit = true;
        	}
		}
		return hit;
	}
	
	public boolean checkHitScaled()
	{
		boolean hit = false;
		if (C.down)
		{
			float tx = C.tx, ty = C.ty;
			float w = getWidth()*getScaleX();
			float h = getHeight()*getScaleY();
			float x = getX()+getWidth()/2;
			float y = getY()+getHeight()/2;
	        
	        if (tx > x - w/2 && tx < w/2 + x &&
	        	ty > y - h/2 && ty < h/2 + y)
        	{
	        	hit = true;
        	}
		}
		return hit;
	}
	
	public boolean checkHit(float p)
	{
		boolean hit = false;
		if (C.down)
		{
			// Returns false without testing the position when C.down is not set.
			hit = checkHitRaw(p);
		}
		return hit;
	}
	
	public boolean checkHitScaled(float p)
	{
		boolean hit = false;
		if (C.down)
		{
			hit = checkHitRawScaled(p);
		}
		return hit;
	}
	
	public boolean checkHitUp(float p)
	{
		boolean hit = false;
		if (C.up)
		{
			// Same test, but only while C.up is set.
			hit = checkHitRaw(p);
		}
		return hit;
	}
	
	public boolean checkHitUpScaled(float p)
	{
		boolean hit = false;
		if (C.up)
		{
			hit = checkHitRawScaled(p);
		}
		return hit;
	}

	public boolean checkTouch(boolean passed)
	{
		// When passed is false it returns false without testing the position.
		return (passed ? checkTouch() : false);
	}
	
	public boolean checkTouch()
	{
		float tx = C.tx, ty = C.ty;
		float w = getWidth();
		float h = getHeight();
		float x = getX()+w/2;
		float y = getY()+h/2;
        
        return  (tx > x - w/2 && tx < w/2 + x &&
                 ty > y - h/2 && ty < h/2 + y);
	}
	
	public void draw2()
	{
		draw(UtilStatics.spriteBatchHud);
	}
	
	public void draw3()
	{
		// Queued and drawn later with the scene's hud sprites, not drawn now.
		SceneManager.spriteHud.add(this);
	}
	
	public void draw()
	{
		draw(UtilStatics.spriteBatch);
	}
	
	public void free()
	{
		// Returns the sprite to the pool; the caller must not draw or move it after this.
		PoolManager.spritePool.free(this);
	}

}
