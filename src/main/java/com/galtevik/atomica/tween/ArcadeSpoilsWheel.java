/*
 * Shows Inventory.spoils on a horizontally scrolling wheel of nine reused WeaponSlot objects, with
 * all state in static fields. The constructor builds the slots and the motion constants, and
 * initialize resets the wheel to the first spoil. manage runs each frame as a state machine: a
 * touch enters holding, a fling coasts in free, targetting snaps to a multiple of spacing, and
 * waiting rests. wheelPosition is 0 at the first item and drops by spacing per item.
 * currentTarget, derived from it, chooses which spoil is described, equipped and placed in the
 * middle slot.
 */
package com.galtevik.atomica.tween;

import static com.galtevik.atomica.utilities.C.*;

import com.badlogic.gdx.utils.Array;

public class ArcadeSpoilsWheel {

	public static enum WheelState {
		/**
		 * Entered when targetting reaches its target. manage has no branch for it, so the wheel
		 * stays still until it is touched.
		 */
		waiting,
		free,
		holding,
		targetting,
	}
	
	public static Array<WeaponSlot> slots;
	public static WeaponSlot spoilsSlot;
	
	public static float wheelPosition;
	public static float wheelTarget;
	public static float anchorWheel;
	public static float anchorX;
	public static float lastX;
	public static float timer;
	
	public static float snapAcc;
	public static float snapVel;
	public static float snapbackAcc;
	public static float friction;
	
	public static int currentTarget;
	/**
	 * Compared with timer, which sums delta while the wheel is held, to tell a tap from a drag.
	 */
	public static float tapThreshold = 0.25f;
	public static float tapThresholdX;
	public static WheelState state;
	public static float x;
	public static float y;
	public static float bigSize;
	
	public static float vel;
	public static float itemSize;
	public static float spacing;
	public static int lastTarget;

	public ArcadeSpoilsWheel(float x, float y) {
		ArcadeSpoilsWheel.x = x;
		ArcadeSpoilsWheel.y = y;
		
		tapThresholdX = p(10);
		spacing = p(28);	
		
		// Per-frame decay: applying it sixty times multiplies the velocity by 0.01.
		friction = (float)Math.pow(0.01f, 1.f/60.f);
		
		snapVel = p(10) / 60.f;
		snapAcc = p(10) / 60.f;
		
		state = WheelState.free;
		
		// Slot i shows spoil currentTarget + i - 4, so slot 4 always holds the current item.
		slots = new Array<WeaponSlot>(true, 9);
		for(int i = 0; i < 9; i++) {
			slots.add(new WeaponSlot(x, y, Inventory.spoils, i));
			slots.get(i).boundSize = spacing;
		}
		
		// A separate slot outside the wheel, registered with WeaponInfoUI as its client.
		spoilsSlot = new WeaponSlot(0,0, Inventory.spoils, 0);
		
	}
	
	public void initialize() {

	    state = WheelState.targetting;
		bigSize = InventoryUI.baseItemSize;
		wheelPosition = 0;
		wheelTarget = 0;
		currentTarget = 0;
		vel = 0;
		lastTarget = -1;
	
		for(int i = 0; i < Inventory.spoils.size; i++){
			InventoryUI.resetSprite(Inventory.spoils.get(i));
		}
		
		// Lays out the slots for the target and position that were just zeroed.
		resetDisplayedSprites();
		if(Inventory.spoils.size > 0) {
			WeaponInfoUI.registerDown(spoilsSlot);
			Inventory.equipSingleWeapon(Inventory.spoils.first());
		} else {
			// With no spoils the client is cleared, so manage's description and equip step, which
			// needs a client, is skipped.
			WeaponInfoUI.client = null;
		}
	}
	
