/*
 * Defines each kind of enemy mob as an enum constant that carries both its tuning and its
 * behaviour. The static init() must run first: it fills each constant's colors, speeds, target
 * counts and hp, sets drop chances, and derives scoreValue from them. A spawned Mob is then set up
 * by init(Mob), or by initProjectile(Mob), which handles the projectile and asteroid types. Each
 * frame update(Mob) moves it by switching on its type, and getDamaged(Mob, float) applies hits.
 * The static parentAngle carries a broken asteroid's heading from getDamaged into the
 * initProjectile calls of the children it spawns.
 */
package com.galtevik.atomica.mobs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.galtevik.atomica.utilities.C;
import com.galtevik.atomica.utilities.PhysicsUtils;
import com.galtevik.atomica.utilities.UtilStatics;

public enum MobType {

	/**
	 * Constants with arguments pass (minLevel, weight); the rest use the no-argument constructor.
	 */
	basic, bouncer, spawner(2, 6), basicProjectile(0, 0), petrifying(4, 6),bulletEater(5, 6), asteroid0(0, 0), asteroid1(2, 3), asteroid2(3,3), asteroid3(3,3), spitter(8,6),boss(0,0), petriProjectile(0,0);
	public int count;
	public float baseVel, baseSize;
	public int scoreValue, numMobs;
	public float hp, size, vel, hpsAdjust, coinDropChance, dropChance, maxTargetMobs,minTargetMobs;
	public Color color, shieldColor;
	public int minLevel,weight;
	public MobType childAsteroid;
	public boolean canBePrimary;
	public static float bulletEaterDecayRate;
		
	/**
	 * Written by getDamaged just before an asteroid spawns its children, and read by
	 * initProjectile so each child heads within 50 degrees of its parent.
	 */
	public static float parentAngle;
	
	public static float parentMaxShieldHp;
	/**
	 * Seconds a petrified mob or projectile remains before it is defeated; copied into
	 * generalTimer at init.
	 */
	public static float petrifyingTime=1f;
	/**
	 * Both constructors set canBePrimary to true; the no-argument one gives minLevel 0 and weight
	 * 9.
	 */
	MobType(){
		minLevel = 0;
		weight = 9;
		canBePrimary = true;
	}
	
	MobType(int minLevel, int weight){
		this.minLevel = minLevel;
		this.weight = weight;
		canBePrimary = true;
	}
	
