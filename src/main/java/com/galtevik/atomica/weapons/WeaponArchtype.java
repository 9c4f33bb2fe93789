/*
 * Defines the firing patterns a weapon can have. Each constant both spawns shots when fired and
 * rolls the stats that fit its pattern. init turns one trigger into one aimed shot or a fan of
 * multiCount shots. rollValues sets damage, reload timing, shot count and speed from the weapon's
 * dps. nothing has weight 0 and has no case in either switch.
 */
package com.galtevik.atomica.weapons;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.atomica.Stats;
import com.galtevik.atomica.play.DudeShot;
import com.galtevik.atomica.utilities.C;

public enum WeaponArchtype
{
	single	(0, 1),
	multi	(0, 1),
	burst	(0, 1),

	nothing (0, 0);

	public int minLevel;
	public int weight;
	
	private WeaponArchtype(int minLevel, int weight)
	{
		this.minLevel = minLevel;
		this.weight = weight;
	}
	
	public void init(Weapon w, float x, float y, float aimDir)
	{
		// Uses the weapon's own recurseCount as the recursion depth.
		init(w, x, y, aimDir, w.recurseCount);
	}

	public void init(Weapon w, float x, float y, float aimDir, int recurse)
	{
		float bulletAngle;
		float separation;
		float o = w.aimOffset;
		
		switch(this)
		{
			case single:
			case burst:
				bulletAngle = (MathUtils.random(-w.aimVar, w.aimVar) + aimDir + o);
				DudeShot.spawnShot(w, x, y, bulletAngle, w.shotColor, w.shotSize, recurse);

				break;
			case multi:
				// Each shot in the fan gets its own aimVar jitter. With spread 60° and multiCount
				// 4, separation is 20°, so the shots go at aim -30, -10, +10 and +30.
				separation = w.spread / (w.multiCount-1);
				o += -w.spread/2;		// fan the shots evenly across the spread, centred on the aim
				for(int i=0; i<w.multiCount; i++)
				{
					bulletAngle = (MathUtils.random(-w.aimVar, w.aimVar) + aimDir + o + (separation*i));
					DudeShot.spawnShot(w, x, y, bulletAngle, w.shotColor, w.shotSize, recurse);
				}
				break;
		}
	}
	
	public Weapon rollValues(Weapon w)
	{
		float tmpAdjustFactor = 7f;
		// At dps 35, 42/(7+35)=1, so the value passed to C.p is 1 plus a whole number from 5 to 7.
		w.shotSize = C.p( ((42f / (tmpAdjustFactor+w.dps)) + (MathUtils.random(5,7))) );
		// Both variations are rolled between 0 and 0, so they are always 0.
		w.aimVar = MathUtils.random(0,0)*MathUtils.degreesToRadians;
		w.speedVar = MathUtils.random(0f,0f);
		
		float percentTimeBursting;
		int t1, t2;
		int acceleratedMinimumDamage = 1;
		float familyAdjust;

		w.damage = 1;		// this is bullet hit potential, not total potential.  multishot & burst multiply inside 
		w.multiCount = 1;
		w.burstTotal = 1;
		w.burstReload = 0;

		familyAdjust = 1f;
		if(w.recurseCount > 0)
			familyAdjust = (float)(1.0 + Math.pow(w.explodeCount, w.recurseCount));
		w.dps /= familyAdjust;
		
		if(Stats.dc.fireRateAdjust < 1)
			acceleratedMinimumDamage = 2;
		
		switch(this)
		{	
			case single:

				// Damage is rolled so that reloadTime=damage/dps keeps the target dps. At dps 120
				// and fireRateAdjust 1, t1=1+2=3 and t2=12, and a roll of 6 gives a reload of
				// 0.05s.
				t1 = acceleratedMinimumDamage + (int)Math.floor(w.dps/60f / Stats.dc.fireRateAdjust);
				t2 = Math.max( (int)Math.floor(w.dps/10f / Stats.dc.fireRateAdjust), t1);
				w.damage = MathUtils.random(t1, t2);
				w.reloadTime = w.damage / w.dps;						

				w.shotSpeed = C.p(0.5f + MathUtils.random(2f));

				break;
			case multi:

				// t1 falls in 3..6 and t2 in 6..20, so multiCount is at least 3. reloadTime below
				// spreads the volley's total damage to match dps.
				t1 = MathUtils.random(0, (int)Math.min( ((w.dps * 3f) / 30f), 3f)) + 3;
				t2 = MathUtils.random(0, (int)Math.min( ((w.dps * 14f) / 50f), 14f)) + 6;
				w.multiCount = MathUtils.random(t1, t2);
				w.spread = MathUtils.random(10, 60 + w.multiCount*85/20)*MathUtils.degreesToRadians;

				t1 = acceleratedMinimumDamage + (int)Math.floor(w.dps*15f/60f / w.multiCount / Stats.dc.fireRateAdjust);
				t2 = Math.max((int)Math.floor(w.dps*40f/60f / w.multiCount / Stats.dc.fireRateAdjust), t1);
				w.damage = MathUtils.random(t1, t2);
				w.reloadTime = w.damage*w.multiCount / w.dps;

				w.shotSpeed = C.p(0.7f + MathUtils.random(2f));
				
				break;
			case burst:

				float burstTime = MathUtils.random(0.25f, 0.75f);
				// With burstTime 0.5 and period 1.0, the share is 0.5, so dps 100 becomes 200
				// while firing. Damage 10 then gives reload 0.05, burstTotal 10 and burstReload
				// 10×0.05×0.5=0.25.
				float burstPeriod = burstTime + MathUtils.random(0.25f, 1.0f-burstTime);
				percentTimeBursting = burstTime / burstPeriod;
				
				w.dps /= percentTimeBursting;

				t1 = acceleratedMinimumDamage + (int)Math.floor(w.dps/60f / Stats.dc.fireRateAdjust);
				t2 = Math.max((int)Math.floor(w.dps/10f / Stats.dc.fireRateAdjust), t1);
				w.damage = MathUtils.random(t1, t2);
				w.reloadTime = w.damage/w.dps;
				
				// Every burst has at least 3 shots, even when burstTime holds fewer reload
				// intervals.
				w.burstTotal = Math.max(3, MathUtils.floor(burstTime / w.reloadTime));
				w.burstReload = w.burstTotal * w.reloadTime * (1-percentTimeBursting);

				w.shotSpeed = C.p(0.6f + MathUtils.random(2f));
				
				w.dps *= percentTimeBursting;
				
				break;
		}
		
		switch(w.traj)
		{
			case spiral:
			case linked:
				// These trajectories replace the archtype's rolled speed.
				w.shotSpeed = C.p(MathUtils.random(1.2f, 2f));
				break;
		}
		
		// Undoes the family division so the stored dps is the full figure.
		w.dps *= familyAdjust;

		return w;
	}
}