	public void manage() {
		int i;
		
		// A press inside any visible slot starts a hold and records the anchors. The break stops
		// further slots from re-anchoring.
		if(state != WheelState.holding) {
			int lower = getLowerSlotIndex();
			int upper = getUpperSlotIndex();
			for(i = lower; i < upper; i++){
				WeaponSlot ws = slots.get(i);
				if(down && ws.cursorInBounds()){
					state = WheelState.holding;	
					anchorX = tx;
					lastX = tx;
					anchorWheel = wheelPosition;
					timer = 0;
					break;
				}
			}
		}
		
		if(state == WheelState.free){

			vel *= friction;
			wheelPosition += vel;
			
			// The wheel may go half a spacing past either end, from +spacing/2 down to -(size -
			// 0.5) * spacing.
			if (wheelPosition > spacing / 2){
				wheelPosition = spacing / 2;
				vel = 0;
			} else if (wheelPosition < -(Inventory.spoils.size - .5f) * spacing){
				wheelPosition = -(Inventory.spoils.size - .5f) * spacing;
				vel = 0;
			}
			
			//friction
			vel *= friction;
			
			wheelPosition += vel;
			
			//if below a certain speed, then we will actually snap to the target.
			if(Math.abs(vel) < snapVel) {
				state = WheelState.targetting;
				// Snaps to the nearest item and clamps to the range [-(size-1)*spacing, 0]. For
				// example, a position of -1.4*spacing rounds to -spacing, which is item 1.
				wheelTarget = Math.round(wheelPosition / spacing) * spacing;
				
				if(wheelTarget > 0) wheelTarget = 0;
				else if(wheelTarget < -(Inventory.spoils.size - 1) * spacing)
					wheelTarget = -(Inventory.spoils.size - 1) * spacing;
			}
		} 
		
		else if(state == WheelState.targetting) {	
			
			//accelerate toward the target
			vel += snapAcc;
			// vel only grows here, so direction alone decides which way the wheel moves toward the
			// target.
			float direction = Math.signum(wheelTarget - wheelPosition);
		
			wheelPosition += vel * direction;
			
			//if we've reached the target, then change state.
			if(Math.signum(wheelTarget - wheelPosition) != direction){
				wheelPosition = wheelTarget;
				state = WheelState.waiting;
				vel = 0;
			}
			
		} else if(state == WheelState.holding) {
			timer += delta;
			if(drag) {
				// The wheel follows the finger: its offset is the anchored wheel position plus the
				// finger's travel since the press.
				wheelPosition = anchorWheel + tx - anchorX;
				lastX = tx;
			} else if(up){
				// A short, nearly still touch counts as a tap and sets a snap target from tx and
				// the current position, clamped like the fling target.
				if(timer < tapThreshold && Math.abs(tx - anchorX) < tapThresholdX){
					vel = 0;
					state = WheelState.targetting;
					wheelTarget = Math.round((-tx + wheelPosition) / spacing) * spacing;
					if(wheelTarget > 0) wheelTarget = 0;
					else if(wheelTarget < -(Inventory.spoils.size - 1) * spacing)
						wheelTarget = -(Inventory.spoils.size - 1) * spacing;
				} else {
					// The fling speed is the finger movement since the last drag frame, because
					// lastX is updated only while dragging.
					vel = (tx - lastX);
					state = WheelState.free;
				}
			}
		}

		for(i = getLowerSlotIndex(); i < getUpperSlotIndex(); i++){
			slots.get(i).wheelManage();
		}
		
		// A second clamp after every state branch, so a drag cannot leave the wheel beyond the
		// ends.
		if(wheelPosition > spacing / 2) {
			wheelPosition = spacing / 2;
			vel = 0;
		} else if(wheelPosition < -(Inventory.spoils.size - .5f) * spacing){
			wheelPosition = -(Inventory.spoils.size - .5f) * spacing;
			vel = 0;
		}
		
		// Example: wheelPosition = -2.6 * spacing gives currentTarget 3. Half a spacing past either
		// end still targets the end item.
		currentTarget = Math.max(0, Math.min(Inventory.spoils.size - 1, -Math.round(wheelPosition / spacing)));
		
		// Describes and equips the centred spoil only when the info panel's client belongs to
		// spoils and is not being dragged.
		if( WeaponInfoUI.client != null && WeaponInfoUI.state != WeaponInfoUI.DragState.dragging && WeaponInfoUI.client.parentWeapons == Inventory.spoils && currentTarget != lastTarget) {
			if(Inventory.spoils.size > 0) {
				WeaponInfoUI.setWeaponDesc(Inventory.spoils.get(currentTarget));
				Inventory.equipSingleWeapon(Inventory.spoils.get(currentTarget));
			}
		}
		
		int tempIndex = -1;
		
		if(WeaponInfoUI.client != null && WeaponInfoUI.client.parentWeapons == Inventory.spoils){
			// The client's spoil index is remembered so the loop below can move the client to
			// whichever slot now shows that index.
			tempIndex = WeaponInfoUI.client.index;
		}
		
		for(i = getLowerSlotIndex(); i < getUpperSlotIndex(); i++){
			int index = currentTarget + i - 4;		
			WeaponSlot ws = slots.get(i);
			ws.x = x + wheelPosition + spacing * index;
			ws.index = index;
			if(index == tempIndex) WeaponInfoUI.client = ws;
			
			// Slots off screen past ±cwp fall back to the base size.
			if(ws.x < -cwp - ws.size  / 2 || ws.x > cwp + ws.size / 2) {
				ws.size = InventoryUI.baseItemSize;
			}
		}
	}