	public static void init(){
		
		// Everything below overwrites per-constant state, so this must run before any Mob is
		// initialised; until then colors are null and speeds are zero.
		bulletEaterDecayRate = C.p(1) / 60f;

		// Defaults are set first, then the switch overrides only what each type changes.
		for (MobType m : values()) {
			m.hp = 1;
			m.baseSize = C.p(8);
			m.baseVel = C.p(20);
			m.hpsAdjust = 1;
			m.numMobs=1;
			m.count=1;

			switch (m) {
			case basic:
			case boss:
				m.color = new Color(0.3f, 0.6f, 0.2f, 1);
				m.shieldColor = new Color(0.4f, 0.8f, 0.2f, 1);
				m.baseVel = C.p(25);
				m.minTargetMobs=10f;
				m.maxTargetMobs=20f;
				break;

			case bouncer:
				m.color = new Color(0.5f, 0.5f, 0.5f, 1f);
				m.shieldColor = new Color(0.7f, 0.7f, 0.7f, 1f);
				m.minTargetMobs=10f;
				m.maxTargetMobs=20f;
				break;

			case spawner:
				m.color = new Color(0.4f, 0.1f, 0.1f, 1f);
				m.shieldColor = new Color(0.6f, 0.2f, 0.2f, 1f);
				m.hp = 2;
				m.minTargetMobs=2f;
				m.maxTargetMobs=5f;
				m.hpsAdjust=0.28f;
				break;

			case basicProjectile:
				m.hpsAdjust=1;
				m.color = new Color(0.3f, 0.5f, 0.25f, 1);
				m.shieldColor = new Color(0.4f, 0.8f, 0.2f, 1);
				m.baseSize=C.p(7);
				m.count=0;

				break;
			// No break: petriProjectile lowers hpsAdjust and then takes petrifying's colors and
			// target counts.
			case petriProjectile:
				m.hpsAdjust=0.1f;
			case petrifying:
				m.color = new Color(0.1f, 0.1f, 0.7f, 1);
				m.shieldColor = new Color(0.2f, 0.2f, 0.9f, 1);
				m.minTargetMobs=5f;
				m.maxTargetMobs=10f;

				break;
				
			case bulletEater:
				m.color = new Color(0.7f,0.6f,0.2f,1f);
				m.shieldColor = new Color(0.9f,0.8f,0.4f,1f);
				m.baseVel = C.p(15);
				m.minTargetMobs=2f;
				m.maxTargetMobs=3f;
				break;
				
			case asteroid0:
				m.color = new Color(0.7f,0.2f,0.7f,1f);
				m.shieldColor = new Color(0.8f,0.3f,1f,1f);
				m.baseVel=C.p(25);
				m.baseSize=C.p(6);
				m.minTargetMobs=10f;
				m.maxTargetMobs=20f;
				break;
			case asteroid1:
				m.color = new Color(0.7f,0.2f,0.8f,1f);
				m.shieldColor = new Color(0.8f,0.3f,1f,1f);
				m.baseVel=C.p(20);
				m.minTargetMobs=5f;
				m.maxTargetMobs=10f;
				m.baseSize=C.p(10);
				m.hpsAdjust=1f/2;
				m.hp=1;
				m.childAsteroid=MobType.asteroid0;
				m.numMobs=3;
				break;
			case asteroid2:
				m.color = new Color(0.7f,0.2f,0.8f,1f);
				m.shieldColor = new Color(0.8f,0.3f,1f,1f);
				m.baseVel=C.p(15);
				m.minTargetMobs=2f;
				m.maxTargetMobs=4f;
				m.baseSize=C.p(12);
				m.hpsAdjust=1f/4;
				m.hp=2;
				
				m.childAsteroid=MobType.asteroid1;
				m.numMobs=7;

				break;
			case asteroid3:
				m.color = new Color(0.7f,0.2f,0.8f,1f);
				m.shieldColor = new Color(0.8f,0.3f,1f,1f);
				m.baseVel=C.p(12);
				m.minTargetMobs=1f;
				m.maxTargetMobs=2f;
				m.baseSize=C.p(14);
				m.hpsAdjust=1f/8;
				m.hp=3;
				
				m.childAsteroid=MobType.asteroid2;
				m.numMobs=15;

				break;
				
			case spitter:
				m.color = new Color(0.93f,0.53f,0.10f,1);
				m.shieldColor = new Color(1f,0.65f,0.25f,1);
				m.baseVel=C.p(20f);
				m.minTargetMobs=2f;
				m.maxTargetMobs=4f;
				m.baseSize=C.p(10);
				m.hpsAdjust=1f/5;
				m.hp=6f;
				break;

			default:
				break;
			}
			// Drop chances come from the target counts, so this call must follow the switch.
			calcDropChance(m);
		}
		
		// basicProjectile keeps both target counts at 0, so calcDropChance divided by zero and
		// produced infinity; these overrides replace that before scoreValue reads dropChance.
		// asteroid0 is not listed and keeps its drops.
		MobType.basicProjectile.coinDropChance=0;
		MobType.petriProjectile.coinDropChance=0;
		MobType.asteroid1.coinDropChance=0;
		MobType.asteroid2.coinDropChance=0;
		MobType.asteroid3.coinDropChance=0;
		MobType.basicProjectile.dropChance=0;
		MobType.petriProjectile.dropChance=0;
		MobType.asteroid1.dropChance=0;
		MobType.asteroid2.dropChance=0;
		MobType.asteroid3.dropChance=0;

		for (MobType m : values()) {
			// This equals 250 times dropChance, truncated: basic gets (int)(250*0.005)=1 and
			// spawner gets (int)(250*0.0214)=5.
			m.scoreValue = (int) (5f * m.dropChance * 50f);
		}

	}
	
	private static void calcDropChance(MobType m){
		// Fewer target mobs give higher chances: basic (10+20) gives 15/30/2=0.25, so dropChance
		// 0.005 and coinDropChance 0.025; spawner (2+5) gives about 1.07, so 0.0214 and 0.107.
		float bdc = 15f/(m.maxTargetMobs+m.minTargetMobs)/2;
		m.dropChance = 0.020f * bdc;
		m.coinDropChance = 0.100f * bdc;
	}
	
