/*
 * Drives the running game through the Headless and PlayTest helpers to check its rules: losing
 * lives, level modifiers, payouts past level 30, stored level generation, weapon rolls and
 * inventory swaps, wave and batch ordering, shot angles, boss turrets and wheel stops. Most tests
 * begin with newChar, which puts a fresh character in slot 3 on the tween screen with the lives
 * and level asked for. They then act by taps, drags, frames or code run on the application thread
 * through Headless.run. Game state lives in static fields that every test shares, so each test
 * sets the values it checks before checking them.
 */
package com.galtevik.atomica;

import static com.galtevik.atomica.Headless.text;
import static com.galtevik.atomica.PlayTest.hitByShot;
import static com.galtevik.atomica.PlayTest.newChar;
import static com.galtevik.atomica.PlayTest.play;
import static com.galtevik.atomica.PlayTest.touch;
import static com.galtevik.atomica.TweenTest.drag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.galtevik.atomica.levels.Level;
import com.galtevik.atomica.levels.LevelFactory;
import com.galtevik.atomica.levels.LevelManager;
import com.galtevik.atomica.levels.LevelManager.LevelState;
import com.galtevik.atomica.levels.LevelMod;
import com.galtevik.atomica.levels.PhaseBatch;
import com.galtevik.atomica.levels.PhaseGroup;
import com.galtevik.atomica.levels.WaveInfo;
import com.galtevik.atomica.mobs.BossMob;
import com.galtevik.atomica.mobs.BossTurret;
import com.galtevik.atomica.mobs.Mob;
import com.galtevik.atomica.mobs.MobManager;
import com.galtevik.atomica.mobs.MobType;
import com.galtevik.atomica.newgame.DudeClass;
import com.galtevik.atomica.play.Dude;
import com.galtevik.atomica.play.DudeShot;
import com.galtevik.atomica.play.DudeShotManager;
import com.galtevik.atomica.play.FieldItem;
import com.galtevik.atomica.play.PlayUI;
import com.galtevik.atomica.tween.ArcadeSpoilsWheel;
import com.galtevik.atomica.tween.CoinsToWeaponButton;
import com.galtevik.atomica.tween.Inventory;
import com.galtevik.atomica.tween.InventoryUI;
import com.galtevik.atomica.tween.TweenUI;
import com.galtevik.atomica.tween.WeaponInfoUI;
import com.galtevik.atomica.utilities.C;
import com.galtevik.atomica.utilities.PhysicsUtils;
import com.galtevik.atomica.utilities.PoolManager;
import com.galtevik.atomica.weapons.Rarity;
import com.galtevik.atomica.weapons.ShotTraj;
import com.galtevik.atomica.weapons.Weapon;
import com.galtevik.atomica.weapons.WeaponArchtype;
import com.galtevik.atomica.weapons.WeaponContainer;
import com.galtevik.atomica.weapons.WeaponFactory;
import com.galtevik.atomica.weapons.WeaponMod;
import com.galtevik.atomica.weapons.WeaponWheel;

/** The rules that playing a level and the tween screen rest on. */
public class GameRulesTest {
	/**
	 * As a JUnit rule, this wraps every test in the class.
	 */
	@Rule
	public TestRule retireTutorial = Headless.retireTutorialDone();