	/**
	 * Slots before this one would map to negative spoil indices. For example, currentTarget 1
	 * gives 3, and slot 3 shows spoil 0.
	 */
	public static int getLowerSlotIndex() { return currentTarget >= 4 ? 0 : 4 - currentTarget; }
	/**
	 * An exclusive bound. For example, with 3 spoils and currentTarget 1 it returns 6, so slots 3
	 * to 5 show spoils 0 to 2. With no spoils both bounds are 4 and the loops do nothing.
	 */
	public static int getUpperSlotIndex() { return currentTarget < Inventory.spoils.size - 4 ? 9 : Inventory.spoils.size - currentTarget + 4; }
	public void render() {
		
		// bigSize shrinks at p(60) per unit of delta while the panel shows a non-spoil weapon, and
		// grows at p(40) otherwise, within base and max sizes.
		if( WeaponInfoUI.client != null ){
			if(WeaponInfoUI.client.parentWeapons != Inventory.spoils) {
				bigSize -= p(60) * delta;
				if(bigSize < InventoryUI.baseItemSize) bigSize = InventoryUI.baseItemSize;
			} else {
				bigSize += p(40) * delta;
				if(bigSize > InventoryUI.maxItemSize) bigSize = InventoryUI.maxItemSize;
			}
		} else {
			bigSize += p(40) * delta;
			if(bigSize > InventoryUI.maxItemSize) bigSize = InventoryUI.maxItemSize;
		}
		
		float size = InventoryUI.baseItemSize;
		int lower = getLowerSlotIndex();
		int upper = getUpperSlotIndex();
		int i;
		for(i = lower; i < upper; i++){
			WeaponSlot ws = slots.get(i);     
			// Size falls off with distance d from the wheel centre. At d = 0 the formula gives
			// bigSize + p(3), which is capped to bigSize; at d = p(5) it adds half of that excess.
			size = InventoryUI.baseItemSize + (bigSize + p(3) - InventoryUI.baseItemSize) * p(5) / (p(5) + Math.abs(ws.x - x));
			size = Math.min(bigSize, size);
			ws.size = size;
			ws.render();
		}
	}
	
	public void targetLast() {
		state = WheelState.targetting;
		// Targets the last spoil; with an empty list this is +spacing.
		wheelTarget = -(Inventory.spoils.size - 1) * spacing;
		WeaponInfoUI.registerClient(spoilsSlot);
	}
	
	public void targetFirst() {
		state = WheelState.targetting;
		wheelTarget = 0;	
		resetDisplayedSprites();
		WeaponInfoUI.registerClient(spoilsSlot);
	}
	
	/**
	 * Uses the same slot-to-index mapping as manage's last loop, then resets each slot's sprite.
	 */
	public static void resetDisplayedSprites() {
		int lower = getLowerSlotIndex();
		int upper = getUpperSlotIndex();
		for(int i = lower; i < upper; i++){
			WeaponSlot ws = slots.get(i);
			int index = currentTarget + i - 4;
			ws.x = x + wheelPosition + spacing * index;
			ws.index = index;
			ws.resetSprite();
			
			if(ws.x < -cwp - ws.size / 2 || ws.x > cwp + ws.size / 2) {
				ws.size = InventoryUI.baseItemSize;
			}
		}
	}
	
	public static void goHere(){
	}
}
