/*
 * Keeps one libGDX pool each of sprites, shots, exploding stacks, field items and mobs, so these
 * objects are reused instead of made again. initializePools must run before any pool is used;
 * freeResources drops the free objects each pool holds.
 */
package com.galtevik.atomica.utilities;

import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.ReflectionPool;
import com.galtevik.atomica.mobs.Mob;
import com.galtevik.atomica.play.DudeShot;
import com.galtevik.atomica.play.FieldItem;
import com.galtevik.atomica.tween.ExplodingStack;

public class PoolManager {
	public static Pool<MySprite> spritePool;
	public static Pool<DudeShot> dudeShotPool;
	public static Pool<ExplodingStack> explodePool;
	public static Pool<FieldItem> itemPool;
	public static Pool<Mob> mobPool;

	public static void initializePools() {
		// When a pool is empty, ReflectionPool makes a new object through its class's no-argument
		// constructor.
		spritePool = new ReflectionPool<MySprite>(MySprite.class);
		dudeShotPool = new ReflectionPool<DudeShot>(DudeShot.class);
		explodePool = new ReflectionPool<ExplodingStack>(ExplodingStack.class);
		itemPool = new ReflectionPool<FieldItem>(FieldItem.class);
		mobPool = new ReflectionPool<Mob>(Mob.class);
	}

	public static void freeResources() {
		spritePool.clear();
		dudeShotPool.clear();
		explodePool.clear();
		itemPool.clear();
		mobPool.clear();
	}
}
