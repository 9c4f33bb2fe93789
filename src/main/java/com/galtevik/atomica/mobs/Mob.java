/*
 * Pooled enemy or projectile that waits out a spawn delay, showing an indicator late in that wait,
 * then draws with a shield and each frame checks contact with Dude before handing its movement to
 * its MobType. The static spawn helpers take an instance from PoolManager.mobPool, set it up and
 * add it to MobManager.mobs, and free() undoes both steps. The MobType init runs after shieldHp is
 * set, so it may change it, and maxShieldHp is captured afterwards to drive the shield fade.
 */
package com.galtevik.atomica.mobs;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Pool;
import com.galtevik.atomica.MyAudio;
import com.galtevik.atomica.play.Dude;
import com.galtevik.atomica.play.FieldManager;
import com.galtevik.atomica.play.Grid;
import com.galtevik.atomica.utilities.C;
import com.galtevik.atomica.utilities.MySprite;
import com.galtevik.atomica.utilities.PhysicsUtils;
import com.galtevik.atomica.utilities.PoolManager;
import com.galtevik.atomica.utilities.TRWrapper;
import com.galtevik.atomica.utilities.UtilStatics;

public class Mob implements Pool.Poolable {
	/**
	 * indicatorSize must be set before the first Mob is built, because the constructor scales the
	 * indicator from it.
	 */
	public static float indicatorSize, thresholdDudeDist;

	public MySprite indicator, sprite, shield;
	public float x, y, dir, vel, size, generalTimer, projectileTimer, shieldHp,
			spawnerSpawnDelay;
	public MobType mobType;
	public float angle, delay = .7f, indicatorDelay = .7f, delayTimer,
			maxShieldHp;
	public boolean onScreen;

	public Mob() {
		indicator = MySprite.init(TRWrapper.circle);
		indicator.setScale(indicatorSize / indicator.getWidth());
		sprite = MySprite.init(TRWrapper.dude);
		shield = MySprite.init(TRWrapper.circle);

	}

	public void setSize(float size) {
		this.size = size;
		sprite.setScale(size / sprite.getWidth());
		// The shield is sized C.p(1.7) larger than the body, so it extends past the sprite's edge.
		shield.setScale((size + C.p(1.7f)) / shield.getWidth());

	}

	public static Mob spawnProjectile(MobType mobType, float shieldHp,
			float x, float y) {
		Mob m = PoolManager.mobPool.obtain();
		m.initProjectile(mobType, shieldHp, x, y);
		MobManager.mobs.add(m);
		return m;
	}

	public void initProjectile(MobType mobType, float shieldHp, float x, float y) {
		this.mobType = mobType;
		this.x = x;
		this.y = y;

		// delayTimer starts above delay, so a projectile is live on its first frame, and the
		// indicator branch in draw is never reached.
		delay = 0;
		delayTimer = 100f;

		indicatorDelay = -1001f;

		this.shieldHp = shieldHp;
		this.mobType.initProjectile(this);
		this.maxShieldHp = this.shieldHp;
		setShieldSprite();

	}

	public static void spawn(MobType mobType, float shieldHp, float x, float y,
			float indicatorX, float indicatorY) {
		Mob m = PoolManager.mobPool.obtain();
		m.init(mobType, shieldHp, x, y, indicatorX, indicatorY);
		MobManager.mobs.add(m);
	}

	public void init(MobType mobType, float shieldHp, float x, float y,
			float indicatorX, float indicatorY) {
		this.mobType = mobType;
		this.x = x;
		this.y = y;
		indicatorDelay = .7f;
		// Example: a random value of 0.4 gives a delay of 1.1, so the indicator shows once
		// delayTimer passes 0.4 and the mob appears after 1.1; the indicator always covers the
		// final 0.7 of the wait.
		delay = indicatorDelay + MathUtils.random();
		delayTimer = 0;
		indicator.setCenter(indicatorX, indicatorY);
		this.shieldHp = shieldHp;
		this.mobType.init(this);
		this.maxShieldHp = this.shieldHp;
		setShieldSprite();

	}

	void setShieldSprite() {

		// Alpha is the remaining fraction of the shield, e.g. 3 of 6 hp gives 0.5; with no shield
		// left, it is fully transparent.
		if (shieldHp > 0)
			shield.setAlpha(shieldHp / maxShieldHp);
		else
			shield.setAlpha(0);

	}

	public void draw() {
		if (delayTimer > delay) {
			shield.setCenter(x, y);
			shield.draw(UtilStatics.spriteBatch);
			sprite.setCenter(x, y);
			sprite.draw(UtilStatics.spriteBatch);
		} else if (delayTimer > delay - indicatorDelay)
			indicator.draw(UtilStatics.spriteBatch);

	}

	public void update() {
		if (delayTimer > delay) {

			// calcVector leaves the distance to Dude in PhysicsUtils.dist, which the contact test
			// reads.
			PhysicsUtils.calcVector(x, y, Dude.x, Dude.y);

			// Contact is a circle overlap: the distance between centres is less than the sum of
			// the two radii.
			if (PhysicsUtils.dist < size / 2 + Dude.hitSize / 2) {

				// A boss keeps its shield and stays in play on contact. Other mobs lose their
				// shield; asteroids then take 100 damage through their type, and the rest are
				// defeated. Dude is hit in every case.
				if (mobType != MobType.boss) {
					shieldHp = 0;
					if (mobType == MobType.asteroid3
							|| mobType == MobType.asteroid2
							|| mobType == MobType.asteroid1) {
						mobType.getDamaged(this, 100f);
					} else {
						defeated();
					}
				}
				Dude.gotHit();

			} else {

				Grid.add(this);

				mobType.update(this);

			}
		} else {
			// Only the waiting phase advances delayTimer; once it passes delay, it stops counting.
			delayTimer += C.delta;
		}

	}

	void defeated() {

		MyAudio.playSound();

		FieldManager.mobDefeated(this);

		free();

	}

	public void free() {
		// Removal compares by identity, so only this exact instance leaves the list before going
		// back to the pool.
		MobManager.mobs.removeValue(this, true);
		PoolManager.mobPool.free(this);
	}

	/**
	 * Nothing is cleared here, so a reused mob relies on init or initProjectile and its MobType to
	 * overwrite stale fields.
	 */
	@Override
	public void reset() {

	}

	/**
	 * True when any part of the mob overlaps the area bounded by ±C.cwp and ±C.chp, widened by
	 * C.p(1).
	 */
	public boolean anyOnscreen() {
		return x + size / 2 > -C.cwp - C.p(1)
				&& x - size / 2 < C.cwp + C.p(1)
				&& y + size / 2 > -C.chp - C.p(1)
				&& y - size / 2 < C.chp + C.p(1);

	}

	public boolean allOnscreen() {

		// Every edge of the mob must lie inside that area, shrunk by C.p(1).
		return x - size / 2 > -C.cwp + C.p(1)
				&& x + size / 2 < C.cwp - C.p(1)
				&& y - size / 2 > -C.chp + C.p(1)
				&& y + size / 2 < C.chp - C.p(1);

	}

	public boolean halfOnscreen() {

		// Only the centre is tested against the shrunk area.
		return x > -C.cwp + C.p(1) && x < C.cwp - C.p(1)
				&& y > -C.chp + C.p(1) && y < C.chp - C.p(1);

	}
}
