/*
 * A pooled projectile fired by a weapon. spawnShot takes one from PoolManager.dudeShotPool, sets
 * it up through init and queues it in DudeShotManager.newShots, which the manager merges into its
 * live list. Each frame, update lets the weapon's onUpdate mods and its trajectory move the shot.
 * A shot that leaves the screen returns itself to the pool.
 */
package com.galtevik.atomica.play;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Pool;
import com.galtevik.atomica.utilities.C;
import com.galtevik.atomica.utilities.MySprite;
import com.galtevik.atomica.utilities.PoolManager;
import com.galtevik.atomica.utilities.TRWrapper;
import com.galtevik.atomica.utilities.UtilStatics;
import com.galtevik.atomica.weapons.Weapon;
import com.galtevik.atomica.weapons.WeaponMod;

public class DudeShot implements Pool.Poolable {
	public MySprite sprite;
	public float x, y;
	public float velX, velY;
	public float travelAngle;
	public float travelRadius;
	
	public float vel;
	public float baseVel;
	public float baseVelX, baseVelY;
	
	public float size;
	
	public Weapon weapon;
	public int recurse, dir;
	
	public float damage;
	
	public float turnRate;
	public float anchorX, anchorY;
	
	public float jerkTimer, waveTimer, spikerTimer, spikeTotal, spiralTimer;
	public float evaporateTimer;
	public float baseTurn;
	
	public int damageCounter;
	
	public DudeShot() {
		sprite = MySprite.init(TRWrapper.circle);
	}
	
	public static void spawnShot(Weapon w, float shotXStart, float shotYStart, float direction, Color col, float size, int recurse) {
		DudeShot d = PoolManager.dudeShotPool.obtain();
		
		d.init(w, shotXStart, shotYStart, direction, col, size, recurse);
		
		DudeShotManager.newShots.add(d);
	}
	
	public void init(Weapon w, float shotXStart, float shotYStart, float direction, Color col, float size, int recurse) {
		// damageCounter starts from the recursion depth the caller passes.
		this.damageCounter = recurse;
		
		x = shotXStart;
		y = shotYStart;
		travelAngle = direction;
		
		sprite.set(w.shotGraphic);
		
		sprite.setColor(col);
		
		this.size = size;
		sprite.setSize(this.size, this.size);
		sprite.setOriginCenter();
		
		this.recurse = recurse;
		
		weapon = w;
		
		damage = weapon.damage;
		
		// The trajectory and every onUpdate and onHit mod set up their own per-shot state before
		// the first update.
		weapon.traj.initializeTravel(this);
		
		for(WeaponMod u : weapon.onUpdate) {
			u.initializeTravel(this);
		}
		
		for(WeaponMod u : weapon.onHit) {
			u.initializeTravel(this);
		}
		
	}
	
	public void update() {
		// Speed is restored to baseVel each frame, so any per-frame change to vel starts again
		// from baseVel.
		vel = baseVel;
		
		for(WeaponMod u : weapon.onUpdate) {
			u.update(this);
		}
		
		weapon.traj.travel(this);
		
		if(!C.onScreen(x, y, size, size)) {
			free();
		}else {
			sprite.setCenter(x, y);
		}
	}
	
	public void free() {
		// When free is called from update inside the manager's begin/end block, this removal waits
		// until the iteration ends.
		DudeShotManager.shots.removeValue(this, true);
		PoolManager.dudeShotPool.free(this);
	}

	@Override
	public void reset() {
	}

	public void draw() {
		sprite.draw(UtilStatics.spriteBatch);
	}
}
