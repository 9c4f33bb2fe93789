/*
 * A timed group of mobs of one type, spawned all at once just outside one screen edge, or outside
 * a randomly chosen edge per mob, with shields drawn from a range. LevelManager keeps batches
 * sorted so the earliest is popped first.
 */
package com.galtevik.atomica.levels;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.atomica.mobs.Mob;
import com.galtevik.atomica.mobs.MobType;
import com.galtevik.atomica.utilities.C;

public class PhaseBatch implements Comparable<PhaseBatch>{
	public float spawnTime;
	public MobType mobType;
	public EntryDir entryDir;
	public int mobCount;
	public static float gap;
	public float minShield, maxShield;
	
	public PhaseBatch(float st, MobType mt, float min, float max, float count, EntryDir ed) {
		spawnTime = st;
		mobType = mt;
		// The count arrives as a float and is truncated, so 3.9 spawns 3 mobs.
		mobCount = (int) count;
		entryDir = ed;
		minShield = min;
		maxShield = max;
	}
	public void loadPhaseBatch() {
		EntryDir actualEntryDir = entryDir;
		for(int i = 0; i < mobCount; i++) {
			float x = 0;
			float y = 0;
			float xi = 0;
			float yi = 0;
			int rand;
			// With entryDir all, each mob picks one of four sides on its own, since
			// MathUtils.random(3) returns 0 to 3 inclusive.
			if (entryDir == EntryDir.all) {
				rand = MathUtils.random(3);
				switch (rand) {
				case 0:
					actualEntryDir = EntryDir.N;
					break;
				case 1:
					actualEntryDir = EntryDir.S;
					break;
				case 2:
					actualEntryDir = EntryDir.E;
					break;
				case 3:
					actualEntryDir = EntryDir.W;
					break;
				}
			}
			// The random position along the edge keeps 3 gaps plus twice the mob size clear of
			// each end.
			float h = C.chp - gap * 3 - mobType.size * 4 / 2;
			float w = C.cwp - gap * 3 - mobType.size * 4 / 2;
			switch(actualEntryDir) {
			// Each mob starts past the edge by gap plus half its size; xi and yi hold the matching
			// point on the edge itself.
			case N: 
				xi = MathUtils.random(-w, w);
				x = xi;
				y = C.chp + gap + mobType.size / 2;
				yi = C.chp;
				break;
			case S:
				xi = MathUtils.random(-w, w);
				x = xi;
				y = -C.chp - gap - mobType.size / 2;
				yi = -C.chp;
				break;
			case E:
				x = C.cwp + gap + mobType.size / 2;
				xi = C.cwp;
				yi = MathUtils.random(-h, h);
				y = yi;
				break;
			case W:
				x = -C.cwp - gap - mobType.size / 2;
				xi = -C.cwp;
				yi = MathUtils.random(-h, h);
				y = yi;
				break;
			case all:
				break;
			}
			// Shield is rounded from a uniform draw, so min 1 and max 3 gives 1, 2 or 3, with 1
			// and 3 half as likely as 2.
			Mob.spawn(mobType, Math.round(MathUtils.random(minShield, maxShield)), x, y, xi, yi);
		}
	}
	@Override public int compareTo(PhaseBatch wp) {
		// Descending by spawn time, so the earliest batch sits at the end.
		return Float.compare(wp.spawnTime, spawnTime);
	}
}
