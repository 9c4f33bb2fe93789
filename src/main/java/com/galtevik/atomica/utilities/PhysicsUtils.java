package com.galtevik.atomica.utilities;

/**
 * Distances and directions between two points. Each call leaves its answer in the static fields,
 * which the caller reads straight after.
 */
public class PhysicsUtils
{
	public static float dist;
	public static float xVect, yVect;
	
	public static void calcDist(float x1, float y1, float x2, float y2)
	{
		dist = (float) Math.sqrt((x2-x1)*(x2-x1) + (y2-y1)*(y2-y1));
	}
	
	/**
	 * Sets dist and the unit vector pointing from (x1, y1) toward (x2, y2). Equal points give a zero
	 * vector, so atan2 of it reads 0 rather than NaN.
	 */
	public static void calcVector(float x1, float y1, float x2, float y2)
	{
		calcDist(x1, y1, x2, y2);
		if (dist == 0)
		{
			xVect = yVect = 0;
		}
		else
		{
			xVect = (x2-x1)/dist;
			yVect = (y2-y1)/dist;
		}
	}
	
	/**
	 * Sets the vector from (x1, y1) to (x2, y2) without normalising it, for callers that only need
	 * its direction. dist is left unchanged.
	 */
	public static void calcVectorComponents(float x1, float y1, float x2, float y2)
	{
		xVect = x2-x1;
		yVect = y2-y1;
	}
}
