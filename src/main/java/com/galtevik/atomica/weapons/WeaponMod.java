/*
 * Weapon modifiers, each with a ModType, a minimum level and a weight, whose per-constant switches
 * shape a Weapon and its DudeShots. preRollValues and rollValues write tuning fields into a
 * Weapon, and shots read them back through dudeshot.weapon. initializeTravel seeds per-shot state
 * at launch, update runs each frame, and hit runs on contact with a Mob; applyAux changes the
 * static Dude stats instead. For recurse, rollValues reads the explodeCount that preRollValues
 * sets, so preRollValues must run first.
 */
package com.galtevik.atomica.weapons;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.galtevik.atomica.M;
import com.galtevik.atomica.mobs.Mob;
import com.galtevik.atomica.mobs.MobType;
import com.galtevik.atomica.play.Dude;
import com.galtevik.atomica.play.DudeShot;
import com.galtevik.atomica.utilities.C;
import com.galtevik.atomica.utilities.PhysicsUtils;
import com.galtevik.atomica.utilities.UtilStatics;
import com.galtevik.corelibrary.D;

public enum WeaponMod {
	decel(ModType.onUpdate, 9, 1),
	bigBullets(ModType.n, 6, 1),
	jerk(ModType.onUpdate, 1, 4),
	spiker(ModType.onUpdate, 2, 4),
	wave(ModType.onUpdate, 3, 4),
	basicDamage(ModType.onHit, 0, 0),
	grow(ModType.onUpdate, 4, 2),
	slow(ModType.onHit, 10, 0),
	resilient(ModType.onHit, 4, 0),
	evaporate(ModType.onUpdate, 10, 0),
	dudeSize(ModType.aux, 0, 2),
	dudeAcc(ModType.aux, 7, 2),
	pickupRadius(ModType.aux, 8, 2),
	shield(ModType.aux, 5, 2),
	recurse(ModType.onHit, 5, 1),
	;
	
	/**
	 * Picks which hook acts on this mod; see ModType for how each category maps to a method.
	 */
	public ModType modType;
	int minLevel;
	int weight;
	