	@Test
	public void thirdHitCostsTheLastLifeKeepingTheLevelsQuarks() {
		// The character has one life left at level 2, and the two hits below take the dude from 2
		// hp to 1 and then 0.
		newChar(1, 2);
		Headless.tap(TweenUI.continueButton);
		int coins = Stats.coins;
		// A coin spawned on the dude is picked up within the two frames that follow, so the level
		// holds one quark before any hit.
		Headless.run(() -> FieldItem.spawnCoin(Dude.x, Dude.y, 0, 0));
		Headless.frames(2);

		List<String> popups = hitByShot();
		assertEquals(1, Dude.hp, 0);
		popups.addAll(hitByShot());
		assertEquals(0, Dude.hp, 0);
		// The second hit, landing at 0 hp, cuts acceleration to three quarters of its base.
		assertEquals(Dude.baseAcceleration * .75f, Dude.acceleration, 1e-6);
		popups.addAll(hitByShot());
		// Each hit shows one popup, in this order, and the third hit is the one that costs the
		// life.
		assertEquals(Arrays.asList("Shields Depleted!", "MovementImpaired!", "Bummer!"), popups);
		// Losing the last life saves 0 lives to the character's prefs, yet the one quark picked up
		// is still paid out as a coin.
		assertEquals(0, Stats.lives);
		assertEquals(0, Prefs.charData.getInteger("lives", -1));
		assertEquals(coins + 1, Stats.coins);

		// Within 300 frames the game is back on the tween screen, marked dead and still at level
		// 2, which is also the level saved.
		play(300, () -> LevelManager.state == LevelState.tween, false);
		assertTrue(TweenUI.dead);
		assertEquals(2, LevelManager.level);
		assertEquals(2, Prefs.levelData.getInteger("currentLevelNum", 0));
	}

	@Test
	public void everyFifthLevelAnnouncesItsModifierBeforeTheWaves() {
		newChar(3, 5);
		// Level 5 is a multiple of five, so it gets a modifier other than standard, and that
		// modifier's name is stored in the level prefs.
		assertNotEquals(LevelMod.standard, Level.levelMod);
		assertEquals(Level.levelMod.name(), Prefs.levelData.getString("levelMod"));
		// The stored modifier is overwritten with dudeTank, so the level started next runs as Tank
		// Mode and the dude begins it with 7 hp.
		Headless.run(() -> Prefs.levelData.putString("levelMod", LevelMod.dudeTank.name()));

		Headless.tap(TweenUI.continueButton);
		// The level first sits in whatsThis, then reaches waitingForWaveToBegin within 600 frames
		// without spawning any mob.
		assertEquals(LevelState.whatsThis, LevelManager.state);
		assertEquals(7, Dude.hp, 0);
		List<String> popups = play(600, () -> LevelManager.state == LevelState.waitingForWaveToBegin, false);
		assertEquals(Arrays.asList("What's This?", "Tank Mode!"), popups);
		assertEquals(0, MobManager.mobs.size);

		// For levels 1 to 60, assignLevelMod gives a modifier only on multiples of five, and it
		// never gives doubleQuarks past level 30.
		Headless.run(() -> {
			for (int level = 1; level <= 60; level++) {
				LevelMod.assignLevelMod(level);
				assertEquals(level % 5 == 0, Level.levelMod != LevelMod.standard);
				assertFalse(level > 30 && Level.levelMod == LevelMod.doubleQuarks);
			}
		});
	}

	@Test
	public void pastLevelThirtyALevelPaysNoQuarksOrScoreAndSpoilsSellForAQuarter() {
		newChar(3, 31);
		assertEquals("Level 31", text(TweenUI.continueButton.text));
		// 120 coins buy six spoils at 20 each, leaving 0 coins. After sorting, all six are sold
		// for 2 coins in total, and the coin text shows the same.
		Headless.run(() -> Stats.coins = 120);
		for (int i = 0; i < 6; i++) Headless.tap(CoinsToWeaponButton.button);
		Headless.frames(60);
		Headless.tap(InventoryUI.sortText.x, InventoryUI.sortText.y);
		Headless.frames(60);
		Headless.tap(InventoryUI.sellText.x, InventoryUI.sellText.y);
		assertEquals(0, Inventory.spoils.size);
		assertEquals(2, Stats.coins);
		assertEquals("2", text(PlayUI.coinText));

		int score = Stats.score;
		Headless.tap(TweenUI.continueButton);
		// A quark picked up in the level is counted in Level.quarks, yet once the level ends the
		// coins are still 2 and the score is unchanged.
		Headless.run(() -> FieldItem.spawnCoin(Dude.x, Dude.y, 0, 0));
		Headless.frames(2);
		assertEquals(1, Level.quarks);
		// the rest of the level shot down at once
		Headless.run(() -> {
			// Emptying the queued batches and the live mobs leaves the level nothing to do, so it
			// completes within 600 frames.
			LevelManager.phaseBathches.clear();
			MobManager.clearMobs();
		});
		assertTrue(play(600, () -> LevelManager.state == LevelState.tween, false).contains("Level Complete!"));
		assertEquals(32, LevelManager.level);
		assertEquals(2, Stats.coins);
		assertEquals(score, Stats.score);
	}

