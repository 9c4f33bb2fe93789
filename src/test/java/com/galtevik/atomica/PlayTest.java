package com.galtevik.atomica;

import static com.galtevik.atomica.Headless.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;

import com.galtevik.atomica.levels.LevelManager;
import com.galtevik.atomica.levels.LevelManager.LevelState;
import com.galtevik.atomica.mobs.Mob;
import com.galtevik.atomica.mobs.MobManager;
import com.galtevik.atomica.mobs.MobType;
import com.galtevik.atomica.newgame.DudeClass;
import com.galtevik.atomica.play.Dude;
import com.galtevik.atomica.play.DudeShotManager;
import com.galtevik.atomica.play.FieldItem;
import com.galtevik.atomica.play.PlayScene;
import com.galtevik.atomica.play.PopupManager;
import com.galtevik.atomica.tween.Inventory;
import com.galtevik.atomica.tween.TweenUI;
import com.galtevik.atomica.utilities.C;

/** Playing a level, from the tween screen's "Level N" to the next tween screen. */
public class PlayTest {

	/**
	 * From the main menu, a new character in slot 3 made as the New Game screen makes it, then
	 * lives and level set as the test needs and saved, then continued into the tween screen.
	 */
	static void newChar(int lives, int level) {
		Headless.toMainMenu();
		Headless.run(() -> {
			Headless.character("3", "Tester", DudeClass.neutron, false);
			Stats.lives = lives;
			Stats.maxLevelCompleted = level - 1;
			Stats.standard = level <= 30;
			Prefs.saveMinimalChar();
			Prefs.levelData.putInteger("currentLevelNum", level);
			// as finishing the level before would have left it: still to be made
			if (level > 1) Prefs.levelData.putBoolean(level + "levelExists", false);
			PlayScene.startGame();
		});
		Headless.settle();
		play(10, () -> LevelManager.state == LevelState.tween, false);
	}

	/**
	 * Frames until done (at most max), returning the popups shown meanwhile, each showing once.
	 * With kill, every mob that has come on the field is shot down at once, as perfect aim would.
	 */
	static List<String> play(int max, BooleanSupplier done, boolean kill) {
		List<String> popups = new ArrayList<>();
		Headless.run(() -> {
			String last = "";
			for (int i = 0; i < max && !done.getAsBoolean(); i++) {
				Headless.game.render();
				if (PopupManager.state == PopupManager.PopupState.off) last = "";
				else if (!text(PopupManager.coinText).equals(last)) popups.add(last = text(PopupManager.coinText));
				if (kill) {
					Object[] mobs = MobManager.mobs.begin();
					for (int j = 0, n = MobManager.mobs.size; j < n; j++) {
						Mob m = (Mob) mobs[j];
						if (m.delayTimer > m.delay) m.mobType.getDamaged(m, 1e9f);
					}
					MobManager.mobs.end();
				}
			}
		});
		return popups;
	}

	static void touch(char phase, float x, float y) {
		Headless.run(() -> {
			if (phase == 'd') Headless.input.touchDown(Headless.px(x), Headless.py(y), 0, 0);
			else if (phase == 'm') Headless.input.touchDragged(Headless.px(x), Headless.py(y), 0);
			else Headless.input.touchUp(Headless.px(x), Headless.py(y), 0, 0);
		});
		Headless.frames(1);
	}

	/** A mob's shot comes where the dude stands; the frame that follows, it hits him. */
	static List<String> hitByShot() {
		Headless.run(() -> Mob.spawnProjectile(MobType.basicProjectile, 0, Dude.x, Dude.y));
		return play(1, () -> false, false);
	}

	@Test
	public void playsALevelFromTheTweenScreen() {
		newChar(3, 1);
		assertEquals("Level 1", text(TweenUI.continueButton.text));
		int coins = Stats.coins, quarkPickups = Stats.quarkPickups, weaponPickups = Stats.weaponPickups;
		Headless.tap(TweenUI.continueButton);
		assertEquals(LevelState.waitingForWaveToBegin, LevelManager.state);
		assertEquals(2, Inventory.fieldLoadout.size);

		// a mob's shot takes the dude's shield
		assertTrue(hitByShot().contains("Shields Depleted!"));
		assertEquals(1, Dude.hp, 0);

		// touch, then drag: the dude heads for the finger and stops there
		touch('d', C.p(10), -C.p(10));
		touch('m', C.p(20), -C.p(30));
		List<String> popups = play(20, () -> false, false);
		assertTrue(Dude.x > 0 && Dude.y < 0);
		touch('u', C.p(20), -C.p(30));

		// the wave begins: mobs come, the weapons fire by themselves
		popups.addAll(play(600, () -> MobManager.mobs.size > 0 && DudeShotManager.shots.size > 0, false));
		assertTrue(popups.contains("Get Ready!"));
		assertEquals(LevelState.inWave, LevelManager.state);
		assertEquals(C.p(20), Dude.x, C.p(3));
		assertEquals(-C.p(30), Dude.y, C.p(3));

		// a quark and a weapon where the dude stands are picked up
		Headless.run(() -> {
			FieldItem.spawnCoin(Dude.x, Dude.y, 0, 0);
			FieldItem.spawnWeapon(Dude.x, Dude.y, 0, 0);
		});
		Headless.frames(2);
		assertEquals(1, Stats.quarkPickups - quarkPickups);
		assertEquals(1, Stats.weaponPickups - weaponPickups);

		// every wave shot down: the level is complete, paid, saved, and the tween offers the next
		popups = play(15000, () -> LevelManager.state == LevelState.tween, true);
		assertTrue(popups.toString(), popups.indexOf("Wave Complete!") >= 0 && popups.indexOf("Wave Complete!") < popups.indexOf("Level Complete!"));
		assertEquals(LevelState.tween, LevelManager.state);
		assertEquals(2, LevelManager.level);
		assertEquals(2, Prefs.levelData.getInteger("currentLevelNum", 0));
		assertEquals(1, Stats.maxLevelCompleted);
		assertEquals(Stats.quarkPickups - quarkPickups, Stats.coins - coins);
		assertTrue(Stats.score > 0);
		assertEquals(Stats.weaponPickups - weaponPickups, Inventory.spoils.size);
		assertEquals("Level 2", text(TweenUI.continueButton.text));
		assertEquals(2, Dude.hp, 0);
	}
}