	WeaponMod(ModType modType,int minLevel,int weight){
		this.modType = modType;
		this.minLevel = minLevel;
		this.weight = weight;
	}
	/**
	 * Runs once per shot at launch; per-shot timers restart from zero here so each shot's
	 * oscillation starts fresh.
	 */
	public void initializeTravel(DudeShot dudeshot) {
		switch(this) {
		case jerk:
			switch(dudeshot.weapon.archtype) {
			case multi:
				// Only multi shots get their own phase; other archtypes use the static
				// Weapon.timer in update, so all their shots pulse in step.
				dudeshot.jerkTimer = dudeshot.weapon.jerkOffset;
				break;
			}
			break;
		case spiker:
			dudeshot.spikerTimer = 0;
			break;
		case wave:
			dudeshot.waveTimer = 0;
			// start the wave 55 degrees off the travel direction
			switch(dudeshot.weapon.traj) {
			case spiral:
				dudeshot.travelAngle-=0.9599311f;
				// dir is a phase in degrees added to the sine in update; 180 negates it, so the
				// shot first turns back toward its original heading from whichever side it was
				// offset.
				dudeshot.dir = 0;
				break;
			default:
				if(MathUtils.randomBoolean()) {
					dudeshot.travelAngle-=0.9599311f;
					dudeshot.dir = 0;
				}else {
					dudeshot.travelAngle+=0.9599311f;
					dudeshot.dir = 180;
				}
				break;
			}
			break;
		case basicDamage:
			// Truncated to int; this is the damage budget that hit spends across pierced mobs.
			dudeshot.damageCounter = (int)dudeshot.weapon.damage;
			break;
		case evaporate:
			dudeshot.evaporateTimer = 0;
			break;
		}
	}
	/**
	 * Runs every frame for onUpdate mods only; jerk rebuilds vel from baseVel each call, so
	 * decel's changes to baseVel carry into it.
	 */
	public void update(DudeShot dudeshot) {
		float adjust;
		switch(this) {
		case decel:
			// Geometric decay that stops once baseVel is at or below the floor; the last step may
			// land below it.
			if(dudeshot.baseVel>dudeshot.weapon.decelFloor) {
				dudeshot.baseVel *= dudeshot.weapon.decelRate;
			}
			break;
		case jerk:
			switch(dudeshot.weapon.archtype) {
			case multi:
				// vel swings by ±jerkAmp around baseVel; amp 0.5 gives 0.5x to 1.5x baseVel over
				// one jerkPeriod.
				adjust = MathUtils.sinDeg(dudeshot.jerkTimer/dudeshot.weapon.jerkPeriod*360)*dudeshot.weapon.jerkAmp+1f;
				dudeshot.jerkTimer+=C.delta;
				break;
			default:
				adjust = MathUtils.sinDeg(Weapon.timer/dudeshot.weapon.jerkPeriod*360)*dudeshot.weapon.jerkAmp+1f;
				break;
			}
			dudeshot.vel = dudeshot.baseVel*adjust;
			break;
		case spiker:
			// Grows with the square of the shot's age; spikeRate 1 at age 0.5 gives 0.25, and vel
			// is multiplied by it every frame.
			adjust = dudeshot.spikerTimer*dudeshot.spikerTimer*dudeshot.weapon.spikeRate;
			dudeshot.spikerTimer+=C.delta;
			switch(dudeshot.weapon.traj) {
			case spiral:
				if(adjust>1.1f)
					adjust = 1.1f;
				// Advances the spiral timer by the extra delta*(adjust-1), so the spiral's
				// progress scales with the speed change.
				dudeshot.spiralTimer += -C.delta+C.delta*adjust;
				dudeshot.vel *= adjust;
				dudeshot.turnRate = dudeshot.weapon.baseTurn*C.m(dudeshot.vel)*6f;
				break;
			default:
				if(adjust>1.5f)
					adjust = 1.5f;
				dudeshot.vel *= adjust;
				break;
			}
			break;
		case wave:
			dudeshot.waveTimer+=C.delta;
			adjust = MathUtils.sinDeg(dudeshot.waveTimer/dudeshot.weapon.wavePeriod*360f+dudeshot.dir);
			// travelAngle is in radians; with waveAmp 0.1/wavePeriod, period 1 adds up to 0.1 per
			// frame.
			dudeshot.travelAngle+=dudeshot.weapon.waveAmp*adjust;
			break;
		case grow:
			dudeshot.size += dudeshot.weapon.growRate;
			dudeshot.sprite.setSize(dudeshot.size, dudeshot.size);
			// Re-centres the origin after resizing so the sprite grows about its centre.
			dudeshot.sprite.setOriginCenter();
			break;
		case evaporate:
			dudeshot.evaporateTimer += C.delta;
			// The shot is freed on the first frame its accumulated time exceeds evaporateTime.
			if(dudeshot.evaporateTimer>dudeshot.weapon.evaporateTime)
				dudeshot.free();
			break;
		}
	}
	public void hit(DudeShot dudeshot,Mob mob) {
		int h;
		switch(this) {
		case basicDamage:
			// These two mob types consume the whole shot at once, regardless of the remaining
			// budget.
			if(mob.mobType==MobType.petrifying||mob.mobType==MobType.bulletEater){
				mob.mobType.getDamaged(mob,dudeshot.damageCounter);
				dudeshot.free();
			}else {
				// Shield HP is read before getDamaged, so the deduction uses its value from before
				// this hit. Example: counter 5 and shieldHp 2.7 give h=2, leaving 2, so the shot
				// pierces on.
				h = (int)mob.shieldHp;
				mob.mobType.getDamaged(mob,dudeshot.damageCounter);
				dudeshot.damageCounter-=h+1;
				if(dudeshot.damageCounter<=0)
					dudeshot.free();
			}
			break;
		case slow:
			// Repeated hits compound: two hits at 0.5 leave the mob at a quarter of its speed.
			mob.vel *= dudeshot.weapon.slowAmount;
			break;
		case resilient:
			D.d("resilient");
			if(mob.mobType==MobType.petrifying||mob.mobType==MobType.bulletEater){
				mob.mobType.getDamaged(mob,dudeshot.damageCounter);
				dudeshot.free();
			}else {
				h = (int)mob.shieldHp;
				mob.mobType.getDamaged(mob,dudeshot.damageCounter);
				// Frees on the same condition as basicDamage (budget not above h+1) but leaves the
				// counter untouched when freeing.
				if(dudeshot.damageCounter>h+1)
					dudeshot.damageCounter-=h+1;
				else
					dudeshot.free();
			}
			break;
		case recurse:
			if(dudeshot.recurse>0){
				// The results land in the static PhysicsUtils.xVect/yVect, which the atan2 below
				// reads.
				PhysicsUtils.calcVectorComponents(mob.x, mob.y, dudeshot.x, dudeshot.y);
				float separation = dudeshot.weapon.explodeSpread;
				// The first child is (count-1)/2 spreads before the angle of the computed mob/shot
				// vector, and each next child adds one spread, so the fan is centred on it.
				float offset = -(dudeshot.weapon.explodeCount-1f)/2f*separation;
				offset+=MathUtils.atan2(PhysicsUtils.yVect,PhysicsUtils.xVect);
				int q = (int)dudeshot.weapon.explodeCount;
				float angle;
				// Example: 3 children with spread 0.5 fire at base-0.5, base and base+0.5. Each
				// child carries one less recurse, so the chain stops when it reaches 0.
				for(int n = 0;n<q;n++){
					angle = offset+n*separation;
					DudeShot.spawnShot(dudeshot.weapon,dudeshot.x,dudeshot.y,angle,dudeshot.weapon.shotColor,dudeshot.weapon.shotSize-C.p(1),dudeshot.recurse-1);					
				}
			}
			break;
		}
	}
	/**
	 * onUpdate constants act in update, onHit in hit and aux in applyAux; bigBullets, the only n,
	 * acts solely through rollValues.
	 */
	public static enum ModType {
		onHit,
		onUpdate,
		aux,
		n
	}
	
