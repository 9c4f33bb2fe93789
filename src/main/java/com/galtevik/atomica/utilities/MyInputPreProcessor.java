/*
 * Buffers libGDX input events into static next* fields, then promotes them to the current fields
 * once per frame in updateInputState. Only the first pointer-0 event of a frame sets
 * nextTouchState; an UP that arrives behind a pending DOWN is held for the next frame. Pointer 1
 * turns on multi-touch, which suppresses single-touch states and tracks the distance between the
 * two points for each frame. Screen y is flipped against rawHeight so it grows upward. Every
 * handler returns false, so events are never marked as consumed.
 */
package com.galtevik.atomica.utilities;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;

public class MyInputPreProcessor implements InputProcessor 
{	
	/**
	 * Pointer 0 positions: the current frame, the previous frame, and the value pending for the
	 * next update.
	 */
	public static float tx, ty, lastTx, lastTy, nextTx, nextTy;
	public static float tx2, ty2, lastTx2, lastTy2, nextTx2, nextTy2;
	public static float rawTx, rawTy;
	public static TouchState nextTouchState = TouchState.NONE, oldTouchState = TouchState.NONE, touchState = TouchState.NONE;
	public static KeyState nextKeyState = KeyState.NONE, keyState = KeyState.NONE;
	
	public static boolean isDown = false;
	public static float holdTime = 0, multiTouchDist, multiTouchLastDist;
	public static boolean downRegistered = false, upAfterDrag = false;
	/**
	 * bufferedUP holds an UP that arrived while a DOWN was pending, so both get their own frame.
	 */
	private static boolean bufferedUP = false, firstMultiTouch=false, multiTouchEnd = false;
	
	public static boolean escHit = false, nextEscHit = false;
	
	public static boolean multiTouch=false, multiTouchReady;
	/**
	 * rawHeight must be set by outside code for the y flip to be correct.
	 */
	public static int rawHeight = 0, rawWidth = 0;
	
	@Override
	public boolean keyDown(int keycode) 
	{
		// Only the first HOME or MENU key per frame is kept. BACK (or a desktop's Esc) instead raises the escape flag.
		if (nextKeyState == KeyState.NONE)
		{
			if 		(keycode == Keys.BACK || keycode == Keys.ESCAPE) 	nextEscHit = true;
			else if	(keycode == Keys.HOME) 	nextKeyState = KeyState.HOME;
			else if (keycode == Keys.MENU) 	nextKeyState = KeyState.MENU;
		}
		return false;
	}
	
	@Override
	public boolean keyUp(int keycode) 
	{
		return false;
	}

	@Override
	public boolean keyTyped(char character) 
	{
		if (character == 27)
		{
			nextEscHit = true;
		}
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) 
	{
		// Flips y so that 0 is at the bottom; for example, with rawHeight 800 a y of 100 becomes
		// 700.
		y = rawHeight-y;
		
		if (pointer == 0)
		{
			if (nextTouchState == TouchState.NONE)
			{
				nextTx = x;
				nextTy = y;
				nextTouchState = TouchState.DOWN;
				// Starts at minus delta, so the += delta in updateInputState brings it to zero on
				// the frame the DOWN becomes current.
				holdTime = -UtilStatics.delta;
				
				// Until this is first true, updateInputState reports no touch at all.
				downRegistered = true;
			}
			else
			{
				tap(x, y);
			}
		}
		else if (pointer == 1 && !multiTouchEnd)
		{
			// firstMultiTouch is set once per gesture and tells updateInputState to seed both
			// distances. No second pointer is taken while multiTouchEnd is set.
			if (!multiTouch)
			{
				firstMultiTouch = true;
				multiTouch = true;
			}
			nextTx2 = x;
			nextTy2 = y;
			tap(x, y);
		}
		
	return false;
	}