	@Test
	public void levelsAreGeneratedOnceAndReadBackAsStored() throws Exception {
		newChar(3, 1);
		List<PhaseGroup> made = new ArrayList<>();
		List<String> batches = new ArrayList<>();
		Headless.run(() -> {
			// createLevel(7) makes the groups, and resetLevel at level 7 turns them into batches,
			// recorded as spawn time, type and count.
			LevelFactory.createLevel(7);
			for (PhaseGroup pg : LevelFactory.phaseGroups) made.add(pg);
			LevelManager.level = 7;
			LevelManager.resetLevel();
			for (PhaseBatch pb : LevelManager.phaseBathches) batches.add(pb.spawnTime + pb.mobType.name() + pb.mobCount);
		});
		// Making level 7 marks only that level as existing and stores the number of groups it has.
		assertTrue(Prefs.levelData.getBoolean("7levelExists", false));
		assertFalse(Prefs.levelData.getBoolean("8levelExists", true));
		assertEquals(made.size(), Prefs.levelData.getInteger("numGroups", 0));
		// Each stored group is read by reflection into a fresh PhaseGroup under the key lastLevel
		// plus its index, and each public field is compared with the group that was made.
		for (int i = 0; i < made.size(); i++) {
			PhaseGroup stored = new PhaseGroup();
			Prefs.loadClassInstance(PhaseGroup.class, stored, Prefs.levelData, "lastLevel" + i);
			for (Field f : PhaseGroup.class.getFields())
				// a second mob type is read only by groups of two types
				if (!f.getName().equals("mobType2") || stored.numMobTypes == 2) assertEquals(f.getName(), f.get(made.get(i)), f.get(stored));
		}
		// five waves, each with its event; batches are taken earliest first
		assertEquals(5, LevelManager.waveInfo.size);
		assertEquals(5, LevelManager.eventInfo.size);
		for (int i = 1; i < 5; i++) assertTrue(LevelManager.waveInfo.get(i - 1).startTime < LevelManager.waveInfo.get(i).startTime);
		// Every batch spawns no earlier than the one at peek.
		for (PhaseBatch pb : LevelManager.phaseBathches) assertTrue(LevelManager.phaseBathches.peek().spawnTime <= pb.spawnTime);

		// A second resetLevel produces the same batch list, so the stored level is read back as it
		// was made.
		List<String> again = new ArrayList<>();
		Headless.run(() -> {
			LevelManager.resetLevel();
			for (PhaseBatch pb : LevelManager.phaseBathches) again.add(pb.spawnTime + pb.mobType.name() + pb.mobCount);
		});
		assertEquals(batches, again);
	}

