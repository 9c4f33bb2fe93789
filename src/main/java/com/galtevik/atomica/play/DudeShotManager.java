/*
 * Owns the live player shots. Each frame, manage merges the queued shots, tests every shot against
 * every mob, runs the weapon's onHit mods on contact, then updates each shot and adds it to Grid.
 * Shots arrive through newShots and leave through DudeShot.free or freeResources, which returns
 * them all to the pool.
 */
package com.galtevik.atomica.play;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.DelayedRemovalArray;
import com.galtevik.atomica.levels.LevelManager;
import com.galtevik.atomica.mobs.Mob;
import com.galtevik.atomica.mobs.MobManager;
import com.galtevik.atomica.utilities.Manager;
import com.galtevik.atomica.utilities.PhysicsUtils;
import com.galtevik.atomica.utilities.PoolManager;

public class DudeShotManager implements Manager {
	public static DelayedRemovalArray<DudeShot> shots;
	public static Array<DudeShot> newShots;
	
	public static int atKp;
	public static int atBulb;

	public static final DudeShotManager I = new DudeShotManager();
	
	public void manage() {
		shots.addAll(newShots);
		newShots.clear();

		// Mob removals are delayed until every shot has been checked
		Object[] mobItems = MobManager.mobs.begin();
		for(int i = 0, n = MobManager.mobs.size; i < n; i++) {
			Mob m = (Mob) mobItems[i];
			for(int j = 0, q = shots.size; j < q; j++) {
				DudeShot s = shots.get(j);
				// A cheap bounding-box check comes first. A shot at x 10 with size 4 ends at 12,
				// which is left of a mob at x 20 with size 6 starting at 17, so the pair is
				// skipped.
				if((s.x + s.size/2 < m.x - m.size/2)) {
					continue;
				}else if((s.x - s.size/2 > m.x + m.size/2)) {
					continue;
				}else if((s.y + s.size/2 < m.y - m.size/2)) {
					continue;
				}else if((s.y - s.size/2 > m.y + m.size/2)) {
					continue;
				}
				
				PhysicsUtils.calcDist(m.x, m.y, s.x, s.y);

				if(PhysicsUtils.dist < m.size/2 + s.size/2) {
					for(int k = 0, r = s.weapon.onHit.size; k < r; k++) {
						s.weapon.onHit.get(k).hit(s, m);
					}
					
					// Stops checking shots against this mob after the first hit, so at most one
					// shot hits a given mob per frame.
					break;
				}
			}
		}
		MobManager.mobs.end();

		// Takes in any shots queued during the hit pass so they are updated this frame.
		shots.addAll(newShots);
		newShots.clear();

		shots.begin();
		for(DudeShot s : shots) {
			s.update();

			Grid.add(s);
		}
		shots.end();
	}

	public void initializeResources() {
		shots = new DelayedRemovalArray<DudeShot>(true, 128);
		newShots = new Array<DudeShot>(false, 128);
	}

	public void render() {
		for(DudeShot b : shots) {
			b.draw();
		}
		// During the tween state the dude is drawn here, on top of the shots.
		if(LevelManager.state == LevelManager.LevelState.tween) {
			Dude.render();
		}
	}

	public void freeResources() {
		shots.begin();
		for(DudeShot s : shots) {
			PoolManager.dudeShotPool.free(s);
		}
		shots.end();
		shots.clear();
	}

	public void initialize() {
		freeResources();
	}

	public void render2() {
	}
}
