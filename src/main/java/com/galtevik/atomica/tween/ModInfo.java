/*
 * Lists the weapon and dude modifier kinds as enum constants.
 */
package com.galtevik.atomica.tween;

public enum ModInfo {

	damage, elastic, linked, resilient,
	recurse, pickup,
	dudeSize, dudeAcc, shield,
	spiral, straight, wave,
	
	jerk, spike, grow, skewed;
	
	public void getInfoString() {
		
	}

}