	@Test
	public void weaponsAreRolledAsAskedAndSwappedOnlyBetweenTwoSlots() {
		newChar(3, 1);
		Headless.run(() -> {
			// A level 12 roll asked for as epic burst keeps both the rarity and the archtype, and
			// its onHit ends with basicDamage.
			Weapon w = WeaponFactory.generateWeapon(12, Rarity.epic, WeaponArchtype.burst);
			assertEquals(Rarity.epic, w.rarity);
			assertEquals(WeaponArchtype.burst, w.archtype);
			assertSame(WeaponMod.basicDamage, w.onHit.peek());
			// At common rarity, a level 30 roll has more dps than a level 1 roll.
			assertTrue(WeaponFactory.generateWeapon(30, Rarity.common, null).dps > WeaponFactory.generateWeapon(1, Rarity.common, null).dps);
			// The class in Stats.dc shapes a roll: muon gives skewed shots, gluon gives spiral
			// shots, and boson turns a requested single into multi. Neutron, the class newChar
			// made, is set back afterwards.
			Stats.dc = DudeClass.muon;
			assertEquals(ShotTraj.skewed, WeaponFactory.generateWeapon(1).traj);
			Stats.dc = DudeClass.gluon;
			assertEquals(ShotTraj.spiral, WeaponFactory.generateWeapon(1).traj);
			Stats.dc = DudeClass.boson;
			assertEquals(WeaponArchtype.multi, WeaponFactory.generateWeapon(1, null, WeaponArchtype.single).archtype);
			Stats.dc = DudeClass.neutron;
		});

		// Dragging loadout slot 2 onto pack slot 1 swaps loadout index 1 with pack index 0.
		Weapon l1 = Inventory.loadout.get(1), p0 = Inventory.pack.get(0), p1 = Inventory.pack.get(1);
		drag(InventoryUI.loadout2, InventoryUI.pack1);
		assertSame(p0, Inventory.loadout.get(1));
		assertSame(l1, Inventory.pack.get(0));

		// let go on no slot: nothing moves
		touch('d', InventoryUI.pack2.x, InventoryUI.pack2.y);
		touch('m', 0, -C.p(80));
		touch('u', 0, -C.p(80));
		assertSame(p1, Inventory.pack.get(1));

		// a pack weapon dropped on a spoil trades places with it; the pack slot keeps the focus
		Headless.run(() -> Stats.coins = 20);
		// 20 coins buy exactly one spoil.
		Headless.tap(CoinsToWeaponButton.button);
		Headless.frames(60);
		// The spoil is taken before the drag so the swap can be checked by identity.
		Weapon spoil = Inventory.spoils.first();
		drag(InventoryUI.pack2, ArcadeSpoilsWheel.slots.get(4));
		assertSame(spoil, Inventory.pack.get(1));
		assertSame(p1, Inventory.spoils.first());
		assertSame(InventoryUI.pack2, WeaponInfoUI.client);
	}

	@Test
	public void wavesAndBatchesSortByTimeHoweverCloseTogether() {
		// Waves 0.6 apart sort earliest first, so 5.1 comes first. Batches only 0.05 apart sort
		// latest first: [1, 1.05] becomes [1.05, 1], and peek, the last element, gives the
		// earliest batch.
		Array<WaveInfo> waves = new Array<>(new WaveInfo[] {new WaveInfo(5.7f, 1, 1, Color.RED), new WaveInfo(5.1f, 1, 1, Color.RED)});
		waves.sort();
		assertEquals(5.1f, waves.first().startTime, 0);
		Array<PhaseBatch> batches = new Array<>(new PhaseBatch[] {new PhaseBatch(1, null, 0, 0, 1, null), new PhaseBatch(1.05f, null, 0, 0, 1, null)});
		batches.sort();
		assertEquals(1, batches.peek().spawnTime, 0);
	}

	@Test
	public void skewedAndRecursingShotsLeaveAtTheirAngles() {
		newChar(3, 1);
		Headless.run(() -> {
			// A single common weapon is stripped of its update and hit mods, so only its
			// trajectory acts.
			Weapon w = WeaponFactory.generateWeapon(5, Rarity.common, WeaponArchtype.single);
			w.onUpdate.clear();
			w.onHit.clear();
			w.traj = ShotTraj.skewed;
			// With skewAmount 90, the new shot travels at PI/2 radians.
			w.skewAmount = 90;
			DudeShot.spawnShot(w, 0, 0, 0, Color.WHITE, C.p(2), 1);
			// spawnShot places the shot in newShots, and peek returns the one just added.
			DudeShot parent = DudeShotManager.newShots.peek();
			assertEquals(MathUtils.PI / 2, parent.travelAngle, 1e-4);

			// the children of a shot that hits a mob fan out evenly about the mob-to-shot line
			w.traj = ShotTraj.straight;
			// The parent sits at x = 5 and the mob at the origin, so the mob-to-shot line runs
			// along angle 0. Three children with spread 0.5 therefore leave at -0.5, 0 and 0.5,
			// and they are the last three entries of newShots.
			w.explodeCount = 3;
			w.explodeSpread = .5f;
			parent.x = C.p(5);
			parent.y = 0;
			Mob mob = PoolManager.mobPool.obtain();
			mob.x = mob.y = 0;
			WeaponMod.recurse.hit(parent, mob);
			int n = DudeShotManager.newShots.size;
			for (int i = 0; i < 3; i++) assertEquals((i - 1) * .5f, DudeShotManager.newShots.get(n - 3 + i).travelAngle, 1e-4);
		});
	}

