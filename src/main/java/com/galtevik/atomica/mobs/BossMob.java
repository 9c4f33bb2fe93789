/*
 * Runs a single boss entirely in static state. generateBoss rolls its stats and one attack phase
 * of turrets from level and hardness, save and load store it in preferences, init places a given
 * Mob at the top of the screen, and update moves and bounces it while cycling phases.
 * initializeResources must run before generateBoss, and load clears the list generateBoss builds,
 * so generateBoss runs first. BossTurret spawns shots at BossMob.mob, which init sets.
 */
package com.galtevik.atomica.mobs;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.galtevik.atomica.Prefs;
import com.galtevik.atomica.utilities.C;
import com.galtevik.atomica.utilities.PhysicsUtils;
import com.galtevik.atomica.utilities.UtilStatics;

/**
 * A boss built from turrets grouped into attack phases, which are cycled through over time.
 */
public class BossMob {
	
	public static float size, speed, hp, r, g, b;
	public static Color color;
	
	private static Array<MobType> mobs;
	private static Array<TurretType> homeTurrets, areaTurrets, specialTurrets;
	/**
	 * Fills the pools generateBoss draws from: projectile mob types, single home-style turrets and
	 * extra area turrets.
	 */
	public static void initializeResources() {
		
		mobs = new Array<MobType>();
		mobs.add(MobType.basicProjectile);
		mobs.add(MobType.petriProjectile);
		
		homeTurrets = new Array<TurretType>(); 
		areaTurrets = new Array<TurretType>();
		specialTurrets = new Array<TurretType>();
		
		homeTurrets.add(TurretType.home);
		homeTurrets.add(TurretType.burst);
		
		areaTurrets.add(TurretType.sweep);
		areaTurrets.add(TurretType.fixed);
		areaTurrets.add(TurretType.random);
		areaTurrets.add(TurretType.mine);

	}
	
	public static void generateBoss(float level, float hardness) {
		
		color = Color.RED;
		r = color.r; g = color.g; b = color.b;
		
		size = C.p(10f);
		speed = C.p(15f);
		// This hp becomes the boss's shield in init.
		hp = hardness * 15f;

		attackPhases = new Array<AttackPhase>(true, 2);
		
		AttackPhase ap = new AttackPhase();
		ap.turrets = new Array<BossTurret>(true,2);
		ap.phaseLength = 100f;
		
		// bossNum steps up every five levels, e.g. level 12 gives 2 and level 15 gives 3; twice
		// that many extra area turrets are added.
		bossNum = (int)((level)/5f);
		
		int numExtraTurrets = bossNum*2;
		
		// Bosses up to number 2 get one random home-style turret; later ones get both home and
		// burst, and burst uses up one extra slot, e.g. bossNum 3 gives home, burst and 5 area
		// turrets.
		if (bossNum <= 2) {
			homeTurrets.random().generate(ap, hardness);
		} else {
			TurretType.home.generate(ap, hardness);
			TurretType.burst.generate(ap, hardness);
			numExtraTurrets--;
		}
		int numEffectiveTurrets = Math.max(1, MathUtils.random(1, Math.max(1, numExtraTurrets)));

		for(int i = 0; i < numExtraTurrets; i++) {
			areaTurrets.random().generate(ap, hardness);
		}
		
		attackPhases.add(ap);
		
	}
	
	/**
	 * Sweep turrets use this as the upper bound of their shot count, so it is set before any
	 * turret is generated.
	 */
	private static int bossNum;
	
	public static void save(Preferences prefs, String id) {
		Prefs.saveClassInstance(BossMob.class, new BossMob(), prefs, id);
		// Phases are stored as apSize plus one entry per phase under id + "ap" + index.
		prefs.putInteger(id + "apSize", attackPhases.size);
		for(int i = 0; i < attackPhases.size; i++) {
			attackPhases.get(i).save(prefs, id+"ap"+i);
		}
	}
	
	public static void load(Preferences prefs, String id) {
		Prefs.loadClassInstance(BossMob.class, new BossMob(), prefs, id);
		attackPhases.clear();
		int apSize = prefs.getInteger(id+"apSize");
		for(int i = 0; i < apSize; i++) {
			AttackPhase ap = new AttackPhase();
			ap.load(prefs, id + "ap" + i);
			attackPhases.add(ap);
		}
	}
	
	private static Array<AttackPhase> attackPhases;
	private static int currentAp;
	public static Mob mob; 
	private static float attackPhaseTimer;
	
	/**
	 * Starts at phase 0 with a zeroed timer, puts the mob size above C.chp heading at 270 degrees,
	 * i.e. straight down, and gives it the generated hp as shield.
	 */
	public static void init(final Mob bossMob) {
		
		attackPhaseTimer = 0f;
		currentAp = 0;
		attackPhases.get(currentAp).init();
		
		BossMob.mob = bossMob;
		bossMob.x = 0f;
		bossMob.y = C.chp + size;
		bossMob.angle = 270;
		bossMob.vel = speed * UtilStatics.delta;
		bossMob.shieldHp = hp;
		
		bossMob.sprite.setColor(r, g, b, 1f);
		bossMob.shield.setColor(r + .1f, g + .1f, b + .1f, 1f);
		bossMob.shield.setColor(r, g, b, 1f);
		
		bossMob.size = size + C.p(5f);
		// Each scale is target size over sprite width, so the shield comes out C.p(5f) wider than
		// the body, matching mob.size.
		bossMob.sprite.setScale(size / bossMob.sprite.getWidth());
		bossMob.shield.setScale((C.p(5f)+size) / bossMob.shield.getWidth());
		bossMob.delayTimer = 999f;
		
		bossMob.dir = MathUtils.randomSign();
	}
	