	public void init(Mob m)
	{
		// Speed per frame is the type speed times UtilStatics.delta times a random factor from 1
		// to 1.5.
		m.vel=vel*UtilStatics.delta*MathUtils.random(1,1.5f);

		m.sprite.setColor(color);
		m.shield.setColor(shieldColor);
		m.setSize(size);
		m.onScreen = false;
		// Adding hp-1 leaves shieldHp unchanged for types with hp 1.
		m.shieldHp += hp - 1;
			
		m.indicator.setColor(color);
				
		this.basicInit(m);
				
		// bouncer and boss reroll the heading exactly as basicInit does; spawner overrides it with
		// an axis-aligned heading.
		switch(this){
		case bouncer:
			m.angle=MathUtils.random(-44, 44);
			if (m.x > C.cwp)
				m.angle += 180;
			else if (m.y > C.chp)
				m.angle += 270;
			else if (m.y < -C.chp)
				m.angle += 90;
			break;
		case spawner:
			if(m.x>C.cwp) 
				m.angle=180;
			else if (m.y>C.chp)
				m.angle=270;
			else if (m.y<-C.chp) 
				m.angle=90;
			else 
				m.angle=0;
			// dir picks which way the spawner turns at walls. Starting generalTimer at half the
			// delay makes the first shot come after half a delay.
			m.dir = MathUtils.randomSign();
			m.spawnerSpawnDelay = MathUtils.random(1.5f, 2.5f);
			m.generalTimer = m.spawnerSpawnDelay/2;
			break;
		case petrifying:
			m.generalTimer=petrifyingTime;
			break;
		case bulletEater:
			// bulletEater discards the hp bonus above and starts its growth timer at zero.
			m.shieldHp=0;
			m.generalTimer=0;
			break;
		case spitter:
			m.spawnerSpawnDelay = MathUtils.random(1.5f, 2.5f);
			m.generalTimer = m.spawnerSpawnDelay/2;
			break;
		case boss:
			BossMob.init(m);
			
			m.angle=MathUtils.random(-44, 44);
			if (m.x > C.cwp)
				m.angle += 180;
			else if (m.y > C.chp)
				m.angle += 270;
			else if (m.y < -C.chp)
				m.angle += 90;
			break;
		default:
			break;
		}
		
		// Adding 360 first keeps the result non-negative, since Java's % keeps the sign: -30
		// becomes 330. The wrap tests in basicCode rely on a heading from 0 to 360.
		m.angle=(360 + m.angle) % 360;
		m.sprite.setRotation(m.angle - 90);
	}
	/**
	 * Picks a random heading within 44 degrees of the direction away from the side the mob sits
	 * beyond: past C.cwp it heads near 180, above C.chp near 270, below -C.chp near 90, and
	 * otherwise near 0.
	 */
	public void basicInit(Mob m){
		m.angle=MathUtils.random(-44, 44);
		if (m.x > C.cwp)
			m.angle += 180;
		else if (m.y > C.chp)
			m.angle += 270;
		else if (m.y < -C.chp)
			m.angle += 90;
	}
	
	/**
	 * Works like init(Mob) but without basicInit; resetting projectileTimer restarts the grow-in
	 * in projectilCode.
	 */
	public  void initProjectile(Mob m){
	
		m.vel=vel*UtilStatics.delta*MathUtils.random(1,1.5f);
		m.sprite.setColor(color);
		m.shield.setColor(shieldColor);
		m.setSize(size);
		m.onScreen = false;
		m.shieldHp += hp - 1;
		m.projectileTimer=0;
				
		switch(this){
		// No break: petriProjectile also aims along the PhysicsUtils vector, like basicProjectile.
		case petriProjectile:
			m.generalTimer=petrifyingTime;
		case basicProjectile:
			m.angle=MathUtils.atan2(PhysicsUtils.yVect, PhysicsUtils.xVect)*MathUtils.radiansToDegrees;
			break;
		case asteroid0:
		case asteroid1:
		case asteroid2:
			// parentAngle was set by the breaking asteroid in getDamaged just before this spawn.
			m.angle=parentAngle+MathUtils.random(-50,50);
			break;
		default:
			break;
		}
		m.angle=(m.angle + 360) % 360;
		m.sprite.setRotation(m.angle - 90);
	}
		