	@Test
	public void aBossIsBuiltAtAnyLevelAndItsTurretAimsAtItsOffset() {
		newChar(3, 1);
		Headless.run(() -> {
			// generateBoss(1, 1) must complete without throwing, and nothing it returns is
			// checked.
			BossMob.initializeResources();
			BossMob.generateBoss(1, 1);

			// BossMob.mob is set to a pooled mob at the origin for the turret to work from.
			BossMob.mob = PoolManager.mobPool.obtain();
			BossMob.mob.x = BossMob.mob.y = 0;
			BossTurret t = new BossTurret();
			t.mobType = MobType.basicProjectile;
			t.aimMode = BossTurret.TurretAimMode.homing;
			t.fixedOffset = 30;
			t.init();
			// After calcVectorComponents(0, 0, 1, 0), the homing turret with fixedOffset 30 fires
			// a basicProjectile at angle 30. The shot is the last entry of MobManager.mobs and is
			// cleared afterwards, so no mob is left behind.
			PhysicsUtils.calcVectorComponents(0, 0, 1, 0);
			t.update();
			assertEquals(30, MobManager.mobs.peek().angle, 1e-3);
			MobManager.clearMobs();
		});
	}

	@Test
	public void wheelsComeToRestOnTheirLastItem() {
		newChar(3, 1);
		Headless.run(() -> Stats.coins = 40);
		for (int i = 0; i < 2; i++) Headless.tap(CoinsToWeaponButton.button);
		Headless.frames(60);
		// a fling that slows to a stop just past the last spoil
		Headless.run(() -> {
			// With two spoils bought, the wheel starts at -1.5 spacings plus 1.5v and moves at
			// -v/friction, where v is 90% of snapVel. It slides and settles in waiting at
			// -spacing, the last spoil's place.
			float v = ArcadeSpoilsWheel.snapVel * .9f;
			ArcadeSpoilsWheel.wheelPosition = -1.5f * ArcadeSpoilsWheel.spacing + 1.5f * v;
			ArcadeSpoilsWheel.vel = -v / ArcadeSpoilsWheel.friction;
			ArcadeSpoilsWheel.state = ArcadeSpoilsWheel.WheelState.free;
		});
		Headless.frames(60);
		assertEquals(ArcadeSpoilsWheel.WheelState.waiting, ArcadeSpoilsWheel.state);
		assertEquals(-ArcadeSpoilsWheel.spacing, ArcadeSpoilsWheel.wheelPosition, 1e-3);

		// a touch right of the last weapon on a weapon wheel
		Headless.run(() -> {
			WeaponWheel.initializeResources();
			// receiveWeapon does nothing here, because only goHere is checked.
			WeaponWheel wheel = new WeaponWheel() {
				public void receiveWeapon(WeaponContainer pickupDude) {
				}
			};
			// On a wheel of two empty weapon entries, a touch at x = 5 spacings targets -spacing,
			// the last weapon's place, and goes no further.
			wheel.weapons = new Array<>(new Weapon[2]);
			C.tx = 5 * WeaponWheel.spacing;
			wheel.goHere();
			assertEquals(-WeaponWheel.spacing, wheel.wheelTarget, 1e-3);
		});
	}
}
