/*
 * Runs the player's ship as static state. initializeResources creates the sprites and the
 * delta-scaled movement constants, initialize and resetHp prepare each run, and manage runs every
 * frame to aim, fire, move and clamp the ship. A touch sets a move target, and the ship
 * accelerates toward it until it is within a threshold distance, where friction brings it to rest.
 * The class in Stats.dc changes the aiming, the timed colour or invulnerability cycles, and the
 * position. Hit points start at 2 less any saved hits; gotHit shrinks the shield, slows the ship
 * at 0 and ends the run at -1.
 */
package com.galtevik.atomica.play;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.galtevik.atomica.Prefs;
import com.galtevik.atomica.SceneManager;
import com.galtevik.atomica.Stats;
import com.galtevik.atomica.graveyard.GraveyardScene;
import com.galtevik.atomica.levels.Level;
import com.galtevik.atomica.levels.LevelManager;
import com.galtevik.atomica.levels.LevelMod;
import com.galtevik.atomica.newgame.DudeClass;
import com.galtevik.atomica.tween.Inventory;
import com.galtevik.atomica.utilities.C;
import com.galtevik.atomica.utilities.MySprite;
import com.galtevik.atomica.utilities.PhysicsUtils;
import com.galtevik.atomica.utilities.TRWrapper;
import com.galtevik.atomica.utilities.UtilStatics;
import com.galtevik.atomica.weapons.Weapon;

public class Dude {
	//RESOURCES
	public static MySprite sprite;
	public static MySprite shieldSprite;
	public static MySprite crosshair;
	public static float size, shieldSize;
	public static float baseSize;
	public static float x, y;
	public static float velX, velY;
	public static float travelAngle;
	public static float aimDir;
	public static float facing;
	public static float targetX, targetY;
	public static float targetShootX, targetShootY;
	public static float targetMoveX, targetMoveY;
	static boolean moving;
	static boolean reaim;

	public static float friction;

	public static float acceleration;
	public static float baseAcceleration;

	static private float thresholdAccDist;

	public static float hp;
	public static int hits;

	public static float hitSize;

	public static float pickupRadius;
	
	public static float dcTimer;
	
	public static int activeWeaponNum;
	public static Weapon activeWeapon;
	
	public static Array<Weapon> weapons;

	public static float targetFacing;

	public static void initialize() {
		moving = false;
		
		crosshair.setCenter(0, 0);
		
		velX = velY = 0;
		x = y = 0;
		
		targetMoveX = targetMoveY = 0;
		targetShootX = targetShootY = 0;
		
		hits= 0;
		
		// The field loadout must be set before resetHp, because resetHp applies the aux mods by
		// iterating Inventory.fieldLoadout.
		Inventory.setFieldLoadout();
		
		resetHp();
	}
	
	private static void applyAuxMods() {
		//Apply the aux weapon mods
		for(Weapon w : Inventory.fieldLoadout) {
			w.applyAuxMods();
		}
	}

	public static void initializeResources() {
		size = C.p(10);
		baseSize = size;
		
		shieldSize = C.p(2);
		
		//GRAPHICS
		sprite = MySprite.init(TRWrapper.dude);
		
		shieldSprite = MySprite.init(TRWrapper.circle);
		
		crosshair = MySprite.init(TRWrapper.crosshair);
		crosshair.setScale(C.p(10)/crosshair.getWidth());
		crosshair.setColor(1, 0, 0, .8f);

		travelAngle = 0;

		facing = 0;


		x = y = 0;
		

		// Per-frame damping factor scaled by delta: with a delta of 1/60 it is about 0.926, and
		// sixty such frames compound to 0.01.
		friction = (float) Math.pow(0.01, UtilStatics.delta);

		acceleration = C.p(7)*UtilStatics.delta;

		baseAcceleration = acceleration;

		thresholdAccDist = C.p(10);
		thresholdAccDist = C.p(2);

		moving = false;

		hp = 2;

		weapons = new Array<Weapon>(true, 4);
		
		targetShootX = targetShootY = 0;
		reaim = true;
	}

