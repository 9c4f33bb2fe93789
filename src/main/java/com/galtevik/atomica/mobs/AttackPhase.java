/*
 * Groups the boss turrets that fire together for phaseLength time. save writes the length, the
 * turret count and each turret under keys prefixed by id, "t0", "t1" and so on; load rebuilds the
 * list from the same keys. init resets every turret and update ticks each one per frame.
 */
package com.galtevik.atomica.mobs;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;
import com.galtevik.atomica.Prefs;

public class AttackPhase {

	public Array<BossTurret> turrets;
	public float phaseLength;
	
	public void save(Preferences prefs, String id) {
		prefs.putFloat(id+"phaseLength", phaseLength);
		prefs.putInteger(id+"tSize", turrets.size);
		for(int i = 0; i < turrets.size; i++) {
			Prefs.saveClassInstance(BossTurret.class, turrets.get(i), prefs, id+"t"+i);
		}
	}
	
	public void load(Preferences prefs, String id) {
		// load replaces the list outright; a missing tSize key reads as 0 and gives an empty
		// phase.
		turrets = new Array<BossTurret>(true,4);
		phaseLength = prefs.getFloat(id+"phaseLength");
		int tSize = prefs.getInteger(id+"tSize");
		for(int i = 0; i < tSize; i++) {
			BossTurret t = new BossTurret();
			Prefs.loadClassInstance(BossTurret.class, t, prefs, id+"t"+i);
			turrets.add(t);
		}
	}
	
	public void init() {
		for(int i = 0, n = turrets.size; i < n; i++) {
			turrets.get(i).init();
		}
	}
	
	public void update() {
		for(int i = 0, n = turrets.size; i < n; i++) {
			turrets.get(i).update();
		}
	}
	
}
