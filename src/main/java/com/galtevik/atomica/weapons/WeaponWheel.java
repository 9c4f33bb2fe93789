/*
 * Runs a horizontally scrolling weapon selector as a per-frame state machine: manage() moves
 * between holding (finger down, wheel follows the drag), free (coasting with friction), and
 * targetting (accelerating toward a snapped slot), while render() draws each weapon offset by
 * wheelPosition. Slot i sits at wheelPosition -i*spacing, so positions run from 0 down to
 * -(size-1)*spacing, with half a spacing of slack allowed past each end. The static sizes must be
 * set by initializeResources() before manage() or render() run, and initialize() resets the
 * per-wheel state.
 */
package com.galtevik.atomica.weapons;

import com.galtevik.atomica.tween.Inventory;
import com.galtevik.atomica.utilities.C;

public abstract class WeaponWheel extends WeaponContainer
{
	public static float
		tapThreshold  = 0.25f,
		tapThresholdX,
		snapVel,
		snapAcc,
		spacing,
		friction,
		itemSize,
		maxBigSize,
		snapbackAcc;
	
	public float
		viewing,
		wheelPosition, 
		wheelTarget,
		timer,
		vel,
		bigSize,
		anchorX,
		anchorWheel,
		lastX,
		x,
		y;
	
	public int lastTarget;
	
	public boolean
		active,
		targetting,
		free,
		holding,
		draggingWeapon;
	
	public int activeWeaponNum;
	
	public Weapon holdingWeapon;
	
	public Weapon viewingWeapon;
	
	public static void initializeResources()
	{
		tapThresholdX   = C.p(10);
		
		spacing      	= C.p(25);
		
		// Velocity decays to 1% over one second at 60 frames per second
		friction        = (float) Math.pow(0.01f, 1/60f);
		
		snapVel         = C.p(10)/60;
		
		snapAcc         = C.p(10)/60;
	}
	
	public void manage()
	{
		if(draggingWeapon)
		{
			if(C.up)
			{
				holding = false;
				vel = 0f;
				free = true;
				
				draggingWeapon = false;
				releasedWeapon = holdingWeapon;
				holdingWeapon = null;
			}
		}
		else if(holding)
		{
			timer += C.delta;
			
			if(C.drag)
			{
				if(!cursorInBounds() && holdingWeapon != null)
					draggingWeapon = true;
				else
					draggingWeapon = false;
				
				// The wheel moves by exactly the distance C.tx has travelled since the press,
				// measured from the position saved in anchorWheel.
				wheelPosition = anchorWheel + C.tx - anchorX;
				lastX = C.tx;
				
				if(wheelPosition > spacing/2)
					wheelPosition = spacing/2;
				else if(wheelPosition < -(weapons.size-.5f)*spacing)
					wheelPosition = -(weapons.size-.5f)*spacing;
			}
			else
			{
				holding = false;
				// The release velocity is the last frame's movement, because lastX is updated on
				// every drag frame.
				vel = C.tx - lastX;
				free = true;
				
				// A short, nearly stationary touch counts as a tap and snaps to the tapped item
				if(timer < tapThreshold && Math.abs(C.tx - anchorX) < tapThresholdX)
				{
					vel = 0;
					free = false;
					targetting = true;
					
					// Rounds to the nearest slot; e.g. with spacing 25, wheelPosition -50 and C.tx
					// 0 this gives round(-2)*25 = -50, the third weapon.
					wheelTarget = Math.round((-C.tx+wheelPosition)/spacing)*spacing;
					
					if(wheelTarget > 0)
						wheelTarget = 0;
					else if(wheelTarget < -(weapons.size-1)*spacing)
						wheelTarget = -(weapons.size-1)*spacing;
				}
			}
		}
		else
		{
			if(C.down && cursorInBounds())
			{
				free = false;
				targetting = false;
				holding = true;
				
				draggingWeapon = false;
				
				anchorX = C.tx;
				lastX   = C.tx;
				anchorWheel = wheelPosition;
				timer = 0f;
				active = true;
				
				float w = Math.round((-C.tx+wheelPosition)/spacing)*spacing;
				// Turns the slot offset back into an index; w = -50 with spacing 25 gives who = 2,
				// and anything outside 0..size-1 means no weapon was pressed.
				int who = -Math.round(w/spacing);
					
				if(who >= 0 && who <= weapons.size-1)
				{
					holdingWeapon = weapons.get(who);
					activeWeaponNum = who;
					
					Inventory.equipSingleWeapon(holdingWeapon);
				}
				else
					holdingWeapon = null;
			}
			else if(free)
			{
				vel *= friction;
				wheelPosition += vel; 
				
				if(wheelPosition > spacing/2)
				{
					wheelPosition = spacing/2;
					vel = 0f;
				}
				else if(wheelPosition < -(weapons.size-.5f)*spacing)
				{
					wheelPosition = -(weapons.size-.5f)*spacing;
					vel = 0;
				}
				
				vel *= friction;
				wheelPosition += vel; 
				
				// Once coasting speed falls below snapVel, the wheel stops coasting and heads for
				// the nearest slot, clamped to the first and last items.
				if(Math.abs(vel) < snapVel)
				{
					free = false;
					targetting = true;
					
					wheelTarget = Math.round(wheelPosition/spacing)*spacing;
					
					if(wheelTarget > 0)
						wheelTarget = 0;
					else if(wheelTarget < -(weapons.size-1)*spacing)
						wheelTarget = -(weapons.size-1)*spacing;
				}
			}
			else if(targetting)
			{
				vel += snapAcc;
				
				// The direction is fixed before the step so that a sign change afterwards shows
				// the step went past wheelTarget.
				float sign = Math.signum(wheelTarget - wheelPosition);
				
				wheelPosition += vel * sign;
				
				// Overshot the target: settle on it
				if(Math.signum(wheelTarget - wheelPosition)!= sign)
				{
					wheelPosition = wheelTarget;
					targetting = false;
					vel = 0;
				}
			}
		}
		
		// Clamps again after every branch, so the half-spacing range holds whichever state ran
		// this frame.
		if(wheelPosition > spacing/2)
		{
			wheelPosition = spacing/2;
			vel = 0f;
		}
		else if(wheelPosition < -(weapons.size-.5f)*spacing)
		{
			wheelPosition = -(weapons.size-.5f)*spacing;
			vel = 0;
		}
		
		// While inactive, the enlarged size shrinks each frame toward itemSize + C.p(3); while
		// active it grows toward maxBigSize.
		if(!active)
		{
			bigSize -= C.p(60)/60;
		
			if(bigSize < itemSize + C.p(3))
				bigSize = itemSize + C.p(3);
		}
		else
		{
			bigSize += C.p(40)/60;
		
			if(bigSize > maxBigSize)
				bigSize = maxBigSize;
			
			// Half a spacing past either end still targets the end item.
			int currentTarget = Math.max(0, Math.min(weapons.size-1, -Math.round(wheelPosition/spacing)));
			
			// viewingWeapon is replaced only when the nearest index differs from lastTarget, which
			// initialize() sets to -1.
			if(currentTarget != lastTarget)
				viewingWeapon = weapons.get(currentTarget);
		}
	}
	