	public static void manage() {
		
		Weapon.timer += C.delta;
		
		if(C.down) {
			PhysicsUtils.calcVector(x, y, C.tx, C.ty);
			moving = true;
			reaim = true;

		}else if(C.up) {
			moving = false;
		}
		
		// Positron aims toward its move target only while reaim is set, so its facing freezes once
		// it arrives. Other classes aim at the shoot target plus the class aimOffset.
		if(Stats.dc == DudeClass.positron) {
			if(reaim == true) {
				PhysicsUtils.calcVector(x, y, targetMoveX, targetMoveY);
				
				
				aimDir = MathUtils.atan2(PhysicsUtils.yVect, PhysicsUtils.xVect);
			}
		} else {
			PhysicsUtils.calcVector(x, y, targetShootX, targetShootY);
			aimDir = MathUtils.atan2(PhysicsUtils.yVect, PhysicsUtils.xVect) + Stats.dc.aimOffset;
		}
		
		sprite.setRotation(aimDir * MathUtils.radiansToDegrees - 90);
		
		// Weapons fire only while hp is at least 0 and the level is outside the
		// waitingForWaveToBegin, whatsThis and addCoins states.
		if(hp >= 0 && LevelManager.state != LevelManager.LevelState.waitingForWaveToBegin && LevelManager.state != LevelManager.LevelState.whatsThis && LevelManager.state != LevelManager.LevelState.addCoins) {
			for(Weapon w : Inventory.fieldLoadout) {
				w.attemptShot();
			}
		}
		
		if(moving) {
			targetMoveX = C.tx;
			targetMoveY = C.ty;
		}
		
		PhysicsUtils.calcVector(x, y, targetMoveX, targetMoveY);
		
		
		// Beyond the threshold the ship accelerates along the unit vector toward its target.
		// Within it, the travel angle takes the aim direction and velocity is damped three extra
		// times.
		if(PhysicsUtils.dist > thresholdAccDist) {
			if(C.drag == true) {
				reaim = true;
			}
			
			velX += acceleration*PhysicsUtils.xVect;
			velY += acceleration*PhysicsUtils.yVect;
			
			if(moving) {
				travelAngle = MathUtils.atan2(PhysicsUtils.yVect, PhysicsUtils.xVect);
			}
		}else {
			reaim = false;
			travelAngle = aimDir;
			velX *= friction;
			velY *= friction;
			
			velX *= friction;
			velY *= friction;
			
			velX *= friction;
			velY *= friction;
		}
		
		// This damping applies every frame, so within the threshold velocity is damped four times
		// in total.
		velX *= friction;
		velY *= friction;
		
		dcTimer += C.delta;
		
		// Hadron's timer runs in 5-second cycles. In the last second of each cycle it takes its
		// alternate colour and its velocity is zeroed every frame.
		if(Stats.dc == DudeClass.hadron) {
			if(dcTimer > 5) {
				dcTimer = 0;
				Stats.dc.setColor();
			}else if(dcTimer > 4) {
				Stats.dc.setColor(true);
				velX = velY = 0;
			}
		}else if(Stats.dc == DudeClass.neutrino) {
			if(dcTimer > 10) {
				dcTimer = 0;
				Stats.dc.setColor();
			}else if(dcTimer > 5) {
				Stats.dc.setColor(true);
			}
			
		}
		
		x += velX;
		y += velY;
		
		if(x < -C.wp/2) {
			x = -C.wp/2;
			velX = 0;
		}else if(x > (C.wp/2)) {
			x = (C.wp/2);
			velX = 0;
		}
		if(y < -C.hp/2) {
			y = -C.hp/2;
			velY = 0;
		}else if(y > (C.hp/2)) {
			y = (C.hp/2);
			velY = 0;
		}
		
		// Photon sits directly at C.tx, C.ty, which overrides the movement and clamping above.
		if(Stats.dc == DudeClass.photon) {
			x = C.tx;
			y = C.ty;
		}
		
		if(LevelManager.state != LevelManager.LevelState.addCoins) {
			Grid.addDude();
		}
	}

