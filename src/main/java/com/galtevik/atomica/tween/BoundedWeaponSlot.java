/*
 * A WeaponSlot that also builds an EmptyRectangle outline, InventoryUI.boundSize wide and in
 * colour c, centred on its starting position; render only defers to WeaponSlot.
 */
package com.galtevik.atomica.tween;

import static com.galtevik.atomica.utilities.C.*;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.galtevik.atomica.utilities.EmptyRectangle;
import com.galtevik.atomica.weapons.Weapon;

public class BoundedWeaponSlot extends WeaponSlot{

	public EmptyRectangle bound;
	
	public BoundedWeaponSlot(float x, float y , Array <Weapon> p, int i, Color c) {
		super(x,y, p, i);
		bound = new EmptyRectangle();
		
		boundSize = InventoryUI.boundSize;
		bound.setCenter(this.x, this.y, boundSize, boundSize, p(1), c);
	}
	
	@Override
	public void render() {
		super.render();
	}
}
