/*
 * Pooled effect that draws a SpriteStack growing and fading at a fixed point. initialize takes an
 * instance from PoolManager.explodePool and registers it with EffectManager. manage advances its
 * timer by C.delta each frame and returns the instance to the pool once it has fully faded; render
 * draws it in between.
 */
package com.galtevik.atomica.tween;

import com.badlogic.gdx.utils.Pool;
import com.galtevik.atomica.effects.EffectManager;
import com.galtevik.atomica.utilities.C;
import com.galtevik.atomica.utilities.PoolManager;
import com.galtevik.atomica.weapons.SpriteStack;

public class ExplodingStack implements Pool.Poolable {
	
	public SpriteStack stack;
	public float timer;
	public float x, y;
	public float minSize;
	public float explodeRate;
	public float fadeRate;
	
	public static void initialize(SpriteStack stack_, float x_, float y_, float minSize_, float explodeRate_, float fadeRate_) {
		ExplodingStack es = PoolManager.explodePool.obtain();
		es.stack = stack_;
		es.timer = 0;
		es.x = x_;
		es.y = y_;
		es.minSize = minSize_;
		es.explodeRate = explodeRate_;
		es.fadeRate = fadeRate_;
		
		EffectManager.explodingStacks.add(es);
	}

	public void manage() {
		timer += C.delta;

		// Alpha is 1 - timer*fadeRate, so the effect is freed once alpha would fall below zero;
		// with fadeRate 2 that happens after 0.5 of accumulated delta.
		if (timer * fadeRate > 1) free();
	}

	public void free() {
		// The instance is removed by identity before going back to the pool, so a reused instance
		// is not drawn twice.
		EffectManager.explodingStacks.removeValue(this, true);
		PoolManager.explodePool.free(this);
	}
	
	public void render() {
		stack.draw(minSize + explodeRate * timer, x, y, 1 - timer * fadeRate);
	}

	@Override
	public void reset() {
		
	}
}