	/**
	 * Moves this mod from the pool into the chosen list. The loop strips every copy, since
	 * removeValue drops only the first identity match; decel and evaporate exclude each other from
	 * the pool.
	 */
	public void addMod(Array<WeaponMod> modTable,Array<WeaponMod> mods) {
		mods.add(this);
		while(modTable.contains(this, true))
			modTable.removeValue(this, true);
		if(this==decel) {
			while(modTable.contains(evaporate, true))
				modTable.removeValue(evaporate, true);
		}else if(this==evaporate) {
			while(modTable.contains(decel, true))
				modTable.removeValue(decel, true);
		}
	}
	public void rollValues(Weapon w) {
		float ratio;
		switch(this) {
		case decel:
			ratio = w.shotSpeed/C.p(1);
			w.decelRate = MathUtils.random(0.96f,0.995f);
			// Faster shots decay faster: ratio 2 gives 0.98 per update and ratio 5 gives 0.95.
			w.decelRate = 1-0.01f*ratio;
			// Works out to C.p(1)/3 whatever shotSpeed is, since ratio scales with shotSpeed.
			w.decelFloor = w.shotSpeed/(3*ratio);
			break;
		case bigBullets:
			w.shotSize = C.p(MathUtils.random(7,9));
			break;
		case jerk:
			w.jerkPeriod = getVal(0.5f,1f);
			// Random starting phase within one period, used only by multi shots in
			// initializeTravel.
			w.jerkOffset = MathUtils.random(0,w.jerkPeriod);
			w.jerkAmp = getVal(0.5f,1f);
			break;
		case spiker:
			switch(w.traj) {
			case spiral:
				w.spikeRate = getVal(0.3f,1.5f);
				break;
			default:
				w.spikeRate = getVal(0.3f,2.0f);
				break;
			}
			break;
		case wave:
			w.wavePeriod = getVal(0.5f,2f);
			// Amplitude shrinks as the period grows: period 0.5 gives 0.2 and period 2 gives 0.05.
			w.waveAmp = 0.1f/w.wavePeriod;
			break;
		case grow:
			switch(w.traj) {
			case spiral:
				w.growRate = C.p(MathUtils.random(0.75f,1.5f))/60f;
				break;
			default:
				w.growRate = C.p(MathUtils.random(1f,2f))/60f;
				break;
			}
			break;
		case slow:
			w.slowAmount = 0.5f;
			break;
		case evaporate:
			switch(w.traj) {
			case straight:
				w.evaporateTime = MathUtils.random(0.75f,1);
				break;
			case spiral:
				w.evaporateTime = MathUtils.random(0.75f,1);
				break;
			}
			break;
		case dudeSize:
			w.dudeSizeAdjust = -C.p(2);
			break;
		case dudeAcc:
			w.dudeAccAdjust = C.p(1.5f)*UtilStatics.delta;
			break;
		case pickupRadius:
			w.pickupRadiusAdjust = C.p(10);
			break;
		case shield:
			w.auxShield = 1;
			break;
		case recurse:
			if(w.explodeCount>1)
				w.explodeSpread = MathUtils.random(60,180)*MathUtils.degreesToRadians/(w.explodeCount-1f);
			else
				w.explodeSpread = 0;
			break;
		}
	}
	/**
	 * An odd fifth power keeps the sign but pulls most results toward 0.
	 */
	public static float scale() {
		return (float)Math.pow(MathUtils.random(-1f,1f), 5);
	}
	/**
	 * Maps scale() onto [min,max] around the midpoint; for getVal(0.5,1), r=0.5 gives
	 * 0.03125*0.25+0.75 ≈ 0.758.
	 */
	public static float getVal(float min,float max) {
		return scale()*(max-min)/2f+(max+min)/2;
	}
	/**
	 * Adds to the static Dude stats with no undo, so each call stacks the change again.
	 */
	public void applyAux(Weapon w) {
		switch(this) {
		case dudeSize:
			Dude.size+=w.dudeSizeAdjust;
			break;
		case dudeAcc:
			Dude.acceleration += w.dudeAccAdjust;
			break;
		case pickupRadius:
			Dude.pickupRadius += w.pickupRadiusAdjust;
			break;
		case shield:
			Dude.hp += w.auxShield;
			break;
		}
	}
	public void preRollValues(Weapon w) {
		switch(this) {
		case evaporate:
			w.dps*=1.2f;
			break;
		case recurse:
			w.recurseCount = MathUtils.random(1,2);
			// The upper bound is M.linearInterpolation of itemLevel, cut to int before the random
			// pick.
			w.explodeCount = Math.round(MathUtils.random(1,(int)M.linearInterpolation(w.itemLevel, 1f, 6f, 1f, 30f)));
			break;
		}
	}
}
