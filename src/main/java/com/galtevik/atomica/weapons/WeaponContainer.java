/*
 * An abstract holder of weapons, where subclasses decide how a weapon is received.
 */
package com.galtevik.atomica.weapons;

import com.badlogic.gdx.utils.Array;

public abstract class WeaponContainer
{
	public Weapon			releasedWeapon;

	public Array<Weapon>	weapons;

	public abstract void receiveWeapon(WeaponContainer pickupDude);

	public void removeReleasedWeapon()
	{
		// Removes by identity, and only the first match.
		weapons.removeValue(releasedWeapon, true);
	}

	public boolean canRemove()
	{
		// Subclasses may override this to refuse removal.
		return true;
	}
}