	private void tap(int x, int y) 
	{
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) 
	{
		y = rawHeight-y;
		
		if (multiTouch)
		{
			// Any touchUp during multi-touch ends the gesture, whichever pointer lifts.
			if (!multiTouchEnd)
			{
				multiTouchReady = false;
				multiTouch = false; 
				firstMultiTouch = false;
				multiTouchEnd = true;
			}
			
		}
		if (pointer == 0)
		{
			// An UP replaces a pending DRAG. If a DOWN or UP is pending, the UP is buffered
			// instead, unless the current state is already UP.
			if (nextTouchState == TouchState.NONE || nextTouchState == TouchState.DRAG)
			{
				nextTx = x;
				nextTy = y; 
				nextTouchState = TouchState.UP;
			}
			else 
			{
				if (touchState != TouchState.UP)
				{
					bufferedUP = true;
				}
			}
			
			upAfterDrag = true;
			
		}
		
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) 
	{
		y = rawHeight-y;
		if (pointer == 0)
		{
			// A drag is only recorded when nothing is pending, so a DOWN or UP in the same frame
			// takes precedence.
			if (nextTouchState == TouchState.NONE)
			{
				nextTx = x;
				nextTy = y;
				nextTouchState = TouchState.DRAG;
				upAfterDrag = false;
			}
		}
		else if (pointer == 1)
		{
			nextTx2 = x;
			nextTy2 = y;
		}
		return false;
	}

	@Override
	public boolean mouseMoved(final int screenX, final int screenY) 
	{
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amount) 
	{
		float windowScrollZoomSpeed = 1.2f;
		
		// amountX is ignored; any vertical amount that is not above zero, including 0, divides the
		// zoom by 1.2.
		if(amount > 0)
		{
			DisplayUtils.zoom(DisplayUtils.zoom*windowScrollZoomSpeed);
		}
		else
		{
			DisplayUtils.zoom(DisplayUtils.zoom/windowScrollZoomSpeed);
		}
		
		return false;
	}
	
	/**
	 * Must run once per frame after events arrive and before anything reads the touch state.
	 */
	public static void updateInputState()
	{
		// a DOWN arriving while dragging ends the drag with an UP
		if (touchState == TouchState.DRAG && nextTouchState == TouchState.DOWN)
		{
			touchState = TouchState.UP;
		}
		else
		{
			touchState = nextTouchState;
		}
		keyState = nextKeyState;

		lastTx = tx;
		lastTy = ty;
		tx = nextTx;
		ty = nextTy;
		
		holdTime += UtilStatics.delta;
		
		lastTx2 = tx2;
		lastTy2 = ty2;
		tx2 = nextTx2;
		ty2 = nextTy2;
		
		if (firstMultiTouch)
		{
			// On the gesture's first frame both distances get the same value, so the first change
			// reads as zero.
			multiTouchReady = true;
			nextTouchState = TouchState.NONE;
			PhysicsUtils.calcDist(tx, ty, tx2, ty2);
			multiTouchLastDist = PhysicsUtils.dist;
			multiTouchDist = PhysicsUtils.dist;
			firstMultiTouch = false;
			
			multiTouchDist = multiTouchLastDist;
			lastTx = tx;
			lastTy = ty; 
			lastTx2 = tx2;
			lastTy2 = ty2;
		}
		else if (multiTouch)
		{
			// While pinching, pending and current single-touch states are cleared.
			nextTouchState = TouchState.NONE;
			touchState = TouchState.NONE;
			
			PhysicsUtils.calcDist(tx, ty, tx2, ty2);
			// multiTouchDist ends up with the previous frame's distance and multiTouchLastDist
			// with the current one.
			multiTouchDist = multiTouchLastDist;
			multiTouchLastDist = PhysicsUtils.dist;
		}
		else if (multiTouchEnd)
		{
			// multiTouchEnd lasts only the frame after the gesture ends.
			multiTouchEnd = false;
			multiTouchReady = false;
		}
		
		// The escape flag stays true for exactly one frame.
		escHit = nextEscHit;
		nextEscHit = false;
		
		nextTouchState = TouchState.NONE;
		nextKeyState = KeyState.NONE;
		
		if (bufferedUP && touchState != TouchState.UP)
		{
			// The held UP becomes the pending state for the next frame.
			nextTouchState = TouchState.UP;
		}
		bufferedUP = false;
		
		// isDown stays true from a DOWN until an UP and does not change on DRAG or NONE.
		if (touchState == TouchState.DOWN)
		{
			isDown = true;
		}
		else if (touchState == TouchState.UP)
		{
			isDown = false;
		}
		
		// ignore touch states until a first touch down has been registered
		if (!downRegistered)
		{
			touchState = TouchState.NONE;
			isDown = false;
		}
	}
}