	public void update(Mob m){
		switch(this){
		case asteroid0:
		case asteroid1:
		case asteroid2:
		case asteroid3:
			basicCode(m);
			break;
		case basicProjectile:
			MobType.projectilCode(m);
			break;
		case bouncer:
			// onScreen becomes true once the mob is fully visible; after that, any edge overlap
			// reflects it. A top or bottom hit negates the angle (30 becomes -30), and a side hit
			// maps it to -angle-180 (30 becomes -210, which is 150).
			m.x += m.vel * MathUtils.cosDeg(m.angle);
			m.y += m.vel * MathUtils.sinDeg(m.angle);
			// WALL BOUNCING
			if (!m.onScreen && m.allOnscreen()) {
				m.onScreen = true;
			} else {
				if (m.onScreen && !m.allOnscreen()) {
					if (m.y-m.size/ 2 < -C.chp
							|| m.y+m.size / 2 > C.chp)
						m.angle *= -1;
					if (m.x-m.size/ 2 < -C.cwp
							|| m.x+m.size / 2 > C.cwp)
						m.angle = -m.angle - 180;
						m.sprite.setRotation(m.angle - 90);
				}
			}
			break;

		case spawner:
			// MOVE FORWARD
			m.x += m.vel * MathUtils.cosDeg(m.angle);
			m.y += m.vel * MathUtils.sinDeg(m.angle);
			// WALL BOUNCING
			if (!m.onScreen && m.allOnscreen()) {
				m.onScreen = true;
				// Once fully on screen the spawner turns by dir*90, and at each edge it steps back
				// and turns the other way. With dir 1, entering at 0, it turns to -90, goes back
				// to 0 at the bottom edge and to 90 at the right edge, so it runs along the
				// border.
				m.angle = m.angle - m.dir * 90;
				m.sprite.setRotation(m.angle - 90);
			} else if (m.onScreen && !m.allOnscreen()) {
				m.x -= m.vel * MathUtils.cosDeg(m.angle);
				m.y -= m.vel * MathUtils.sinDeg(m.angle);
				m.angle = m.angle + m.dir * 90;
				m.sprite.setRotation(m.angle - 90);
			}
			// SPAWN PROJECTILE
			if (m.generalTimer > m.spawnerSpawnDelay) {
				// Fires one basicProjectile every spawnerSpawnDelay seconds; the timer is
				// increased after the check.
				m.generalTimer = 0;
				Mob.spawnProjectile(MobType.basicProjectile, 0, m.x, m.y);
			}
			// INC SPAWN TIMER
			m.generalTimer += C.delta;
			break;
		case petrifying:
			// A petrified mob, with its shield below zero, stops moving and counts generalTimer
			// down from petrifyingTime, then is defeated.
			if( m.shieldHp<0){
				m.generalTimer-=C.delta;
				if(m.generalTimer<=0){
					m.defeated();
				}
				break;
			}
			basicCode(m);
			break;
		
		// spitter fires like spawner but has no break, so it then moves with basicCode, as basic
		// does.
		case spitter:
			// SPAWN PROJECTILE
			if (m.generalTimer > m.spawnerSpawnDelay) {
				m.generalTimer = 0;
				Mob.spawnProjectile(MobType.basicProjectile, 0, m.x, m.y);
			}
			// INC SPAWN TIMER
			m.generalTimer += C.delta;
		case basic:
			basicCode(m);
			
			break;
		case bulletEater:
			// The shrink factor is 0.75 until generalTimer reaches 5 s, then rises by 1 per 4 s up
			// to 10.75; at 9 s it is 1.75. Hits grow the mob in getDamaged, and the size is capped
			// here at the type size.
			m.size-=MobType.bulletEaterDecayRate*(0.75f+Math.max(0, Math.min(10,(m.generalTimer-5f)/4)));
			
			if (m.size<C.p(2)){
				m.defeated();
			}else{
				if(m.size>this.size)
					m.size=this.size;
				m.generalTimer+=C.delta;
				m.sprite.setScale(m.size / m.sprite.getWidth());
				m.shield.setScale(m.size / m.shield.getWidth());
			
				basicCode(m);
			}
			break;
		case boss:
			BossMob.update(m);
			break;
			
		case petriProjectile:
			if( m.shieldHp<0){
				m.generalTimer-=C.delta;
				if(m.generalTimer<=0){
					m.defeated();
				}
				break;
			}
			MobType.projectilCode(m);
			break;
			
		default:
			// ROTATE and DRIFT
			m.sprite.setRotation(MathUtils.atan2(PhysicsUtils.yVect, PhysicsUtils.xVect)
					/ MathUtils.PI * 180 - 90);
			m.x += m.vel * PhysicsUtils.xVect;
			m.y += m.vel * PhysicsUtils.yVect;
			break;
		
		}
	}
	/**
	 * Grows a projectile from zero to full size and alpha over projectileDelay seconds, so it is
	 * at half size at 0.15 s. It then moves straight along its angle and is freed once it has been
	 * on screen and no part stays visible; it never wraps.
	 */
	public static void projectilCode(Mob m){
		// GROW-IN ANIMATION
		m.projectileTimer+=C.delta;
		if(m.projectileTimer>MobType.projectileDelay)
			m.projectileTimer=MobType.projectileDelay;
		m.setSize(m.mobType.size*m.projectileTimer/MobType.projectileDelay);
		m.sprite.setAlpha(m.projectileTimer/MobType.projectileDelay);
		
		// MOVEMENT
		m.x += m.vel * MathUtils.cosDeg(m.angle);
		m.y += m.vel * MathUtils.sinDeg(m.angle);
		if (!m.onScreen && m.anyOnscreen()) 
			m.onScreen = true;
		else if (m.onScreen && !m.anyOnscreen()) 
			m.free();
	}
	public static float projectileDelay=0.3f;
	