	public boolean cursorInBounds()
	{
		// Both bounds are strict, so C.ty exactly half a spacing from y counts as outside.
		return C.ty > y-spacing/2 && C.ty < y+spacing/2;
	}
	
	public void initialize()
	{
		active   		= false;
		holding 		= false;
		targetting 		= false;
		draggingWeapon	= false;
		
		holdingWeapon 	= null;
		
		free     		= false;
		
		wheelPosition 	= 0;
		vel	   			= 0;
		
		bigSize  		= itemSize;
		
		lastTarget 		= -1;
		
		// Every sprite gets a rotation of 45 and full alpha, whatever a previous use of the wheel
		// left.
		for(int i=0;i<weapons.size;i++)
		{
			SpriteStack s = weapons.get(i).spriteStack;
			s.setRotation(45);
			s.setAlpha(1f);
		}
	}
	
	public void render()
	{
		for(int i=0;i<weapons.size;i++)
		{
			Weapon weapon = weapons.get(i);
			
			// Items grow as they approach the wheel's center
			float size = itemSize + (bigSize - itemSize + C.p(3))*C.p(5)/(C.p(5)+Math.abs(wheelPosition+x+spacing*i));
		
			size = Math.min(bigSize, size);
			
			SpriteStack s = weapon.spriteStack;
						
			s.setSize(size);
			s.setCenter(wheelPosition + x + spacing*i ,y);
			
			s.draw();
		}
	}
	
	/**
	 * vel is not reset here, so the snap toward the last slot starts from whatever speed the wheel
	 * already has.
	 */
	public void targetLast()
	{
		active = true;
		holding = false;
		free = false;
		targetting = true;
		wheelTarget = -(weapons.size-1f)*spacing;
	}
	
	public void targetFirst()
	{
		active = true;
		holding = false;
		free = false;
		targetting = true;
		wheelTarget = 0f;
	}
	
	public void goHere()
	{
		active = true;
		vel     = 0;
		free    = false;
		targetting = true;
		
		// Picks the slot under C.tx the same way a tap does in manage(), but can be called without
		// a press.
		wheelTarget = Math.round((-C.tx+wheelPosition)/spacing)*spacing;
		
		if(wheelTarget > 0)
			wheelTarget = 0;
		else if(wheelTarget < -(weapons.size-1)*spacing)
			wheelTarget = -(weapons.size-1)*spacing;
	}
}