	public static void update(final Mob mob) {

		// The -90 matches the offset BossTurret applies to projectile sprites.
		mob.sprite.setRotation(MathUtils.atan2(PhysicsUtils.yVect, PhysicsUtils.xVect) * MathUtils.radDeg - 90);

		mob.x += mob.vel * MathUtils.cosDeg(mob.angle);
		mob.y += mob.vel * MathUtils.sinDeg(mob.angle);	
		
		// bounce off the screen edges once fully on screen
		if (!mob.onScreen && mob.allOnscreen()) {
			// onScreen latches only once the whole body is visible, so the boss can enter from
			// above without bouncing off the top edge.
			mob.onScreen = true;
		} else if (mob.onScreen && !mob.allOnscreen()) {
			// A vertical hit negates the angle, e.g. 270 becomes -270, pointing up; a horizontal
			// hit maps it to -angle - 180, e.g. 30 becomes -210, the same as 150.
			if (mob.y - mob.size/2f < -C.chp || mob.y + mob.size/2f > C.chp) {
				mob.angle *= -1f;
			}
			if (mob.x - mob.size /2f < -C.cwp || mob.x + mob.size /2f >  C.cwp) {
				mob.angle = -mob.angle - 180f;
			}
		}

		// Phases advance in order and wrap to 0, each switch resetting the timer and
		// re-initialising that phase's turrets; with the one phase from generateBoss, it restarts
		// every 100.
		attackPhaseTimer += C.delta;
		if (attackPhaseTimer > attackPhases.get(currentAp).phaseLength) {
			currentAp++;
			if (currentAp == attackPhases.size) {
				currentAp = 0;
			}
			attackPhaseTimer = 0f;
			attackPhases.get(currentAp).init();
		}
		
		attackPhases.get(currentAp).update();
		
	}
	
	/**
	 * Each value adds one configured BossTurret to the phase; fireDelay falls as hardness rises
	 * and is divided by the mob type's hpsAdjust, e.g. home at hardness 2 with hpsAdjust 1 gives
	 * 1/2/.2 = 2.5.
	 */
	private enum TurretType{
		
		home,
		burst,
		sweep,
		fixed,
		random,
		mine;

		public void generate(AttackPhase ap, float hardness) {
			
			BossTurret t = new BossTurret();
			
			switch(this) {
				case home:
					t.aimMode = BossTurret.TurretAimMode.homing;
					t.mobType = MobType.basicProjectile;
					t.fireCount = 1f;
					t.fireDelay = 1f/hardness/.2f/t.mobType.hpsAdjust;
					t.homingVariance = 5f;
					ap.turrets.add(t);
				break;
				case burst:
					t.mobType = MobType.basicProjectile;
					t.aimMode = BossTurret.TurretAimMode.homing;
					t.fireCount = 10f;
					t.mobSpeed = C.p(20f);
					t.spread = 25f;
					t.fireDelay = 1f/hardness/.05f/t.mobType.hpsAdjust;	
					t.homingVariance = 1f;
					ap.turrets.add(t);
				break;
				case sweep:
					t.mobType = mobs.random();
					t.aimMode = BossTurret.TurretAimMode.sweep;
					t.fireCount = MathUtils.random(1, bossNum);
					t.sweepRate = MathUtils.random(120,150)/t.fireCount;
					// More shots per volley means slower volleys, e.g. hardness 1, 3 shots and
					// hpsAdjust 1 give 1.5; the sweep rate is also divided by the shot count.
					t.fireDelay = 1f/hardness/2f*t.fireCount/t.mobType.hpsAdjust;
					ap.turrets.add(t);
				
				break;
				case fixed:
					// Sweep aiming at zero rate gives four shots 90 degrees apart, turned by a
					// random fixed offset.
					t.aimMode = BossTurret.TurretAimMode.sweep;
					t.mobType = mobs.random();
					t.fireCount = 4f;
					t.fixedOffset = MathUtils.random(0, 90);
					t.sweepRate = 0;
					t.fireDelay = 1f/hardness/3f*t.fireCount/t.mobType.hpsAdjust;
					ap.turrets.add(t);
				break;
				case random:
					t.mobType = mobs.random();
					t.aimMode = BossTurret.TurretAimMode.random;
					t.fireCount = 1f;
					t.fireDelay = 1f/hardness/.1f/t.mobType.hpsAdjust;
					ap.turrets.add(t);
				break;
				case mine:
					t.aimMode = BossTurret.TurretAimMode.homing;
					t.mobType = mobs.random();
					t.fireCount = 1f;
					t.fireDelay = 1f/hardness/.2f/t.mobType.hpsAdjust;
					t.homingVariance = 5f;
					// Homing mode with mobSpeed 0 sets each spawned projectile's vel to 0.
					t.mobSpeed = 0;
					ap.turrets.add(t);
				break;
			}
			
		}
		
	}

}
