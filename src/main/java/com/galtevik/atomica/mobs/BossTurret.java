/*
 * Fires volleys of projectile mobs from the boss's current position in BossMob.mob. Each update
 * adds C.delta to both timers; once timer passes fireDelay it resets and fireCount projectiles are
 * spawned and aimed by aimMode. sweepTimer is never reset by firing, so sweep volleys keep
 * rotating. init restarts both, with timerOffset as a head start on the fire timer.
 */
package com.galtevik.atomica.mobs;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.atomica.utilities.C;
import com.galtevik.atomica.utilities.UtilStatics;

public class BossTurret {

	public MobType mobType;
	public float spread = 0; // range of angles
	/**
	 * -1 keeps the spawned projectile's own speed; only homing mode applies any other value.
	 */
	public float mobSpeed = -1f;
	public float fireDelay, fireCount = 1f;
	private float timer, sweepTimer;
	public TurretAimMode aimMode;
	public enum TurretAimMode {homing, fixed, sweep, random};
	public float sweepRate = 0, sweepReverseDelay, fixedOffset = 0, homingVariance, timerOffset = 0;
	
	public void init() {
		timer = timerOffset;
		sweepTimer = 0f;
	}
	
	public void update() {
		
		timer += C.delta;
		sweepTimer += C.delta;
		
		if (timer > fireDelay) {
			
			timer = 0f;
			
			switch(aimMode) {
				case homing :
					float s = 0f;
					// With one shot the step stays 0 and no division by zero occurs; otherwise
					// shots spread evenly, e.g. 10 shots over 25 degrees are 25/9, about 2.78
					// apart, from -12.5 to +12.5.
					if (fireCount > 1f) {
						s = spread / (fireCount-1f);
					}
					float offset = -spread/2f;
					for(int i = 0; i < fireCount; i++) {
						 final Mob m = Mob.spawnProjectile(mobType, 0f, BossMob.mob.x, BossMob.mob.y);
						 // A random 0 to homingVariance degrees is added to the angle each
						 // projectile spawns with.
						 m.angle += fixedOffset + MathUtils.random(0f, homingVariance);
						 m.angle += i * s + offset;
						 m.sprite.setRotation(m.angle - 90f);
						 if (mobSpeed != -1f) {
							 m.vel = mobSpeed * UtilStatics.delta;
						 }
					}
				break;
				case fixed:
					for(int i = 0; i < fireCount; i++) {
						 final Mob m = Mob.spawnProjectile(mobType, 0f, BossMob.mob.x, BossMob.mob.y);
						 m.angle = i * 360/fireCount + fixedOffset;
						 m.sprite.setRotation(m.angle - 90f);
					}
				break;
				case sweep :
					// The ring turns with sweepTimer, e.g. fixedOffset 0, sweepRate 40 and
					// sweepTimer 3 rotate it 120 degrees; shots sit 360/fireCount apart.
					offset = fixedOffset + sweepTimer * sweepRate;
					for(int i = 0; i < fireCount; i++) {
						 final Mob m = Mob.spawnProjectile(mobType, 0f, BossMob.mob.x, BossMob.mob.y);
						 m.angle = i * 360/fireCount + offset;
						 m.sprite.setRotation(m.angle - 90f);
					}
				break;
				case random:
					for(int i = 0; i < fireCount; i++) {
						 final Mob m = Mob.spawnProjectile(mobType, 0f, BossMob.mob.x, BossMob.mob.y);
						 // The int overload gives whole-degree angles.
						 m.angle = MathUtils.random(0, 360);
						 m.sprite.setRotation(m.angle - 90f);
					}
				break;
			}
			
			
		}
		
	}

	
}
