/*
 * Scaling math for level-based values and random quality rolls.
 */
package com.galtevik.atomica;

import com.badlogic.gdx.math.MathUtils;

public class M {
	/*
	 * LINEAR INTERPOLATION METHOD: y = (x - x0)/(x1 - x0) * (y1 - y0) + y0
	 */
	
	public static float difficultyScaleFactor = 1.1f;
	
	public static float linearInterpolation (float level, float startingVal, float endingVal, float startingLevel, float endingLevel) {
		// Clamps level into [startingLevel, endingLevel] first: mapping levels 10..20 to 0..100,
		// level 15 gives 50 and level 25 gives 100.
		return (Math.max(startingLevel, Math.min(level, endingLevel)) - startingLevel) / (endingLevel - startingLevel) * (endingVal - startingVal)  +  startingVal;
	}
	
	public static float randQual(){
		// Cubing keeps the sign but pulls results toward zero.
		return  (float) Math.pow(MathUtils.random(-1f, 1f), 3);
	}

	public static float randQual2(){
		return  MathUtils.random(-1f, 1f);
	}
	
	public static float difficultyBase(float level){
		return Stats.hard ? 3f * (float)Math.max(Math.pow(difficultyScaleFactor, level), 1) : 1.5f * (float)Math.max(Math.pow(difficultyScaleFactor, level), 1);
	}
	
	public static float weaponBase(float level){
		float levelsPast30 = Math.max(0, level-30);
		// Past level 30 the divisor grows by 0.001 per level, e.g. 1.1 at level 130.
		float endGameBias = 1f + .01f*levelsPast30/10f;
		return Stats.hard ? M.difficultyBase(level)/ endGameBias : 1.45f * M.difficultyBase(level)/ endGameBias;
	}
}
