/*
 * Shows a weapon icon by centring its sprite stack at a point, scaling it to 70% of size and
 * clearing rotation, then drawing it.
 */
package com.galtevik.atomica.mainmenu;

import com.galtevik.atomica.weapons.Weapon;

public class WeaponGraphic {

	public Weapon weapon;
	
	public void set(Weapon weapon, float x, float y, float size) {
		this.weapon = weapon;
		this.weapon.spriteStack.setCenter(x, y);
		this.weapon.spriteStack.setSize(size*.7f);
		this.weapon.spriteStack.setRotation(0);
	}
	
	public void render() {
		this.weapon.spriteStack.draw();
	}
	
}
