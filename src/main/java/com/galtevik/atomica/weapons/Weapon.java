/*
 * Holds one generated weapon's rolled stats, mod lists and sprite data, fires it from the player's
 * position on a reload timer, and saves or restores it through libGDX Preferences under a key
 * prefix the caller gives. attemptShot is meant to run once per frame and passes each shot to the
 * archtype's init. storeWeapon writes public fields as strings by reflection, and loadWeapon
 * parses them back by type before it rebuilds the mod lists, the colour and the sprites. Weapons
 * sort by rarity, then by dps, highest first.
 */
package com.galtevik.atomica.weapons;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.Field;
import com.badlogic.gdx.utils.reflect.ReflectionException;
import com.galtevik.atomica.play.Dude;
import com.galtevik.atomica.utilities.C;
import com.galtevik.atomica.utilities.D;
import com.galtevik.atomica.utilities.TRWrapper;

public class Weapon implements Comparable<Weapon>
{
	public float itemLevel;
	public float dps;

	public WeaponArchtype	archtype;
	public ShotTraj			traj;
	public Color			shotColor;
	public TRWrapper	shotGraphic;
	public float	shotRotationRate;
	public int		multiCount;
	public float	spread;
	public float	aimOffset;
	public float	aimVar;
	public float	speedVar;
	public float	reloadTime;
	public float	initialShotAngle;
	public float	shotSize;
	public float	shotSpeed;
	public float	uncurlRate;
	public float	waveAmp;
	public float	wavePeriod;
	public float	skewAmount;
	public float	growRate;
	public float	spikeRate;
	public float	explodeSpread;
	public int		recurseCount;
	
	public float	dudeSizeAdjust;
	public float	pickupRadiusAdjust;
	public float	jerkPeriod;
	public float	jerkAmp;
	public float	jerkOffset;
	public float	dudeAccAdjust;
	public int		auxShield;
	public float	decelRate;
	public float	decelFloor;
	public float	slowAmount;
	public float	baseTurn;
	public float	evaporateTime;
	public float	spiralOffsetAngle;
	public float	spiralTimerOffset;
	public float	linkAmount;

	public float	damage;
	public int		burstTotal;
	public int		burstCount;
	public float	burstReload;
	public float	explodeCount;

	/**
	 * Counts down by C.delta on each attemptShot call, and a shot fires once it reaches zero or
	 * below.
	 */
	public float	reloadTimer;

	public Rarity rarity;
	public Weapon nextWeapon;

	static public float timer = 0;

	/**
	 * Each list is saved as a size key plus one indexed key per entry. Only aux is applied in this
	 * class, by applyAuxMods.
	 */
	public Array<WeaponMod> onUpdate;
	public Array<WeaponMod> onHit;
	public Array<WeaponMod> aux;
	
	public SpriteStack		spriteStack;
	public WeaponSpriteInfo	spriteInfo;
	

	
	public Weapon()
	{
		damage = 1;
		aimVar = 0;
		speedVar = 0;				
		burstTotal = 0;
		burstCount = 0;
		burstReload = 0;
		explodeCount = 0;
		recurseCount = 0;
		
		onUpdate = new Array<WeaponMod>(true, 4);
		onHit = new Array<WeaponMod>(true, 4);
		aux = new Array<WeaponMod>(true, 4);
		spriteStack = null;
		spriteInfo = null;
	}
	
	public void attemptShot()
	{
		switch(archtype)
		{
			case single:
			case multi:
				reloadTimer -= C.delta;
				// The timer is reset to reloadTime instead of having it added, so any overshoot
				// below zero is lost. The nothing archtype has no case here and never fires.
				if(reloadTimer <= 0)
				{
					reloadTimer = reloadTime;
					archtype.init(this, Dude.x, Dude.y, Dude.aimDir);
				}
			
				break;
			case burst:
				reloadTimer -= C.delta;
				if(reloadTimer <= 0)
				{
					reloadTimer = reloadTime;
					archtype.init(this, Dude.x, Dude.y, Dude.aimDir);
					burstCount++;
					// With reloadTime 0.1, burstTotal 3 and burstReload 0.2, the third shot sets
					// the timer to 0.1+0.2=0.3, so the next burst starts 0.3s later.
					if(burstCount >= burstTotal)
					{
						burstCount = 0;
						reloadTimer += burstReload;
					}
				}
				break;
		}
	}
	
