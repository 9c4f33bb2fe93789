/*
 * Singleton manager that owns the shared mobs list. It updates and draws every mob each frame and
 * returns all of them to the pool when resources are freed.
 */
package com.galtevik.atomica.mobs;

import com.badlogic.gdx.utils.SnapshotArray;
import com.galtevik.atomica.utilities.C;
import com.galtevik.atomica.utilities.Manager;
import com.galtevik.corelibrary.D;

public class MobManager implements Manager {

	public final static MobManager I = new MobManager();

	public static SnapshotArray<Mob> mobs;

	@Override
	public void initializeResources() {
		// SnapshotArray lets a mob remove itself during its own update, as long as iteration sits
		// between begin and end.
		mobs = new SnapshotArray<Mob>(true, 128);
		// This must run before any Mob is constructed, because the constructor reads
		// indicatorSize.
		Mob.indicatorSize = C.p(5);
		MobType.init();
	}

	@Override
	public void manage() {
		mobs.begin();
		for (Mob m : mobs)
			m.update();
		mobs.end();
		// Debug check: report any mob that appears more than once in the list
		int c;
		for (Mob m : mobs){
			c=0;
			// This counts identity matches across the whole list, which costs time quadratic in
			// the number of mobs.
			for (int i = 0; i < mobs.size; i++)
				if (mobs.get(i) == m)
					if (++c > 1)
						D.d("duplicate mob");
		}

	}

	@Override
	public void render() {

		// No begin and end are needed here, because draw does not modify the list.
		for (Mob m : mobs)
			m.draw();

	}

	@Override
	public void freeResources() {
		mobs.begin();
		for (Mob m : mobs)
			m.free();
		mobs.end();
		mobs.clear();

	}

	public static void clearMobs() {
		mobs.begin();
		for (Mob m : mobs)
			m.free();
		mobs.end();
		mobs.clear();

	}

	@Override
	public void initialize() {
		// Starting a session returns any mobs left over from the previous one to the pool.
		freeResources();

	}

	@Override
	public void render2() {
		
	}

}