	public static void render() {
		if(LevelManager.state != LevelManager.LevelState.tween && LevelManager.state != LevelManager.LevelState.addCoins && SceneManager.currentScene != GraveyardScene.I && Stats.dc != DudeClass.positron) {
			crosshair.draw(UtilStatics.spriteBatch);
		}
		
		shieldSprite.setCenter(x, y);
		sprite.setCenter(x, y);
		if(hp > 1) {
			shieldSprite.draw(UtilStatics.spriteBatch);
		}
		sprite.draw(UtilStatics.spriteBatch);
	}

	public static void gotHit() {
		// A hit counts unless the dude is a neutrino more than 5 seconds into its cycle or the
		// tutorial is running.
		if((Stats.dc != DudeClass.neutrino || (Stats.dc == DudeClass.neutrino && dcTimer <= 5)) && LevelManager.state != LevelManager.LevelState.tutorialState) {
			Stats.beenHit = true;

			hp--;
			
			hits++;

			// With a starting hp of 2, the first hit leaves 1 and the second leaves 0, so
			// "Careful!" shows only when hp was above 2 before the hit.
			if(hp > 1) {
				PopupManager.newPopup("Careful!", Color.RED);
			}else if(hp == 1){
				PopupManager.newPopup("Shields Depleted!", Color.RED);
			}else if(hp == 0) {
				PopupManager.newPopup("Movement\nImpaired!", Color.RED);
				if(Level.levelMod != LevelMod.memoryLeak) {
					Stats.dc.setColor();
				}
				acceleration *= .75f;
			} else if(hp == -1) {
				PopupManager.newPopup("Bummer!", Color.RED);
				if(Level.levelMod != LevelMod.memoryLeak) {
					Stats.dc.setColor();
				}
				acceleration = 0;
				FieldManager.I.freeResources();
				LevelManager.fatalDamage();
			}

			setSize();
		}else {
			if(Stats.dc == DudeClass.neutrino) {
				Stats.runIntoWhileInv++;
			}
		}
	}

	public static void setSize() {
		sprite.setScale(size/sprite.getWidth());
		
		// The shield circle grows by one shieldSize for each hp above 1. For example, hp 2 gives a
		// hitSize of size plus one shieldSize.
		shieldSprite.setScale((size + shieldSize * (hp - 1))/shieldSprite.getWidth());
		
		if(hp > 1) {
			hitSize = size + shieldSize * (hp - 1);
		}else {
			hitSize = size;
		}
	}

	public static void resetHp() {
		acceleration = baseAcceleration;
		pickupRadius = 0;
		dcTimer = 0;
		
		hp = 2;
		
		// Hits saved in the character data carry over: one saved hit starts the dude at hp 1 with
		// hits at 1.
		if(Prefs.charData != null) {
			hp -= Prefs.charData.getInteger("dudeHits", 0);
			hits = Prefs.charData.getInteger("dudeHits", 0);
		}
		
		size = baseSize;
		
		// Base acceleration, size and pickup radius are restored above before the aux mods run, so
		// repeated resets start from the same values.
		applyAuxMods();
		Stats.dc.setColor();
		sprite.setColor(Stats.dc.color);
		shieldSprite.setColor(Stats.dc.shieldColor);
		
		// Repeats the hp-0 penalty from gotHit, so a run restored with two saved hits starts at
		// 75% of base acceleration.
		if(hp == 0) {
			if(Level.levelMod != LevelMod.memoryLeak) {
				Stats.dc.setColor();
			}
			acceleration *= .75f;
		}
		
		setSize();
	}
}