	public void storeWeapon(Preferences pref, String id)
	{
		// The static timer is also declared here, so it is stored like the other fields. Keys are
		// id plus the field name, so id "w3" gives "w3damage".
		Field fields[] = ClassReflection.getDeclaredFields(Weapon.class);
		try
		{
			for(int i=0; i<fields.length; i++)
			{
				// Values are saved through toString, and loadWeapon reads back only enums, float,
				// int and String. shotColor is restored on its own, and the mod arrays through the
				// indexed keys below.
				if(fields[i].isPublic() && fields[i].get(this) != null)
					pref.putString(id+fields[i].getName(), fields[i].get(this).toString());
			}		
		} 
		catch (ReflectionException e)
		{
			D.d(e);
		}
		
		pref.putInteger(id+"onUpdateSize", onUpdate.size);
		for(int i=0; i<onUpdate.size; i++)
			pref.putString(id+"onUpdate"+i, onUpdate.get(i).toString());

		pref.putInteger(id+"onHitSize", onHit.size);
		for(int i=0; i<onHit.size; i++)
			pref.putString(id+"onHit"+i, onHit.get(i).toString());
		
		pref.putInteger(id+"auxSize", aux.size);
		for(int i=0; i<aux.size; i++)
			pref.putString(id+"aux"+i, aux.get(i).toString());
		
		spriteInfo.save(pref, id);
	}

	public void loadWeapon(Preferences pref, String id)
	{
		Field fields[] = ClassReflection.getDeclaredFields(Weapon.class);
		String val;
		
		try
		{
			for(int i=0; i<fields.length; i++)
			{
				if(fields[i].isPublic())
				{
					String name = fields[i].getName();
					if(name.equals("nextWeapon") || name.equals("sprite") || name.equals("onUpdate"))
						continue;
					
					// A missing key gives "null", and the field keeps its current value.
					val= pref.getString(id+name, "null");

					if(val.equals("null"))
						continue;

					if(fields[i].getType().isEnum())
					{
						fields[i].set(this, Enum.valueOf(fields[i].getType(), val));
					}
					else if(fields[i].getType().toString().equals("float"))
					{
						fields[i].set(this, Float.valueOf(val));
					}
					else if(fields[i].getType().toString().equals("int"))
					{
						fields[i].set(this, Integer.valueOf(val));
					}
					else if(fields[i].getType().toString().equals("class java.lang.String"))
					{
						fields[i].set(this, val);
					}
				}
			}		
		}
		catch(Exception e)
		{
			// One failed parse ends the whole field loop, but the mod lists, the colour and the
			// sprite below still load.
			D.d("Exception: " + e);
		}
		
		onUpdate.clear();
		int s = pref.getInteger(id+"onUpdateSize", 0);
		for(int i=0; i<s; i++)
			onUpdate.add(WeaponMod.valueOf(pref.getString(id+"onUpdate"+i)));

		onHit.clear();
		s = pref.getInteger(id+"onHitSize", 0);
		for(int i=0; i<s; i++)
			onHit.add(WeaponMod.valueOf(pref.getString(id+"onHit"+i)));
		
		aux.clear();
		s = pref.getInteger(id+"auxSize", 0);
		for(int i=0; i<s; i++)
			aux.add(WeaponMod.valueOf(pref.getString(id+"aux"+i)));
		
		// Color.toString writes hex RRGGBBAA, which Color.valueOf parses back.
		shotColor = Color.valueOf(pref.getString(id+"shotColor"));
		
		// no stored sprite info: generate a fresh one
		if(pref.getString(id+"baseType", "bogus").equals("bogus"))
		{
			WeaponFactory.generateSpriteInfo(this);
		}
		else
		{
			// Otherwise the stored sprite info is read back and the sprite stack is rebuilt from
			// it.
			spriteInfo = new WeaponSpriteInfo();
			spriteInfo.load(pref, id);
			spriteStack = spriteInfo.generateSpriteStack();
		}
	}

	public void applyAuxMods()
	{
		for(WeaponMod wm : aux)
			wm.applyAux(this);
	}
	
	public void free()
	{
		// Weapons whose sprites were never built have nothing to free.
		if(spriteStack != null)
			spriteStack.free();
	}

	@Override
	public int compareTo(Weapon w)
	{
		// A higher rarity ordinal sorts first. dps ties are compared at 0.01 resolution through
		// int truncation: 5.004 against 5.0 gives -(500.4-500)=-0.4, which truncates to 0, so the
		// two count as equal.
		int i = -(rarity.ordinal() - w.rarity.ordinal());	// descending order, so flip int
		if(i == 0)
			i = (int)(-((dps*100) - (w.dps*100)));		// descending
		
		return i;
	}

}