	/**
	 * Moves the mob along its angle and wraps it to the opposite edge once it is wholly past a
	 * side by more than C.p(1). The side checked depends on the heading: 0 to 90 or 270 to 360
	 * checks the right edge, and up to 180 checks the top.
	 */
	public static void basicCode(Mob m)
	{
		// ROTATE and DRIFT
		m.sprite.setRotation(m.angle - 90);
		m.x += m.vel * MathUtils.cosDeg(m.angle);
		m.y += m.vel * MathUtils.sinDeg(m.angle);

		// SCREEN-WRAP
		if (m.angle >= 270 || m.angle <= 90) {
			if (m.x - m.size / 2 > C.cwp + C.p(1))
				m.x = -C.cwp - m.size / 2;
		} else {
			if (m.x + m.size / 2 < -C.cwp - C.p(1))
				m.x = C.cwp + m.size / 2;
		}
		if (m.angle <= 180) {
			if (m.y - m.size / 2 > C.chp + C.p(1))
				m.y = -C.chp - m.size / 2;
		} else {
			if (m.y + m.size / 2 < -C.chp - C.p(1))
				m.y = C.chp + m.size / 2;
		}
	}

	/**
	 * Petrifying types take damage only until the shield first drops below zero. The gray color
	 * marks the petrified state, which update then counts down.
	 */
	public void getDamaged(Mob m,float damage){
		switch(this){
		case petrifying:
		case petriProjectile:
			if( m.shieldHp<0)
				break;
			m.shieldHp-=damage;
			m.setShieldSprite();
			if(m.shieldHp<0)
				m.sprite.setColor(Color.DARK_GRAY);
			break;
		case bulletEater:
			// bulletEater takes no damage; instead each hit grows it by C.p(1).
			m.size+=C.p(1);
			break;
			
		case asteroid1:
		case asteroid2:
		case asteroid3:
			m.shieldHp-=damage;
			if(m.shieldHp<0){
				// This must be set before spawning, because the children's initProjectile reads
				// it. Two children of the next smaller asteroid appear within half the parent's
				// size of its centre.
				MobType.parentAngle=m.angle;
				
				Mob.spawnProjectile(childAsteroid, 0, m.x+MathUtils.random(-m.size,m.size)/2,m.y+MathUtils.random(-m.size,m.size)/2);
				Mob.spawnProjectile(childAsteroid, m.maxShieldHp-m.mobType.hp, m.x+MathUtils.random(-m.size,m.size)/2,m.y+MathUtils.random(-m.size,m.size)/2);
				m.defeated();
			}
			m.setShieldSprite();
			break;
			
		default:
			m.shieldHp-=damage;
			if(m.shieldHp<0){
				m.defeated();
			}else{
				m.setShieldSprite();
			}
			break;
		}
	}

}
